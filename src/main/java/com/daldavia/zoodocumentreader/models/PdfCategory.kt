/*
 * PDF category: type PDF, display name "PDF".
 */
package com.daldavia.zoodocumentreader.models

class PdfCategory : CategoryMediaFile(PDF, "#fde4df", "#e13f2b") {
    init {
        this.name = "PDF"
    }
}
