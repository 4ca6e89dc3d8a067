/*
 * Spreadsheet category: type SHEET, display name "Excel".
 */
package com.daldavia.zoodocumentreader.models

class SheetCategory : CategoryMediaFile(SHEET, "#ddebde", "#339966") {
    init {
        name = "Excel"
    }
}
