/*
 * Checks how the splash screen routes an ACTION_VIEW intent sent by another app. view() launches
 * SplashActivity with the URI, advances the clock past the splash delay and returns whatever
 * activity was started next. The first test resolves a MediaStore content URI for a seeded docx.
 * It expects the Doc reader with that same URI, the file's title and text, and one recent-file
 * row. The second test maps file URIs to readers by extension, and expects a PNG or an unknown
 * media id to start nothing and then land on MainActivity.
 */
package com.daldavia.zoodocumentreader.ui

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.Docs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.find
import com.pellezo.ui.reader.DocReaderActivity
import com.pellezo.ui.reader.ExcelReaderActivity
import com.pellezo.ui.reader.PdfReaderActivity
import com.pellezo.ui.reader.PowerPointReaderActivity
import com.pellezo.ui.reader.TxtReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenFromOtherAppTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Another app's ACTION_VIEW on [uri]: the splash, its 2 s, then what it starts (or null). */
    private fun view(uri: Uri): Activity? {
        AppHost.launch(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, uri, AppHost.app, SplashActivity::class.java))
        // 2100 ms is just past the 2 s the doc comment gives the splash, so its delayed start has
        // already run when startNext is read.
        AppHost.advance(2100)
        return AppHost.startNext()
    }

    @Test
    fun `a media content URI opens its reader with that URI and records a recent file`() {
        val d = tmp.newFolder()
        AppHost.device(Docs.text(File(d, "a.txt"), "aaa"), Docs.docx(File(d, "b.docx"), "bee"))
        val path = File(AppHost.storage, "b.docx").path
        val files = MediaStore.Files.getContentUri("external")
        // The row id of the seeded docx is looked up by its _data path, so the URI built from it
        // names the same file the reader must title and record.
        val id = AppHost.app.contentResolver.query(files, arrayOf("_id"), "_data=?", arrayOf(path), null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        val uri = ContentUris.withAppendedId(files, id)
        val r = view(uri)!!
        assertEquals(DocReaderActivity::class.java, r.javaClass)
        assertEquals(uri, r.intent.data)
        assertEquals("b.docx", r.findViewById<TextView>(R.id.tvTitle).text)
        val content = r.findViewById<ViewGroup>(R.id.mainView).find<TextView>()!!
        // The text loads asynchronously; the docx body "bee" is expected to show as one line
        // ending in a newline.
        AppHost.waitFor("text") { content.text.toString() == "bee\n" }
        // The recent list must hold exactly one entry, and it is the file's storage path, not the
        // content URI the reader was given.
        AppHost.waitFor("recent") { DB.get(AppHost.app).recentFileDao().getAll().map { it.path } == listOf(path) }
    }

    @Test
    fun `a file URI opens the reader its extension names, a URI of no readable document leads home`() {
        AppHost.device()
        for ((name, cls) in listOf("a.txt" to TxtReaderActivity::class, "b.HTML" to TxtReaderActivity::class,
            "c.ppt" to PowerPointReaderActivity::class, "d.pptx" to PowerPointReaderActivity::class,
            "e.xls" to ExcelReaderActivity::class, "f.xlsx" to ExcelReaderActivity::class,
            "g.pdf" to PdfReaderActivity::class, "h.doc" to DocReaderActivity::class, "i.docx" to DocReaderActivity::class)) {
            val uri = Uri.fromFile(File(AppHost.storage, name))
            val r = view(uri)!!
            // The file name is the assertion message, so a failure shows which extension was
            // routed wrong.
            assertEquals(name, cls.java, r.javaClass)
            assertEquals(uri, r.intent.data)
        }
        for (uri in listOf(Uri.fromFile(File(AppHost.storage, "j.png")), Uri.parse("content://media/external/file/999"))) {
            assertNull(view(uri))
            // When the splash starts no reader, one more second lets it move on, and follow() must
            // then return MainActivity.
            AppHost.advance(1000)
            assertTrue(AppHost.follow() is MainActivity)
        }
    }
}
