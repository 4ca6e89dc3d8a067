/*
 * Unit tests run under Robolectric for the library-level helpers: media index queries, document
 * path listing, name search and sort comparators, file utilities, the loading dialog timer and the
 * billing store. Each test first writes files under AppHost.storage with put. Where an index query
 * follows, it then calls AppHost.device(). It checks each helper's results against values traced
 * from the names, sizes and timestamps it set.
 */
package com.daldavia.zoodocumentreader

import android.app.Activity
import android.os.SystemClock
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState.PENDING
import com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
import com.android.billingclient.api.SkuDetails
import com.daldavia.docreader.events.PurchasedEvent
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.fileanalytic.GroupFileItem
import com.daldavia.fileanalytic.MediaFile
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.billing.BillingManager
import com.daldavia.zoodocumentreader.models.SortBy
import com.daldavia.zoodocumentreader.ui.LoadingAdDialog
import com.daldavia.zoodocumentreader.ui.SearchFragment
import com.daldavia.zoodocumentreader.utils.FileUtils
import com.velvatra.explorer.analysis.files.MediaStoreQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryTest {
    private val ctx get() = AppHost.app
    /**
     * Creates parent folders, writes the text and sets the modification time in milliseconds. The
     * default of 1_000_000 ms makes a file older than every explicitly timed file in these tests.
     */
    private fun put(path: String, text: String = "x", time: Long = 1_000_000) =
        File(AppHost.storage, path).apply { parentFile!!.mkdirs(); writeText(text); setLastModified(time) }

    @Test
    fun `media index queries keep existing files, group by folder, list a folder newest first`() {
        put("d/a.pdf", time = 3_000_000); put("d/b.txt", "xy", 5_000_000); put("d/s/c.pdf"); put("p.png")
        val gone = put("d/gone.pdf")
        // gone.pdf is deleted after AppHost.device(), so its index row outlives the file on disk.
        AppHost.device(); gone.delete()
        val all = ArrayList<MediaFile>()
        MediaStoreQuery.scanAllMedia(ctx) { all += it }
        // The count is five, not four, because scanAllMedia still reports the row for gone.pdf,
        // unlike listAllMedia and groupMedia below.
        assertEquals(5, all.size)
        // b.txt was written as "xy" at 5_000_000 ms, so it reads size 2, media type 0 and a
        // lastModified of 5000, which is seconds rather than milliseconds.
        assertEquals(listOf(2L, 0L, 5000L), all.single { it.path.endsWith("b.txt") }.run { listOf(size, mediaType.toLong(), lastModified) })
        assertEquals(setOf("a.pdf", "c.pdf"), MediaStoreQuery.listAllMedia(ctx) { it.path.endsWith(".pdf") }.map { it.fileName }.toSet())
        val groups = MediaStoreQuery.groupMedia(ctx) { true }.map { (it as GroupFileItem).run { File(path).name to childCount } }
        // Groups are keyed by parent folder: d counts a.pdf and b.txt but not gone.pdf, s holds
        // c.pdf, and the storage root holds p.png.
        assertEquals(setOf("d" to 2, "s" to 1, AppHost.storage.name to 1), groups.toSet())
        val ls = ArrayList<String>()
        MediaStoreQuery.listInDirectory(ctx, File(AppHost.storage, "d").path) { ls += File(it).name }
        // Only direct children of d are listed, newest first: b.txt at 5_000_000, a.pdf at
        // 3_000_000, then gone.pdf at 1_000_000. c.pdf in d/s is absent, while the deleted file is
        // still listed.
        assertEquals(listOf("b.txt", "a.pdf", "gone.pdf"), ls)
    }

    @Test
    fun `getAllDocumentPaths lists indexed pdf, doc, docx and xls files that exist and are not empty`() {
        // e.txt and f.xlsx show that other extensions, including xlsx, are not returned.
        listOf("a.pdf", "b.doc", "c.docx", "d.xls", "e.txt", "f.xlsx").forEach { put("g/$it") }
        put("g/empty.pdf", "")
        val gone = put("g/gone.pdf")
        AppHost.device(); gone.delete()
        val f = SearchFragment()
        // The fragment is attached to a host activity with commitNow, so it has a context when
        // getAllDocumentPaths runs.
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(f, null).commitNow()
        assertEquals(setOf("a.pdf", "b.doc", "c.docx", "d.xls"), f.getAllDocumentPaths().map { File(it).name }.toSet())
    }

    @Test
    fun `searchFile ignores case and accents, stops at max results, comparators sort ascending`() {
        // d is the folder r, two levels above RESUME2.docx, so the search has to descend into r/x
        // to find it.
        val d = put("r/x/RESUME2.docx").parentFile!!.parentFile!!
        put("r/resume.txt"); put("r/other.doc")
        // Outer spaces are trimmed and case and accents folded, so " RÉSUMÉ " matches RESUME2.docx
        // and resume.txt but not other.doc.
        assertEquals(setOf("RESUME2.docx", "resume.txt"), ScanFile.searchFile(d, " RÉSUMÉ ").map { it.fileName }.toSet())
        assertEquals(1, ScanFile.searchFile(d, "resume", 1).size)
        // An empty query matches all three files.
        assertEquals(3, ScanFile.searchFile(d, "").size)

        // File a has 2 bytes at 3_000_000 ms, B has 3 bytes at the default 1_000_000 ms, and c has
        // 1 byte at 2_000_000 ms.
        val items = listOf(put("s/a", "xx", 3_000_000), put("s/B", "xxx"), put("s/c", "x", 2_000_000)).map(::ExplorerFileItem)
        fun by(o: SortBy) = items.sortedWith(SortByComparator().sortBy(o)).joinToString("") { it.fileName }
        // NAME places B between a and c, so it ignores case. SIZE gives c, a, B for 1, 2 and 3
        // bytes. ACCESS gives B, c, a by ascending modification time.
        assertEquals(listOf("aBc", "caB", "Bca"), listOf(by(SortBy.NAME), by(SortBy.SIZE), by(SortBy.ACCESS)))
    }

    @Test
    fun `FileUtils finds names, splits extensions, removes a tree with its index rows`() {
        val t = put("t/sub/x.pdf").parentFile!!.parentFile!!
        val y = put("t/y.tar.gz")
        AppHost.device()
        assertTrue(FileUtils.checkFileExistOnFolder(t, "sub"))
        // Only t's direct entries are checked, so x.pdf inside sub is not found, and a plain file
        // such as y matches nothing.
        assertFalse(FileUtils.checkFileExistOnFolder(t, "x.pdf") || FileUtils.checkFileExistOnFolder(y, "y.tar.gz"))
        // The extension is whatever follows the last dot, or "" when there is none. The name keeps
        // everything before that dot. A leading dot alone does not start an extension.
        assertEquals(listOf("gz", "", "y.tar", ".hidden"), listOf(FileUtils.getExtension(y), FileUtils.getExtension("noext"),
            FileUtils.getNameWithoutExtension(y), FileUtils.getNameWithoutExtension(File(".hidden"))))
        assertTrue(FileUtils.rmdir(t, ctx))
        assertFalse(t.exists())
        // rmdir also drops the index rows whose _data begins with the tree's path; this prefix
        // query finds none left.
        ctx.contentResolver.query(MediaStore.Files.getContentUri("external"), null, "_data like ?", arrayOf("${t.path}%"), null)!!
            .use { assertEquals(0, it.count) }
    }

    @Test
    fun `LoadingAdDialog shows at once and closes itself after 1 s`() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // t is read before construction and shown after it, so the 1 s timer started somewhere
        // between the two readings.
        val t = SystemClock.uptimeMillis()
        val d = LoadingAdDialog(a)
        val shown = SystemClock.uptimeMillis() // show() moves the clock a frame on
        assertTrue(d.isShowing)
        // t + 999 is short of 1 s from any start at or after t, so the dialog must still be
        // showing.
        AppHost.advance(t + 999 - shown)
        assertTrue(d.isShowing)
        // shown + 1000 is past 1 s from any start at or before shown, so the dialog must be
        // closed.
        AppHost.advance(shown + 1000 - SystemClock.uptimeMillis())
        assertFalse(d.isShowing)
    }

    @Test
    fun `BillingManager keeps SKUs by price through Gson, sets PRO and tells only when purchased`() {
        // The id is reused as price, title and description so each field can be checked after
        // storage.
        fun sku(id: String, micros: Long) = SkuDetails("""{"productId":"$id","type":"subs","price":"$id",
            "price_amount_micros":$micros,"price_currency_code":"USD","title":"$id","description":"$id"}""")
        val m = BillingManager()
        assertTrue(m.getSKUs().isEmpty())
        m.saveSKU(mutableListOf(sku("c", 30), sku("a", 5), sku("b", 10)))
        // Saved as 30, 5 and 10 micros, the SKUs come back sorted by price_amount_micros
        // ascending. Id, micros, title and currency survive the Gson round trip.
        assertEquals(listOf("a 5 a USD", "b 10 b USD", "c 30 c USD"), m.getSKUs().map { "${it.sku} ${it.priceAmountMicros} ${it.title} ${it.priceCurrencyCode}" })
        // The subscription is made before any purchase is saved, so every PurchasedEvent is
        // counted.
        val events = RxBus.events(PurchasedEvent::class.java).test()
        fun save(vararg states: Int) = m.savePurchase(states.map { Purchase("""{"purchaseState":$it}""", "") })
        // Neither PENDING nor state 0 is PURCHASED, so PRO stays off.
        save(PENDING, 0)
        assertFalse(BillingManager.isPro())
        save(PENDING, PURCHASED)
        assertTrue(BillingManager.isPro())
        // Saving an empty list turns PRO off again.
        save()
        assertFalse(BillingManager.isPro())
        // Of the three saves, only the one holding a PURCHASED purchase published an event.
        events.assertValueCount(1)
    }
}
