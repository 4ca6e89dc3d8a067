/*
 * Extracts slide text with a SlideShowExtractor over an XMLSlideShow for OOXML files, or over an
 * HSLFSlideShow for any other file. The extractor is closed after use.
 */
package com.pellezo.ui.reader

import org.apache.poi.hslf.usermodel.HSLFSlideShow
import org.apache.poi.sl.extractor.SlideShowExtractor
import org.apache.poi.xslf.usermodel.XMLSlideShow
import java.io.InputStream

/** Presentations (pptx, ppt): the slides' text. */
class PowerPointReaderActivity : OfficeReaderActivity() {
    override fun extractText(input: InputStream): String = readByFormat(input,
        { stream -> SlideShowExtractor(XMLSlideShow(stream)).use { it.text } },
        { stream -> SlideShowExtractor(HSLFSlideShow(stream)).use { it.text } })
}
