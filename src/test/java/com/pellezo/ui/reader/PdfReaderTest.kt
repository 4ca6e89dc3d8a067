/*
 * Drives PdfReaderActivity on generated PDFs. open() seeds the device with a.pdf and builds the
 * reader intent through OpenFile.prepareIntent, optionally adding extras. It then waits until the
 * PDFView reports the page count, except for a password file, which is returned before it loads.
 * Helpers tap and swipe the PDF view, pick popup-menu entries by title, answer the input dialog
 * and read the metadata row stored under the file's hash. The tests cover per-page progress and
 * reuse on the next open, menu actions and saved settings, favourites and sharing, full screen,
 * the scroll handle, passwords, snapshots and extras.
 */
package com.pellezo.ui.reader

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.docreader.events.MetadataFile
import com.daldavia.docreader.events.hash
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.Docs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.find
import com.daldavia.zoodocumentreader.utils.OpenFile
import com.github.barteksc.pdfviewer.PDFView
import com.pellezo.model.Constants
import com.pellezo.widget.MyScrollHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PdfReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * The device copy of the seeded PDF: the file the reader opens and whose hash keys its
     * metadata.
     */
    private val a get() = File(AppHost.storage, "a.pdf")
    private val PdfReaderActivity.pdf get() = findViewById<PDFView>(R.id.pdfView)!!
    private val PdfReaderActivity.bar get() = findViewById<View>(R.id.toolbar)!!

    private fun RecyclerView.row(i: Int): View {
        AppHost.waitFor("row $i") { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Each event goes to x = 100 at the given y with the given action, all at time zero.
     */
    private fun touch(v: View, vararg acts: Pair<Int, Float>) = acts.forEach { (act, y) ->
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 100f, y, 0))
    }

    /** A finger down at (300, 300) and up (dx, dy) away: a tap when both are 0. */
    private fun swipe(v: View, dx: Float = 0f, dy: Float = 0f) = listOf(0f to 0f, dx to dy).forEachIndexed { i, (x, y) ->
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i, 300f + x, 300f + y, 0))
    }

    private fun loaded(r: PdfReaderActivity, pages: Int = 4) = r.also {
        // pageCount reaches the expected number only after the document has loaded.
        AppHost.waitFor("load") { it.pdf.pageCount == pages }
    }

    private fun open(pages: Int = 4, pw: String? = null, extras: Intent.() -> Unit = {}): PdfReaderActivity {
        AppHost.device(Docs.pdf(File(tmp.root, "a.pdf"), pages, pw))
        // prepareIntent returns null for files with no reader; a PDF must yield an intent.
        val i = OpenFile.prepareIntent(AppHost.app, a)!!.apply(extras)
        val r = AppHost.launch(PdfReaderActivity::class.java, i)
        // A password file is returned unloaded so the test can answer the prompt.
        return if (pw == null) loaded(r, pages) else r
    }

    /** Opens the popup menu, clicks the entry titled [pick] if given; returns the titles. */
    private fun menu(r: PdfReaderActivity, pick: String? = null): List<String> {
        r.findViewById<View>(R.id.imvAction).performClick()
        val list = shadowOf(AppHost.app).latestPopupWindow.contentView.find<ListView>()!!
        val titles = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).title.toString() }
        // With no pick the popup is dismissed, so the next call opens a fresh one.
        if (pick == null) shadowOf(AppHost.app).latestPopupWindow.dismiss()
        else list.performItemClick(null, titles.indexOf(pick).also { assertTrue("$pick in $titles", it >= 0) }, 0)
        AppHost.idle()
        return titles
    }

    private fun answer(text: String): AlertDialog {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.findViewById<EditText>(R.id.edt_input)!!.setText(text)
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        return d
    }

    /**
     * The metadata row must exist; the !! fails the test otherwise.
     */
    private fun meta() = DB[AppHost.app].metadataFileDao().getMetadata(a.hash())!!

    private fun colour(v: View) = (v.background as ColorDrawable).color

    @Test
    fun `opens from the PDF list, saves each page, the list shows progress and the next open starts there`() {
        val home = AppHost.home(Docs.pdf(File(tmp.root, "a.pdf"), pages = 4))
        val grid = home.findViewById<RecyclerView>(R.id.rc_category)
        fun pdfList(): RecyclerView {
            // Card 1 of the category grid is the PDF list, opened once the scan has counted the
            // file.
            AppHost.waitFor("scan") { grid.row(1).findViewById<TextView>(R.id.name).text == "PDF (1)" }
            grid.row(1).performClick()
            AppHost.follow()
            return home.findViewById(R.id.rc_files)
        }
        pdfList().row(1).performClick()
        var r = loaded(AppHost.startNext() as PdfReaderActivity)
        assertEquals(0, r.pdf.currentPage)
        // Each 300 px upward swipe moves one page, from 0 to 2, and each page is saved, giving
        // lastPage 2 of 4.
        swipe(r.pdf, dy = -300f); swipe(r.pdf, dy = -300f)
        assertEquals(2 to 4, meta().let { it.lastPage to it.pageCount })
        r.findViewById<View>(R.id.imvBack).performClick()
        AppHost.destroyFinished()
        home.onBackPressed()
        AppHost.settle()
        val list = pdfList()
        // Page index 2 of 4 shows as (2 + 1) / 4 = 75%.
        AppHost.waitFor("progress") { list.row(1).findViewById<TextView>(R.id.read_count).text == "75%" }
        list.row(1).performClick()
        r = loaded(AppHost.startNext() as PdfReaderActivity)
        assertEquals(2, r.pdf.currentPage)
    }

    @Test
    fun `menu go to page, scroll direction and night mode apply and are saved`() {
        val r = open()
        // The typed page is 1-based, so "3" goes to page index 2.
        menu(r, "Go to page"); answer("3")
        assertEquals(2, r.pdf.currentPage)
        // Input that is not a number leaves the page unchanged.
        menu(r, "Go to page"); answer("x")
        assertEquals(2, r.pdf.currentPage)
        menu(r, "Scroll horizontally")
        // Changing direction reloads the document, so wait again; the current page is kept.
        loaded(r)
        assertEquals(2, r.pdf.currentPage)
        assertTrue(meta().swipeHorizontal)
        // When scrolling horizontally, a leftward swipe moves to the next page.
        swipe(r.pdf, dx = -300f)
        assertEquals(3, r.pdf.currentPage)
        menu(r, "Turn on night mode")
        assertEquals(android.graphics.Color.BLACK, colour(r.bar))
        assertEquals(android.graphics.Color.BLACK, r.window.statusBarColor)
        // Night mode is saved together with the page count.
        assertEquals(listOf(true, 4), meta().run { listOf(nightMode, pageCount) })
        menu(r, "Turn off night mode")
        assertEquals(android.graphics.Color.WHITE, colour(r.bar))
        assertFalse(meta().nightMode)
    }

    @Test
    fun `save and unsave reach the favourites with toasts, share sends the file URI`() {
        val r = open()
        val fav = DB[AppHost.app].favoriteFileDao()
        menu(r, "Save")
        // Saving happens asynchronously, so wait for its toast.
        AppHost.waitFor("Saved") { ShadowToast.getTextOfLatestToast() == "Saved" }
        assertEquals(a.absolutePath, fav.getAll().single().path)
        menu(r, "Unsave")
        assertEquals("Unsaved", ShadowToast.getTextOfLatestToast())
        // Unsave removes the favourite row, and the menu label goes back to "Save".
        assertNull(fav.getFavorite(a.absolutePath))
        assertTrue("Save" in menu(r))
        menu(r, "Share")
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share sends the URI the reader received in its fileUri extra.
        assertEquals(r.intent.getParcelableExtra<Uri>("fileUri"), send.getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals("application/pdf", send.type)
    }

    @Test
    fun `a tap toggles toolbar and full screen, dragging the handle shows the page index`() {
        val r = open()
        // One tap hides the toolbar and sets full screen, and a second tap undoes both.
        swipe(r.pdf)
        assertEquals(View.GONE, r.bar.visibility)
        assertTrue(r.window.attributes.flags and FLAG_FULLSCREEN != 0)
        swipe(r.pdf)
        assertEquals(View.VISIBLE, r.bar.visibility)
        assertTrue(r.window.attributes.flags and FLAG_FULLSCREEN == 0)
        val handle = r.window.decorView.find<MyScrollHandle>()!!
        assertEquals("1", handle.text)
        // Dragging far past the end pins the handle to the last page, and the dialog shows 4 of 4.
        touch(handle, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 5000f, MotionEvent.ACTION_MOVE to 5000f)
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        assertEquals(listOf("4", "4"), listOf(R.id.current_page, R.id.total_page).map { d.findViewById<TextView>(it).text.toString() })
        assertEquals("4", handle.text)
        // Lifting the finger closes the page dialog once the queue has run.
        touch(handle, MotionEvent.ACTION_UP to 5000f)
        AppHost.idle()
        assertFalse(d.isShowing)
    }

    @Test
    fun `a password file asks for the password until the right one opens it`() {
        val r = open(pages = 2, pw = "secret")
        // The prompt appears after the first attempt to load fails.
        AppHost.waitFor("ask") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Password",
            ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edt_input).hint)
        val first = answer("wrong")
        // A wrong password brings up a new dialog rather than reshowing the old one.
        AppHost.waitFor("ask again") { ShadowDialog.getLatestDialog().let { it !== first && it.isShowing } }
        answer("secret")
        loaded(r, 2)
    }

    @Test
    fun `snapshot animates and hands the screen to the image editor`() {
        val r = open()
        r.findViewById<View>(R.id.ivSnapShot).performClick()
        // The snapshot starts an animation on the first child of the content view.
        assertTrue(r.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0).animation != null)
        AppHost.waitFor("editor") { shadowOf(AppHost.app).peekNextStartedActivity() != null }
        val next = shadowOf(AppHost.app).nextStartedActivity
        assertEquals("com.pellezo.ui.editor.CropAndDrawImageActivity", next.component!!.className)
        assertEquals(Constants.SNAP_SCREEN_FILE_PATH, next.getStringExtra("image_path"))
        // The screenshot file is written before the editor's intent is sent.
        assertTrue(File(Constants.SNAP_SCREEN_FILE_PATH).length() > 0)
    }

    @Test
    fun `metadata round trip is keyed by File hash`() {
        AppHost.device(Docs.pdf(File(tmp.root, "a.pdf")))
        // A published MetadataFile is stored under the file's hash, and prepareIntent turns it
        // into extras.
        RxBus.publish(MetadataFile(a.hash(), a.path, 3, swipeHorizontal = true, nightMode = true, pageCount = 4))
        val i = OpenFile.prepareIntent(AppHost.app, a)!!
        assertEquals(listOf(3, true, true), listOf(i.getIntExtra("last_page", -1),
            i.getBooleanExtra("swipe_horizontal", false), i.getBooleanExtra("night_mode", false)))
        // A last-modified time one minute later gives a hash with no stored row, so no last_page
        // extra is added.
        a.setLastModified(a.lastModified() + 60_000)
        assertFalse(OpenFile.prepareIntent(AppHost.app, a)!!.hasExtra("last_page"))
    }

    @Test
    fun `extras set page, swipe, night mode and saved flag, and the menu labels follow`() {
        var r = open()
        assertEquals(0, r.pdf.currentPage)
        assertEquals(android.graphics.Color.WHITE, colour(r.bar))
        // A fresh open with no extras gives these labels.
        assertEquals(listOf("Go to page", "Scroll horizontally", "Turn on night mode", "Save", "Share"), menu(r))
        swipe(r.pdf, dy = -300f)
        assertEquals(1, r.pdf.currentPage)
        // Extras alone set the start page, night mode, horizontal scrolling and the saved flag.
        r = open {
            putExtra("last_page", 2); putExtra("night_mode", true); putExtra("swipe_horizontal", true)
            putExtra(com.pellezo.base.BaseActivity.KEY_IS_SAVED, true)
        }
        assertEquals(2, r.pdf.currentPage)
        assertEquals(android.graphics.Color.BLACK, colour(r.bar))
        assertEquals(listOf("Go to page", "Scroll vertically", "Turn off night mode", "Unsave", "Share"), menu(r))
        swipe(r.pdf, dy = -300f)
        // With horizontal scrolling, a vertical swipe keeps the page and a horizontal swipe moves
        // it on.
        assertEquals(2, r.pdf.currentPage)
        swipe(r.pdf, dx = -300f)
        assertEquals(3, r.pdf.currentPage)
    }
}
