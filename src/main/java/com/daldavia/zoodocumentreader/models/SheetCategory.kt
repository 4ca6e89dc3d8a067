package com.daldavia.zoodocumentreader.models

/**
 * Its second color equals File.categoryColor for spreadsheet paths.
 */
class SheetCategory : CategoryMediaFile(SHEET, "#ddebde".lowercase(), "#339966".lowercase()) {
    init {
        name = "Excel"
    }
}
