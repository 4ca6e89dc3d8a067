/*
 * Opens the workbook with XSSF or HSSF, chosen by the file's header. It then writes each sheet's
 * name, a blank line, one line per row and a blank line after the sheet, and use closes the
 * workbook.
 */
package com.pellezo.ui.reader

import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import java.io.InputStream

/** Spreadsheets (xlsx, xls): each sheet titled by its name, rows as tab-separated lines. */
class ExcelReaderActivity : OfficeReaderActivity() {
    override fun extractText(input: InputStream): String =
        readByFormat<Workbook>(input, { XSSFWorkbook(it) }, { HSSFWorkbook(it) }).use { workbook ->
            val formatter = DataFormatter()
            // The evaluator makes formula cells show their computed values.
            val evaluator = workbook.creationHelper.createFormulaEvaluator()
            buildString {
                for (sheet in workbook) {
                    append(sheet.sheetName).append("\n\n")
                    // lastCellNum is one past the last cell, and -1 for a row with no cells, which
                    // gives an empty line. For example, cells at 0 and 2 give "a\t\tc", because a
                    // missing cell formats as empty.
                    for (row in sheet) {
                        (0 until row.lastCellNum.toInt().coerceAtLeast(0)).joinTo(this, "\t") {
                            formatter.formatCellValue(row.getCell(it), evaluator)
                        }
                        append('\n')
                    }
                    append('\n')
                }
            }
        }
}
