/*
 * Runs app start-up from the splash screen on a device holding two PDFs, a Word file and a text
 * file. Nothing may start before 3 s; after that exactly one full-screen ad is shown and closed
 * before the home activity. Home's category grid must then show counts taken from the media scan.
 */
package com.daldavia.zoodocumentreader

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.zoodocumentreader.ui.MainActivity
import com.daldavia.zoodocumentreader.ui.SplashActivity
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `splash waits 3 s, the interstitial gates, then home shows the 8 categories counted from storage`() {
        val input = tmp.newFolder("input")
        AppHost.device(
            Docs.pdf(File(input, "a.pdf")), Docs.pdf(File(input, "b.pdf"), pages = 1),
            Docs.docx(File(input, "c.docx"), "Letter"), Docs.text(File(input, "d.txt"), "hello")
        )
        AppHost.launch(SplashActivity::class.java)
        // At 2.9 s nothing has been started; 200 ms more crosses 3 s.
        AppHost.advance(2900)
        assertNull(shadowOf(AppHost.app).peekNextStartedActivity())
        AppHost.advance(200)

        var shown = 0
        // follow starts each requested activity and closes each ad, and the callback counts the
        // ads seen before home.
        val home = AppHost.follow { if (it is AdActivity) shown++ } as MainActivity
        assertEquals(1, shown)
        val grid = home.findViewById<RecyclerView>(R.id.rc_category)
        // Labels of the first eight category cards that have a bound view holder; unbound
        // positions are skipped, so the list can be shorter while the grid loads.
        fun cards() = (0 until 8).mapNotNull { grid.findViewHolderForAdapterPosition(it) }
            .map { it.itemView.findViewById<TextView>(R.id.name).text.toString() }
        // The scan runs in the background; the PDF card reading 2 marks it finished.
        AppHost.waitFor("the scan") { cards().getOrNull(1) == "PDF (2)" }
        assertEquals(
            listOf("All Files (4)", "PDF (2)", "Word (1)", "Excel (0)", "Power Point (0)", "Text (1)",
                "Bookmark (0)", "Screenshot (0)"), cards()
        )
        assertTrue(home.supportFragmentManager.backStackEntryCount == 1)
    }
}
