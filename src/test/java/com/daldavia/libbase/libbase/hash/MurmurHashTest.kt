/*
 * Tests the MurmurHash helpers and the File hash extension. The first test runs lengths 0 to 16
 * through both the 32- and 64-bit variants. It covers whole blocks and every tail length, and
 * checks that only the first n bytes are read, that the seed changes the result and that changing
 * any single byte changes the hash. The second test shows a file's hash depends on its
 * modification time, its size and its path.
 */
package com.daldavia.libbase.libbase.hash

import com.daldavia.docreader.events.hash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MurmurHashTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `every byte of blocks and tails 0 to 7 is mixed, only length bytes are read, seeds matter`() {
        for (n in 0..16) {
            // Distinct and partly negative bytes: index 0 is -100 and index 5 is 85.
            val b = ByteArray(n) { (it * 37 - 100).toByte() }
            val longer = b + byteArrayOf(1, 2, 3)
            // Three extra bytes past n must not change the hash, so only the given length is read.
            assertEquals(MurmurHash.hash32(b, n), MurmurHash.hash32(longer, n))
            assertEquals(MurmurHash.hash64(b, n), MurmurHash.hash64(longer, n))
            assertNotEquals(MurmurHash.hash32(b, n, 1), MurmurHash.hash32(b, n, 2))
            assertNotEquals(MurmurHash.hash64(b, n, 1), MurmurHash.hash64(b, n, 2))
            for (i in 0 until n) {
                // A copy with one byte raised by one; the assertion message names the length and
                // index.
                val c = b.copyOf().also { it[i] = (it[i] + 1).toByte() }
                assertNotEquals("$n $i", MurmurHash.hash32(b, n), MurmurHash.hash32(c, n))
                assertNotEquals("$n $i", MurmurHash.hash64(b, n), MurmurHash.hash64(c, n))
            }
        }
        // a sign-extended 0x80 would read as 80 FF FF FF
        val neg = byteArrayOf(-128, 0, 0, 0, 0, 0, 0, 0)
        val ff = byteArrayOf(-128, -1, -1, -1, -1, -1, -1, -1)
        assertNotEquals(MurmurHash.hash32(neg, 4), MurmurHash.hash32(ff, 4))
        assertNotEquals(MurmurHash.hash64(neg, 8), MurmurHash.hash64(ff, 8))
        // The string overload with offset 2 and length 3 hashes the "doc" inside "a doc.pdf",
        // which must equal hashing "doc" alone.
        assertEquals(MurmurHash.hash32("doc"), MurmurHash.hash32("a doc.pdf", 2, 3))
        assertEquals(MurmurHash.hash64("doc"), MurmurHash.hash64("a doc.pdf", 2, 3))
    }

    @Test
    fun `File hash is stable and changes when the file is modified, resized or moved`() {
        val f = File(tmp.root, "a.pdf").apply { writeText("x"); setLastModified(1_000_000) }
        val h = f.hash()
        // A new File object for the same path hashes the same, so the hash follows file state and
        // not object identity.
        assertEquals(h, File(f.path).hash())
        f.setLastModified(2_000_000)
        val touched = f.hash()
        assertNotEquals(h, touched)
        // Appending changes the modification time, so it is set back to keep size as the only
        // change.
        f.appendText("y"); f.setLastModified(2_000_000)
        assertNotEquals(touched, f.hash())
        // A copy with the same content and time in another folder, so only the path differs.
        val moved = File(tmp.newFolder("b"), "a.pdf").also { f.copyTo(it); it.setLastModified(2_000_000) }
        assertNotEquals(f.hash(), moved.hash())
    }
}
