/*
 * Robolectric tests that drive the reader screens as a user would: list() opens the home screen
 * with the given files, clicks one category card and returns its file list, open() clicks a named
 * row and starts the activity the app asked for, and menu() opens the toolbar's action popup. The
 * text test saves and unsaves through that menu, checking the favourite-file DAO each time. It
 * then checks the share intent, toggles full-screen mode and goes back, and opens an HTML file
 * from the same list. The office test checks the reader class and the shown text for each document
 * type, then opens a text file named .pptx.
 */
package com.pellezo.ui.reader

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.Docs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.find
import com.daldavia.zoodocumentreader.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Home with [files] -> category card [card] (its interstitial closed) -> its file list. */
    private fun list(card: Int, vararg files: File): RecyclerView {
        val home = AppHost.home(*files)
        val grid = home.findViewById<RecyclerView>(R.id.rc_category)
        // The holder exists only once the grid has laid out that position, so the click below
        // would fail on !! if it came earlier.
        AppHost.waitFor("cards") { grid.findViewHolderForAdapterPosition(card) != null }
        grid.findViewHolderForAdapterPosition(card)!!.itemView.performClick()
        AppHost.follow()
        return home.findViewById(R.id.rc_files)
    }

    /** Clicks the row named [name] and starts the reader the app asks for. */
    private fun RecyclerView.open(name: String): Activity {
        var row: View? = null
        // row is set inside the condition, so it holds the TextView whose text equals name, as
        // found by the check that passed.
        AppHost.waitFor(name) { row = find<TextView> { it.text == name }; row != null }
        // Clicks the list's direct child that contains that TextView, which is the whole row
        // rather than its label.
        views().first { it.parent == this && it.views().contains(row) }.performClick()
        return AppHost.startNext()!!
    }

    /** Opens the toolbar's action menu: the popup's list. */
    private fun Activity.menu(): ListView {
        findViewById<View>(R.id.imvAction).performClick()
        // The popup is its own window, outside the activity's views, so it is found among
        // WindowManagerGlobal's root views; the last one added is the popup just opened.
        val wm = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        return ReflectionHelpers.getField<List<View>>(wm, "mViews").last().find<ListView>()!!
    }

    private fun ListView.items() = (0 until adapter.count).map { adapter.getItem(it).toString() }
    private fun ListView.click(item: String) = performItemClick(null, items().indexOf(item), 0).also { AppHost.settle() }

    @Test
    fun `text reader shows txt and html, save-unsave, share, switch mode, back`() {
        val d = tmp.newFolder()
        val rows = list(5, Docs.text(File(d, "a.txt"), "hello text"), Docs.text(File(d, "b.html"), "<b>bold</b> page"))
        val r = rows.open("a.txt")
        val text = r.findViewById<TextView>(R.id.tvReader)
        AppHost.waitFor("text") { text.text.toString() == "hello text" }
        assertEquals("a.txt", r.findViewById<TextView>(R.id.tvTitle).text)

        // The favourite is expected under AppHost.storage, not in the temp folder d that the file
        // was written to.
        val path = File(AppHost.storage, "a.txt").path
        val favs = DB.get(AppHost.app).favoriteFileDao()
        r.menu().apply { assertEquals(listOf("Save", "Share"), items()) }.click("Save")
        AppHost.waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Saved" }
        assertEquals(path, favs.getFavorite(path)?.path)
        r.menu().apply { assertEquals(listOf("Unsave", "Share"), items()) }.click("Unsave")
        assertEquals(null, favs.getFavorite(path))
        r.menu().click("Share")
        // The share is wrapped: the started intent carries the actual send intent in EXTRA_INTENT.
        val send = shadowOf(AppHost.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("alldocumentreader.pdfreader.documentreader.provider", stream.authority)
        // The shared stream must be the same URI that the reader got as its fileUri extra.
        assertEquals(r.intent.getParcelableExtra<Uri>("fileUri"), stream)

        val bar = r.findViewById<View>(R.id.toolbar)
        r.findViewById<View>(R.id.imvSwitchMode).performClick()
        assertEquals(View.GONE, bar.visibility)
        assertTrue(r.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        text.performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        r.findViewById<View>(R.id.imvBack).performClick()
        assertTrue(r.isFinishing)
        AppHost.destroyFinished()

        val h = rows.open("b.html").findViewById<TextView>(R.id.tvReader)
        // Markup is dropped, so "<b>bold</b> page" is expected to show as "bold page".
        AppHost.waitFor("html") { h.text.toString() == "bold page" }
    }

    @Test
    fun `office readers show doc, sheet and slide text in mainView, a broken file toasts`() {
        val d = tmp.newFolder()
        val rows = list(0, Docs.docx(File(d, "w.docx"), "word text"),
            Docs.sheet(File(d, "s.xls"), listOf("a", "b"), listOf("1", "2")), Docs.sheet(File(d, "t.xlsx"), listOf("x")),
            Docs.slides(File(d, "p.ppt"), "slide one"), Docs.slides(File(d, "q.pptx"), "slide two"),
            Docs.text(File(d, "bad.pptx"), "not a zip"))
        // Each entry is a file, the reader class it must open and the text it must show. For s.xls
        // that text is the sheet name, a blank line, each row with its cells joined by tabs, and a
        // blank line after the sheet.
        for ((name, cls, shown) in listOf(
            Triple("w.docx", DocReaderActivity::class, "word text\n"),
            Triple("s.xls", ExcelReaderActivity::class, "Sheet1\n\na\tb\n1\t2\n\n"),
            Triple("t.xlsx", ExcelReaderActivity::class, "Sheet1\n\nx\n\n"),
            Triple("p.ppt", PowerPointReaderActivity::class, "slide one\n"),
            Triple("q.pptx", PowerPointReaderActivity::class, "slide two\n"))) {
            val r = rows.open(name)
            assertEquals(cls.java, r.javaClass)
            assertEquals(name, r.findViewById<TextView>(R.id.tvTitle).text)
            val content = r.findViewById<ViewGroup>(R.id.mainView).find<TextView>()!!
            AppHost.waitFor(name) { content.text.toString() == shown }
            r.findViewById<View>(R.id.imvBack).performClick()
            AppHost.destroyFinished()
        }
        val bad = rows.open("bad.pptx")
        AppHost.waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "Error to load file!" }
        // A file that fails to load leaves the reader open after the toast.
        assertFalse(bad.isFinishing)
    }
}
