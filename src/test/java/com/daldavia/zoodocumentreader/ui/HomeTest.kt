/*
 * Robolectric UI tests for the home screen: permission prompts, category cards and the scan behind
 * them, recent files, toolbar menu, survey banner and exit dialog. home() seeds storage, passes
 * the splash and follows into MainActivity, handing each permission request to the given callback.
 * reply then delivers a grant or a denial. Survey tests write remote config to a temporary file
 * named by the remote.config.file property, which done() clears after each test. Analytics events
 * are checked through the FirebaseAnalytics log tag.
 */
package com.daldavia.zoodocumentreader.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.codemybrainsout.ratingdialog.RatingDialog
import com.daldavia.docreader.events.ReloadCategoryEvent
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.Docs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.find
import com.karumi.dexter.DexterActivity
import com.pellezo.ui.reader.TxtReaderActivity
import com.pixplicity.easyprefs.library.Prefs
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    /**
     * Holds input folders and the remote config JSON; JUnit removes it after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Denied up front whenever a test answers the permission prompt itself.
     */
    private val perms = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    private val st get() = AppHost.storage

    @After
    fun done() { System.clearProperty("remote.config.file") }

    /** The launcher's way home; answer(n, dexter) plays the user at the n-th permission request. */
    private fun home(vararg files: File, answer: ((Int, Activity) -> Unit)? = null): MainActivity {
        AppHost.device(*files)
        // With the permissions denied, the app has to ask, which brings up DexterActivity for
        // answer to handle.
        if (answer != null) shadowOf(AppHost.app).denyPermissions(*perms)
        AppHost.launch(SplashActivity::class.java)
        AppHost.advance(3100)
        var n = 0
        // n counts the requests answered so far, so answer can deny an early one and grant a later
        // one.
        return AppHost.follow { if (it is DexterActivity && answer != null) answer(n++, it) } as MainActivity
    }

    private fun reply(a: Activity, grant: Boolean) {
        // Answers the activity's last request with that request's own code and permissions.
        val r = shadowOf(a).lastRequestedPermission
        // The app's permission state changes only on a grant; a denial leaves the earlier
        // denyPermissions in place.
        if (grant) shadowOf(AppHost.app).grantPermissions(*perms)
        val res = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, IntArray(perms.size) { res })
        AppHost.settle(2)
    }

    private fun rows(a: Activity, id: Int) = a.findViewById<RecyclerView>(id).let { rv ->
        (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Each card reads as its name line followed by its lastAccess line, for example "PDF (7) 0 B
     * (7)".
     */
    private fun cards(a: Activity) = rows(a, R.id.rc_category).map {
        "${text(it, R.id.name)} ${text(it, R.id.lastAccess)}"
    }

    /** The user drags the list down; Robolectric draws no frames, so the spinner's animation end is played. */
    private fun pull(a: Activity) {
        val v = a.findViewById<SwipeRefreshLayout>(R.id.swipe_fresh)
        val t = SystemClock.uptimeMillis()
        fun ev(act: Int, y: Float) = v.dispatchTouchEvent(MotionEvent.obtain(t, t, act, v.width / 2f, y, 0))
        ev(MotionEvent.ACTION_DOWN, 10f)
        // Thirty moves of 30 px carry the touch from y 40 to 910.
        for (i in 1..30) ev(MotionEvent.ACTION_MOVE, 10f + i * 30)
        ev(MotionEvent.ACTION_UP, 910f)
        // The drag must start the refresh before its listener is fired below.
        assertTrue(v.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(v)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHost.waitFor("refresh") { !v.isRefreshing }
    }

    /**
     * Writes {"survey_config": v} to rc.json and points remote.config.file at it; v may be a JSON
     * object or a string.
     */
    private fun config(v: String) = System.setProperty("remote.config.file",
        File(tmp.root, "rc.json").apply { writeText("""{"survey_config": $v}""") }.path)

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * True when any FirebaseAnalytics log message equals s exactly.
     */
    private fun logged(s: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == s }

    @Test
    fun `permission re-asked, cached totals, scan, pull, reload event, card click`() {
        val inp = tmp.newFolder("in")
        // p is a.pdf's byte length, used in the expected sizes below.
        val p = Docs.pdf(File(inp, "a.pdf"), 1).length()
        Docs.text(File(inp, "b.txt"), "hello")
        Docs.text(File(inp, "DocumentReader/Screenshot/s.png"), "png")
        // A cached count of 7 for the PDF card to show before any scan completes.
        Prefs.putInt("PDF_COUNT", 7)
        DB[AppHost.app].favoriteFileDao().insertAll(FavoriteFile(File(st, "b.txt").path))
        var asked = 0
        lateinit var main: MainActivity
        // Inside this block the PDF card can only show the cached 7 with 0 B.
        synchronized(ScanFile) { // holds the scan back
            // The first request is denied and the second granted, so asked ends at 2.
            main = home(inp) { n, a -> asked++; reply(a, n > 0) }
            assertEquals("PDF (7) 0 B (7)", cards(main)[1])
        }
        assertEquals(2, asked)
        AppHost.waitFor("scan") { cards(main)[1].startsWith("PDF (1)") }
        // All Files counts a.pdf and b.txt (p + 5 bytes) but not the screenshot. b.txt is both the
        // Text file and the one Bookmark. The 3-byte PNG is the only Screenshot.
        assertEquals(listOf("All Files (2) ${p + 5} B (2)", "PDF (1) $p B (1)", "Word (0) 0 B (0)", "Excel (0) 0 B (0)",
            "Power Point (0) 0 B (0)", "Text (1) 5 B (1)", "Bookmark (1) 5 B (1)", "Screenshot (1) 3 B (1)"), cards(main))
        // The docx is indexed with AppHost.reindex(), then picked up by the pull to refresh.
        Docs.docx(File(st, "c.docx"), "x"); AppHost.reindex()
        pull(main)
        AppHost.waitFor("rescan") { cards(main)[2].startsWith("Word (1)") }
        Docs.sheet(File(st, "d.xls"), listOf("1")); AppHost.reindex()
        // Publishing ReloadCategoryEvent on RxBus updates the cards without a pull.
        RxBus.publish(ReloadCategoryEvent())
        AppHost.waitFor("reload") { cards(main)[3].startsWith("Excel (1)") }
        // Card 1 is PDF; clicking it pushes a DetailGroupFragment titled PDF that lists a.pdf.
        rows(main, R.id.rc_category)[1].performClick()
        AppHost.follow()
        val detail = main.supportFragmentManager.fragments.last() as DetailGroupFragment
        AppHost.settle()
        assertEquals("PDF", text(detail.requireView(), R.id.toolbar_title))
        assertTrue(detail.requireView().find<TextView> { it.text == "a.pdf" } != null)
    }

    @Test
    fun `recent files newest first, click opens the reader and records it again`() {
        val inp = tmp.newFolder("in")
        Docs.text(File(inp, "a.txt"), "alpha"); Docs.text(File(inp, "b.txt"), "beta")
        // The second arguments 1 and 2 set the order: b.txt, with 2, is listed first.
        DB[AppHost.app].recentFileDao().insertAll(RecentFile(File(st, "a.txt").path, 1), RecentFile(File(st, "b.txt").path, 2))
        val main = home(inp)
        fun names() = rows(main, R.id.rc_recent_files).map { text(it, R.id.name) }
        AppHost.waitFor("recent") { names() == listOf("b.txt", "a.txt") }
        rows(main, R.id.rc_recent_files)[1].performClick()
        // Row 1 is a.txt, so the reader must show "alpha".
        val reader = AppHost.startNext() as TxtReaderActivity
        AppHost.waitFor("text") { text(reader.window.decorView, R.id.tvReader) == "alpha" }
        // Opening from the recent list logs its own analytics event.
        assertTrue(logged("event open_file_on_recent_app"))
        reader.finish(); AppHost.destroyFinished()
        pull(main)
        // The open recorded a.txt again, so after a pull it leads the list.
        AppHost.waitFor("a.txt first") { names() == listOf("a.txt", "b.txt") }
    }

    @Test
    fun `menu rate with feedback, privacy, share, search`() {
        val main = home()
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.action_rate, 0)
        val d = ShadowDialog.getLatestDialog() as RatingDialog
        // A 2-star rating sets the rated flag and leads to the feedback form.
        d.ratingBarView.rating = 2f
        assertTrue(Prefs.getBoolean("rated", false))
        d.findViewById<EditText>(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)!!.setText("Too slow")
        d.formSumbitTextView.performClick()
        // The typed feedback is logged with the feedback event and answered with a toast.
        assertTrue(logged("event feedback content=Too slow"))
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast())
        menu.performIdentifierAction(R.id.action_privacy, 0)
        // Privacy starts a view of the configured privacy page address.
        assertEquals("https://privacy.example/", shadowOf(AppHost.app).nextStartedActivity.dataString)
        menu.performIdentifierAction(R.id.action_share, 0)
        val share = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // Share sends the store listing link as plain text.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", share.getStringExtra(Intent.EXTRA_TEXT))
        menu.performIdentifierAction(R.id.action_search, 0)
        AppHost.settle()
        assertTrue(main.supportFragmentManager.fragments.last() is SearchFragment)
    }

    @Test
    fun `survey banner, Yes needs text, then logs, hides and marks`() {
        // Version 2 with a text input_type, and a title carrying HTML markup.
        config("""{"version": 2, "survey_code": "s1", "title": "<b>Which?</b>", "message": "Tell us",
            "input_type": "text", "positive_button": "Send", "negative_button": "Later"}""")
        val b = home().findViewById<View>(R.id.layout_survey)
        assertEquals(View.VISIBLE, b.visibility)
        // The markup is rendered, so the title reads "Which?".
        assertEquals(listOf("Which?", "Tell us", "Send", "Later"),
            listOf(R.id.tv_survey_title, R.id.tv_survey_message, R.id.tv_survey_positive, R.id.tv_survey_negative).map { text(b, it) })
        val yes = b.findViewById<View>(R.id.tv_survey_positive)
        yes.performClick()
        // With a text input, Yes is refused until something is typed.
        assertEquals("Please type your answer first", ShadowToast.getTextOfLatestToast())
        b.findViewById<EditText>(R.id.edt_input).setText("Dark mode")
        yes.performClick()
        // The typed answer goes into the s1_YES event, the banner hides, and s1_CLICKED is set.
        assertTrue(logged("event s1_YES feature=Dark mode"))
        assertEquals(View.GONE, b.visibility)
        assertTrue(Prefs.getBoolean("s1_CLICKED", false))
    }

    @Test
    fun `back opens the exit dialog with its ad, Cancel dismisses, OK finishes`() {
        val main = home()
        fun back() {
            // Back is sent as a key down/up pair, then follow() runs whatever that starts.
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            AppHost.follow()
        }
        back()
        val d = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(d.isShowing)
        // The dialog carries a native ad whose headline reads "Test ad".
        assertEquals("Test ad", text(d.window!!.decorView, R.id.tv_ad_headline))
        assertEquals(View.VISIBLE, d.nativeAdView!!.visibility)
        d.findViewById<View>(R.id.btn_cancel).performClick()
        // Cancel closes the dialog and leaves MainActivity running.
        assertFalse(d.isShowing || main.isFinishing)
        back()
        d.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun `scan counts existing documents, favourite rows, screenshots, cache round trip`() {
        // Before any scan, the cache gives every category zero files and zero size.
        assertTrue(Category().loadFromCache().all { it.fileCount == 0 && it.size == 0L })
        val inp = tmp.newFolder("in")
        for ((n, t) in listOf("A.PDF" to "12", "b.doc" to "123", "c.xlsx" to "1234", "d.ppt" to "1", "e.html" to "12",
                "f.csv" to "1", "gone.pdf" to "1", "DocumentReader/Screenshot/s.png" to "123")) Docs.text(File(inp, n), t)
        AppHost.device(inp)
        // Deleted after AppHost.device(), so gone.pdf no longer exists as a file.
        File(st, "gone.pdf").delete()
        DB[AppHost.app].favoriteFileDao().insertAll(FavoriteFile(File(st, "b.doc").path), FavoriteFile("/nowhere.pdf"))
        // Scanned twice; the totals below show no double counting.
        repeat(2) { ScanFile.scan(AppHost.app) }
        fun show(l: List<com.daldavia.zoodocumentreader.models.CategoryMediaFile>) = l.map { "${it.name} ${it.fileCount} ${it.size}" }
        val cats = show(Category().load())
        // All Files is 5 files and 12 bytes: A.PDF 2, b.doc 3, c.xlsx 4, d.ppt 1, e.html 2.
        // Upper-case A.PDF counts as PDF and e.html as Text. f.csv, gone.pdf and the screenshot
        // are not counted. Bookmark counts both favourite rows but only b.doc's 3 bytes.
        assertEquals(listOf("All Files 5 12", "PDF 1 2", "Word 1 3", "Excel 1 4", "Power Point 1 1", "Text 1 2",
            "Bookmark 2 3", "Screenshot 1 3"), cats)
        // The cached result reads back identical to the scan.
        assertEquals(cats, show(Category().loadFromCache()))
    }

    @Test
    fun `survey rules - old version, clicked code, string config and No, malformed`() {
        AppHost.device()
        fun banner(cfg: String): View {
            config(cfg)
            // Launches MainActivity directly with the current config, without the splash.
            return AppHost.launch(MainActivity::class.java).also { AppHost.follow() }.findViewById(R.id.layout_survey)
        }
        val old = banner("""{"version": 1.5, "survey_code": "s2", "title": "Old"}""")
        // At version 1.5 the banner stays hidden, although its title is filled.
        assertEquals(View.GONE, old.visibility)
        assertEquals("Old", text(old, R.id.tv_survey_title))
        Prefs.putBoolean("s3_CLICKED", true)
        val done = banner("""{"version": 2, "survey_code": "s3", "title": "Done"}""")
        assertEquals(View.GONE, done.visibility)
        // A survey already marked clicked stays hidden, and its title is not filled.
        assertEquals("", text(done, R.id.tv_survey_title))
        // The config is a JSON string holding escaped JSON, and it is still read as a survey.
        val s = banner(""""{\"version\": 3, \"survey_code\": \"s4\", \"negative_button\": \"No\"}"""")
        // Fields missing from the config hide their views: title, input and positive button.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(s, s.findViewById(R.id.tv_survey_title), s.findViewById(R.id.edt_input), s.findViewById<View>(R.id.tv_survey_positive)).map { it.visibility })
        s.findViewById<View>(R.id.tv_survey_negative).performClick()
        assertEquals(View.GONE, s.visibility)
        assertTrue(Prefs.getBoolean("s4_CLICKED", false) && logged("event s4_NO"))
        val yes = banner("""{"version": 2, "survey_code": "s5", "positive_button": "Yes"}""")
        yes.findViewById<View>(R.id.tv_survey_positive).performClick()
        // Without an input_type, Yes needs no text and logs an empty feature.
        assertTrue(yes.visibility == View.GONE && Prefs.getBoolean("s5_CLICKED", false) && logged("event s5_YES feature="))
        // A config that is not a survey object keeps the banner hidden.
        assertEquals(View.GONE, banner(""""not json"""").visibility)
    }

    @Test
    fun `denials are asked again 5 times`() {
        var asked = 0
        home { _, a -> asked++; reply(a, false) }
        // Six requests: the first plus five re-asks after each denial.
        assertEquals(6, asked)
    }
}
