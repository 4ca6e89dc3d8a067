/*
 * Checks that OpenFile.prepareIntent picks a reader from a file's extension in any letter case,
 * and returns null for other extensions or for no extension. Each file is written before routing.
 * The reader is named by its class name with the package and the ReaderActivity suffix stripped.
 */
package com.daldavia.zoodocumentreader.utils

import com.daldavia.zoodocumentreader.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenFileTest {
    @Test
    fun `routing by extension, any case, and no reader for other files`() {
        AppHost.device()
        val names = listOf("a.txt", "b.HTML", "c.ppt", "d.pptx", "e.xls", "f.XLSX", "g.pdf", "h.doc", "i.docx", "j.png", "k.csv", "l")
        val readers = names.map { n ->
            OpenFile.prepareIntent(AppHost.app, File(AppHost.storage, n).apply { writeText("x") })
                ?.component?.className?.substringAfterLast('.')?.removeSuffix("ReaderActivity")
        }
        assertEquals(listOf("Txt", "Txt", "PowerPoint", "PowerPoint", "Excel", "Excel", "Pdf", "Doc", "Doc", null, null, null), readers)
    }
}
