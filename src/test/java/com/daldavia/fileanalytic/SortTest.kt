/*
 * Checks the three file comparators in both directions. The items are three files with distinct
 * names, byte sizes and modification times, plus a folder that only the size orders include. Each
 * result is the file names joined in sorted order.
 */
package com.daldavia.fileanalytic

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SortTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun `the six orders, modified by whole seconds, names case-sensitive, folders sized -1`() {
        fun f(name: String, text: String, time: Long) = File(tmp.root, name).apply { writeText(text); setLastModified(time) }
        // The times are 10.2 s, 10.9 s and 12 s; the first two fall in the same whole second, and
        // both time orders keep apple before Zeta, their input order.
        val items = listOf(f("apple", "12", 10_200), f("Zeta", "1", 10_900), f("b", "123", 12_000), tmp.newFolder("dir"))
            .map { ExplorerFileItem(it) }
        fun order(c: Comparator<ExplorerFileItem>, n: Int = 3) = items.take(n).sortedWith(c).joinToString(" ") { it.fileName }
        // Ascending by name puts Zeta before apple because uppercase sorts first; in the size
        // orders the folder, sized -1, comes first ascending and last descending.
        assertEquals(
            listOf("apple Zeta b", "b apple Zeta", "Zeta apple b", "b apple Zeta", "dir Zeta apple b", "b apple Zeta dir"),
            listOf(order(SortByLastModifiedComparator(true)), order(SortByLastModifiedComparator(false)),
                order(SortByNameComparator(true)), order(SortByNameComparator(false)),
                order(SortBySizeComparator(true), 4), order(SortBySizeComparator(false), 4))
        )
    }
}
