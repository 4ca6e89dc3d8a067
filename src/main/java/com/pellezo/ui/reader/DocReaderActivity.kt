/*
 * Extracts the plain text of a Word document. OOXML files are read with XWPF; any other file is
 * read as the binary format with WordExtractor. use closes each extractor.
 */
package com.pellezo.ui.reader

import org.apache.poi.hwpf.extractor.WordExtractor
import org.apache.poi.xwpf.extractor.XWPFWordExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.InputStream

/** Word documents (docx, doc). */
class DocReaderActivity : OfficeReaderActivity() {
    override fun extractText(input: InputStream): String = readByFormat(input,
        { stream -> XWPFWordExtractor(XWPFDocument(stream)).use { it.text } },
        { stream -> WordExtractor(stream).use { it.text } })
}
