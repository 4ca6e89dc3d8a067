/*
 * Builds real documents for the tests with PDFBox and Apache POI. Each method writes the file,
 * creating missing parent folders, and returns it so calls can nest inside AppHost.device. Every
 * library document is opened with use, so it is closed after writing.
 */
package com.daldavia.zoodocumentreader

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.poi.hslf.usermodel.HSLFSlideShow
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.File

/** Writes the documents the tests open: real PDF and Office files with known text. */
object Docs {
    fun pdf(file: File, pages: Int = 3, password: String? = null): File {
        // Each page shows "Page n" in 24-point Helvetica, one inch from the left and 700 points
        // up, so the page count and order can be read back as text.
        PDDocument().use { doc ->
            for (n in 1..pages) {
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText(); it.setFont(PDType1Font.HELVETICA, 24f)
                    it.newLineAtOffset(72f, 700f); it.showText("Page $n"); it.endText()
                }
            }
            // The same string serves as owner and user password, with default permissions; protect
            // comes before save so the saved file is encrypted.
            if (password != null) doc.protect(StandardProtectionPolicy(password, password, AccessPermission()))
            file.parentFile?.mkdirs()
            doc.save(file)
        }
        return file
    }

    /**
     * The document holds one paragraph with a single run of the text.
     */
    fun docx(file: File, text: String): File {
        XWPFDocument().use { doc ->
            doc.createParagraph().createRun().setText(text)
            file.parentFile?.mkdirs()
            file.outputStream().use { doc.write(it) }
        }
        return file
    }

    /** .xlsx or .xls by the name: one sheet "Sheet1" holding rows. */
    fun sheet(file: File, vararg rows: List<String>): File {
        // Names ending in .xls get the binary workbook; any other name, .xlsx included, gets the
        // XML format.
        val book: Workbook = if (file.name.endsWith(".xls")) HSSFWorkbook() else XSSFWorkbook()
        book.use {
            val sheet = it.createSheet("Sheet1")
            // Rows and cells take their indices from list positions, starting at row 0 and cell 0,
            // and every value is written as a string.
            rows.forEachIndexed { r, cells ->
                val row = sheet.createRow(r)
                cells.forEachIndexed { c, v -> row.createCell(c).setCellValue(v) }
            }
            file.parentFile?.mkdirs()
            file.outputStream().use { out -> it.write(out) }
        }
        return file
    }

    /** .pptx or .ppt by the name: one slide with a text box. */
    fun slides(file: File, text: String): File {
        file.parentFile?.mkdirs()
        // A .ppt name gets the binary slide show and any other name the XML one; both hold one
        // slide with one text box.
        if (file.name.endsWith(".ppt")) HSLFSlideShow().use {
            it.createSlide().createTextBox().setText(text)
            file.outputStream().use { out -> it.write(out) }
        } else XMLSlideShow().use {
            it.createSlide().createTextBox().setText(text)
            file.outputStream().use { out -> it.write(out) }
        }
        return file
    }

    /**
     * writeText uses UTF-8 by default and replaces any existing file.
     */
    fun text(file: File, text: String): File = file.also { it.parentFile?.mkdirs(); it.writeText(text) }
}
