/*
 * Checks UriUtils.getPathFromUriTryMyBest on each kind of URI, using a device from AppHost with
 * one text file indexed. The media row id is read from the index so that the media-row and
 * media-document URIs point at that file. An unknown row, a non-primary volume, a web URI and null
 * all give null.
 */
package com.daldavia.libbase.libbase.uri

import android.net.Uri
import android.provider.DocumentsContract
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.Docs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UriUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `path from file, media row, raw, primary and media document URIs, else null`() {
        AppHost.device(Docs.text(File(tmp.newFolder(), "a.txt"), "a"))
        val path = File(AppHost.storage, "a.txt").path
        // The first row of the media index is a.txt, the only file copied into storage.
        val id = AppHost.app.contentResolver.query(Uri.parse("content://media/external/file"), arrayOf("_id"),
            null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        fun p(uri: Uri?) = UriUtils.getPathFromUriTryMyBest(AppHost.app, uri)
        fun doc(authority: String, docId: String) = p(DocumentsContract.buildDocumentUri(authority, docId))
        // A file URI gives its path as written.
        assertEquals("/sdcard/x.pdf", p(Uri.parse("file:///sdcard/x.pdf")))
        assertEquals(path, p(Uri.parse("content://media/external/file/$id")))
        assertEquals("/sdcard/y.pdf", doc("com.android.providers.downloads.documents", "raw:/sdcard/y.pdf"))
        // A "primary:" id is resolved relative to external storage.
        assertEquals(File(AppHost.storage, "Docs/z.pdf").path, doc("com.android.externalstorage.documents", "primary:Docs/z.pdf"))
        assertEquals(path, doc("com.android.providers.media.documents", "document:$id"))
        assertNull(doc("com.android.externalstorage.documents", "1A2B-3C4D:z.pdf"))
        // Row 999 is not in the index, so there is no path.
        assertNull(p(Uri.parse("content://media/external/file/999")))
        assertNull(p(Uri.parse("https://example.com/a.pdf")))
        assertNull(p(null))
    }
}
