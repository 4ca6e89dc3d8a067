/*
 * Robolectric UI tests for the file lists opened from the home screen's category cards and from
 * search. Each test seeds files with Docs and rows in the app database, then start() passes the
 * splash and lands on MainActivity. The helpers chain together: card opens a category fragment,
 * and list waits until that fragment's rows are loaded and nothing is refreshing. rows, row and
 * tap then read or click those rows, and dialog and choose answer the menu or sort dialog a tap
 * opened. Intents the app starts are read back with next().
 */
package com.daldavia.zoodocumentreader.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.daldavia.docreader.Config
import com.daldavia.docreader.events.hash
import com.daldavia.fileanalytic.AdsItem
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.Docs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.adapters.FileAdapter
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.entities.MetadataFile
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.utils.OpenFile
import com.pellezo.ui.reader.DocReaderActivity
import com.pellezo.ui.reader.PdfReaderActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FileListTest {
    /**
     * Set by start(), so every helper that reads views needs start() to have run first.
     */
    lateinit var main: MainActivity
    val db get() = DB.get(AppHost.app)
    fun st(n: String) = File(AppHost.storage, n)
    /**
     * Pops the oldest activity intent the app started that has not been read yet, or null when
     * none is left.
     */
    fun next() = shadowOf(AppHost.app).nextStartedActivity

    fun start() {
        AppHost.device()
        // Advancing 3100 ms lets the splash delay pass before following to MainActivity.
        AppHost.launch(SplashActivity::class.java); AppHost.advance(3100)
        main = AppHost.follow() as MainActivity
    }

    /**
     * Null while the card at position i is not bound yet; card() waits this out.
     */
    fun grid(i: Int) = main.findViewById<RecyclerView>(R.id.rc_category).findViewHolderForAdapterPosition(i)?.itemView
    fun cardText(i: Int) = grid(i)?.findViewById<TextView>(R.id.name)?.text.toString()
    /**
     * Card positions used here are 0 All Files, 1 PDF, 2 Word, 3 Excel, 6 Bookmark and 7
     * Screenshot. A click pushes a fragment, which is taken as the last one in the manager.
     */
    fun card(i: Int): Fragment {
        AppHost.waitFor("card") { grid(i) != null }
        grid(i)!!.performClick(); AppHost.follow()
        return main.supportFragmentManager.fragments.last()
    }
    fun back() { main.onBackPressed(); AppHost.settle() }

    fun list(f: Fragment): RecyclerView {
        val v = f.requireView(); val rv = v.findViewById<RecyclerView>(R.id.rc_files)
        // The ad row alone makes itemCount positive, so an empty category still passes once
        // neither the swipe spinner nor the loading view is showing.
        AppHost.waitFor("rows") {
            rv.adapter!!.itemCount > 0 && v.findViewById<SwipeRefreshLayout?>(R.id.swipe_fresh)?.isRefreshing != true &&
                v.findViewById<View?>(R.id.loading)?.visibility != View.VISIBLE
        }
        AppHost.settle(); return rv
    }
    /**
     * Any entry that is not an ExplorerFileItem reads as "ad"; in these tests that is the slot
     * heading each list.
     */
    fun rows(f: Fragment) = (list(f).adapter as FileAdapter).data.map { (it as? ExplorerFileItem)?.fileName ?: "ad" }
    /**
     * An id of 0 returns the whole row; any other id returns that child view.
     */
    fun row(f: Fragment, i: Int, id: Int = 0): View =
        list(f).findViewHolderForAdapterPosition(i)!!.itemView.let { if (id == 0) it else it.findViewById(id) }
    fun tap(f: Fragment, i: Int, id: Int = 0) { row(f, i, id).performClick(); AppHost.settle() }
    fun menu(f: Fragment) = f.requireView().findViewById<Toolbar>(R.id.toolbar).menu
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * Clicks entry i in the latest dialog's list, as a user picking a menu action or sort order.
     */
    fun choose(i: Int) { dialog().listView.performItemClick(null, i, 0); AppHost.settle() }

    @Test
    fun `cards list files, PDF progress, ad slot, empty label`() {
        Docs.pdf(st("a.pdf")); Docs.pdf(st("b.pdf")); Docs.docx(st("c.docx"), "x"); Docs.text(st("DocumentReader/Screenshot/s.png"), "p")
        // a.pdf gets stored values 1 and 3, which its row shows as 66%. b.pdf has no metadata row
        // and shows 0%.
        db.metadataFileDao().insertAll(MetadataFile(st("a.pdf").hash(), st("a.pdf").path, 1, 3, 0))
        db.favoriteFileDao().insertAll(FavoriteFile(st("c.docx").path))
        start()
        val pdf = card(1)
        // Rows 1 and 2 are sorted after reading, so the check does not depend on the order of the
        // two PDFs.
        val shown = (1..2).map { i -> listOf(R.id.name, R.id.read_count).joinToString(" ") { (row(pdf, i, it) as TextView).text } }
        assertEquals(listOf("ad", "a.pdf 66%", "b.pdf 0%"), rows(pdf).take(1) + shown.sorted())
        // c.docx is under Bookmark because of its favourite row. s.png is under Screenshot because
        // it sits in DocumentReader/Screenshot.
        back(); assertEquals(listOf("ad", "c.docx"), rows(card(6)))
        back(); assertEquals(listOf("ad", "s.png"), rows(card(7)))
        back(); val xls = card(3)
        // Excel has no files, so only the ad slot is listed and the empty label is visible.
        assertEquals(listOf("ad"), rows(xls))
        assertEquals(View.VISIBLE, xls.requireView().findViewById<View>(R.id.label_empty).visibility)
    }

    @Test
    fun `six orders as labelled, kept, none for Bookmark`() {
        // Sizes a 20, b 10, c 30 and times a 3, b 1, c 2 (×100_000 ms) make each of the six orders
        // a different letter sequence.
        mapOf("a" to 20, "b" to 10, "c" to 30).forEach { (n, len) -> Docs.text(st("$n.txt"), "x".repeat(len)) }
        mapOf("a" to 3, "b" to 1, "c" to 2).forEach { (n, t) -> st("$n.txt").setLastModified(t * 100_000L) }
        start()
        fun order(f: Fragment) = rows(f).drop(1).joinToString("") { it.take(1) }
        var all = card(0)
        // Each pass opens the sort dialog, picks entry i, and records the stored SortByV2 value
        // followed by the resulting order.
        val orders = (0..5).map { i ->
            menu(all).performIdentifierAction(R.id.action_filter, 0); choose(i)
            "${Prefs.getInt("SortByV2", -1)}" + order(all)
        }
        // Entries 0 to 5 read as: newest modified first, oldest first, name ascending, name
        // descending, largest first (30, 20, 10) and smallest first.
        assertEquals(listOf("0acb", "1bca", "2abc", "3cba", "4cab", "5bac"), orders)
        back(); all = card(0)
        menu(all).performIdentifierAction(R.id.action_filter, 0)
        // After leaving and reopening All Files, choice 5 is still applied and preselected in the
        // dialog.
        assertEquals("bac 5", order(all) + " " + dialog().listView.checkedItemPosition)
        dialog().dismiss(); back()
        // Bookmark's toolbar offers search but no sort item.
        menu(card(6)).run { assertTrue(findItem(R.id.action_search2) != null && findItem(R.id.action_filter) == null) }
    }

    @Test
    fun `delete and share from the file menu`() {
        Docs.pdf(st("a.pdf")); Docs.pdf(st("b.pdf"))
        // A path outside storage that deletion fails on, used for the failure toast below.
        val sys = File("/proc/version")
        db.favoriteFileDao().insertAll(FavoriteFile(st("a.pdf").path), FavoriteFile(sys.path))
        db.recentFileDao().insertAll(RecentFile(st("a.pdf").path))
        start()
        // Waits for the scan so both cards count two files before anything is deleted.
        AppHost.waitFor("scan") { cardText(1) == "PDF (2)" && cardText(6) == "Bookmark (2)" }
        val bm = card(6)
        // Menu entry 0 deletes. The row is found by name because the list order is not asserted.
        tap(bm, rows(bm).indexOf("a.pdf"), R.id.menu); choose(0)
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast())
        // Deleting a.pdf removes the file, its favourite row and its recent row, leaving only the
        // /proc path favourited.
        assertEquals(listOf(false, listOf(sys.path), 0),
            listOf(st("a.pdf").exists(), db.favoriteFileDao().getAll().map { it.path }, db.recentFileDao().getAll().size))
        assertEquals(listOf("ad", "version"), rows(bm))
        // Both card counts drop to one after the deletion.
        AppHost.waitFor("cards") { cardText(1) == "PDF (1)" && cardText(6) == "Bookmark (1)" }
        tap(bm, 1, R.id.menu); choose(0)
        assertEquals("Could not delete the file", ShadowToast.getTextOfLatestToast())
        // Menu entry 1 shares: the chooser wraps an ACTION_SEND whose stream is a content URI
        // under the app's provider authority.
        back(); tap(card(1), 1, R.id.menu); choose(1)
        val chooser = next()
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_SEND, "application/pdf", "content", Config.APP_ID + ".provider"),
            listOf(chooser.action, send.action, send.type, uri.scheme, uri.authority))
        // Reading that URI yields exactly the bytes of b.pdf, the only PDF left.
        assertTrue(AppHost.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.contentEquals(st("b.pdf").readBytes()))
    }

    @Test
    fun `bookmark icon flips favourite and Bookmark count`() {
        Docs.docx(st("c.docx"), "x")
        start()
        val word = card(2)
        // Each tap flips the icon: first to ic_bookmark with one favourite row, then to
        // ic_unbookmark with none. The Bookmark card follows the count.
        for ((icon, n) in listOf(R.drawable.ic_bookmark to 1, R.drawable.ic_unbookmark to 0)) {
            tap(word, 1, R.id.bookmark)
            assertEquals(icon, shadowOf((row(word, 1, R.id.bookmark) as ImageView).drawable).createdFromResId)
            AppHost.waitFor("count $n") { cardText(6) == "Bookmark ($n)" }
            assertEquals(List(n) { st("c.docx").path }, db.favoriteFileDao().getAll().map { it.path })
        }
    }

    @Test
    fun `click opens reader with extras, counts, records, others go out`() {
        Docs.pdf(st("a.pdf")); Docs.text(st("DocumentReader/Screenshot/s.png"), "p")
        val a = st("a.pdf").path
        // The stored 2 and the two true flags come back below as last_page, swipe_horizontal and
        // night_mode.
        db.metadataFileDao().insertAll(MetadataFile(st("a.pdf").hash(), a, 2, 3, 0, true, true))
        db.favoriteFileDao().insertAll(FavoriteFile(a))
        start()
        val count = OpenFile.openFileCount
        tap(card(1), 1)
        val i = next()
        // KEY_IS_SAVED is true because a.pdf is favourited. is_pro is read with a default of true,
        // so false proves the extra was set.
        assertEquals(listOf(PdfReaderActivity::class.java.name, a, 2, true, true, true, "#e13f2b", false),
            listOf(i.component!!.className, i.getStringExtra("filePath"), i.getIntExtra("last_page", 0),
                i.getBooleanExtra("swipe_horizontal", false), i.getBooleanExtra("night_mode", false),
                i.getBooleanExtra("KEY_IS_SAVED", false), i.getStringExtra("category_color"), i.getBooleanExtra("is_pro", true)))
        // Each open adds one to open_file_counter.
        assertEquals(count + 1, Prefs.getInt("open_file_counter", 0))
        AppHost.waitFor("recent") { db.recentFileDao().getAll().map { it.path } == listOf(a) }
        back(); tap(card(7), 1)
        // A screenshot PNG opens outside the app, as ACTION_VIEW with type image/png.
        assertEquals(listOf(Intent.ACTION_VIEW, "image/png"), next().run { listOf(action, type) })
    }

    fun search(): SearchFragment {
        // Opens search from the main toolbar; the SearchFragment is pushed on top.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_search, 0); AppHost.settle()
        return main.supportFragmentManager.fragments.last() as SearchFragment
    }

    fun SearchFragment.find(q: String): List<String> {
        // Drops the ad row and sorts, so results compare as name sets.
        requireView().findViewById<EditText>(R.id.edt_search).setText(q); AppHost.settle()
        return rows(this).drop(1).sorted()
    }

    @Test
    fun `search filters, blank lists all, actions on results`() {
        Docs.docx(st("Résumé.docx"), "cv"); Docs.pdf(st("b.pdf")); Docs.text(st("n.txt"), "n")
        start()
        val s = search()
        // A blank query lists every document.
        assertEquals(listOf("Résumé.docx", "b.pdf", "n.txt"), s.find(" "))
        assertEquals(listOf("Résumé.docx"), s.find("resume"))
        tap(s, 1, R.id.bookmark)
        AppHost.waitFor("favourite") { db.favoriteFileDao().getAll().size == 1 }
        // Row 1 is Résumé.docx, the only match; entry 1 shares it.
        tap(s, 1, R.id.menu); choose(1)
        assertEquals(Intent.ACTION_CHOOSER, next().action)
        tap(s, 1)
        // A docx opens in DocReaderActivity.
        assertEquals(DocReaderActivity::class.java.name, next().component!!.className)
        tap(s, 1, R.id.menu); choose(0)
        // After the only match is deleted, just the ad slot remains, and both the file and its
        // favourite row are gone.
        assertEquals(listOf("ad"), rows(s))
        assertFalse(st("Résumé.docx").exists() || db.favoriteFileDao().getAll().isNotEmpty())
        assertEquals(listOf("b.pdf", "n.txt"), s.find(" "))
        // The name at row 2, which moves up to row 1 once row 1 is deleted.
        val below = rows(s)[2]
        tap(s, 1, R.id.menu); choose(0)
        tap(s, 1)
        // A tap on row 1 now opens the file that was below, matching the intent
        // OpenFile.prepareIntent builds for it.
        assertEquals(OpenFile.prepareIntent(main, st(below))!!.component, next().component)
        tap(s, 1, R.id.menu); choose(0)
        assertEquals(listOf("ad"), rows(s))
        assertFalse(st(below).exists())
        // back while a search is filtering: its result comes after the view is gone
        val loading = s.requireView().findViewById<View>(R.id.loading)
        s.requireView().findViewById<EditText>(R.id.edt_search).setText("b")
        // Main-looper tasks run one at a time until the loading view shows. The sleep then leaves
        // the background search still running when the fragment is closed.
        while (loading.visibility != View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask()
        Thread.sleep(300)
        s.requireView().findViewById<View>(R.id.ic_back).performClick(); AppHost.settle()
        // The view is gone and search is no longer on top; the late result must land without
        // throwing.
        assertTrue(s.view == null && main.supportFragmentManager.fragments.last() !is SearchFragment)
    }

    @Test
    fun `search matches path ignoring case, accents, outer spaces`() {
        // Thèse is a folder, so a match through it shows the whole path is searched, not only the
        // file name.
        Docs.text(st("Thèse/draft.txt"), "d"); Docs.pdf(st("RÉSUMÉ.pdf")); Docs.text(st("resumes.html"), "r")
        start()
        val s = search()
        // "THESE/" matches the folder part. " Résumé ", once trimmed, matches both RÉSUMÉ.pdf and
        // resumes.html. "resume.p" matches only the PDF, and "zzz" matches nothing.
        assertEquals(listOf(listOf("draft.txt"), listOf("RÉSUMÉ.pdf", "resumes.html"), listOf("RÉSUMÉ.pdf"), listOf()),
            listOf("THESE/", " Résumé ", "resume.p", "zzz").map { s.find(it) })
    }

    @Test
    fun `ad slots on top under 11 files, then every 11th position`() {
        // Returns the positions of AdsItem entries after addAdsToList, for n plain items or for
        // null.
        fun ads(n: Int?) = DetailGroupFragment.addAdsToList(n?.let { List(it) { i -> ExplorerFileItem("f$i") } })
            .withIndex().filter { it.value is AdsItem }.map { it.index }
        // An ad sits at 0, plus one at each index 11k where 11k ≤ n. So n = 11 adds 11, n = 21
        // stops short of 22, and n = 22 adds 22. Null and empty input still get the slot at 0.
        assertEquals(listOf(listOf(0), listOf(0), listOf(0), listOf(0, 11), listOf(0, 11), listOf(0, 11, 22)),
            listOf(null, 0, 10, 11, 21, 22).map { ads(it) })
    }
}
