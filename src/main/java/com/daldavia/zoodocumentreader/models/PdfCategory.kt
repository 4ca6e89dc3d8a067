package com.daldavia.zoodocumentreader.models

/**
 * Its second color equals File.categoryColor for PDF paths and AllCategory's second color.
 */
class PdfCategory : CategoryMediaFile(PDF, "#fde4df".lowercase(), "#e13f2b".lowercase()) {
    init {
        this.name = "PDF"
    }
}
