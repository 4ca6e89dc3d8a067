/*
 * Supplies ascending comparators for ExplorerFileItem lists, chosen by a SortBy value. The orders
 * are by name ignoring case, by size, or by last-modified time. Each comparator is a stateless
 * singleton, so sortBy hands out the same shared instance on every call.
 */
package com.daldavia.zoodocumentreader

import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.zoodocumentreader.models.SortBy
import java.util.Locale

class SortByComparator {

    private object SortByNameASC : Comparator<ExplorerFileItem> {
        override fun compare(item1: ExplorerFileItem, item2: ExplorerFileItem): Int {
            // Lowercasing with the default locale makes "Report.pdf" and "report.pdf" compare
            // equal (0), and puts "apple.txt" before "Banana.txt".
            val name1 = item1.fileName.lowercase(Locale.getDefault())
            val name2 = item2.fileName.lowercase(Locale.getDefault())
            return name1.compareTo(name2)
        }
    }

    private object SortBySizeASC : Comparator<ExplorerFileItem> {
        override fun compare(item1: ExplorerFileItem, item2: ExplorerFileItem): Int {
            val s1 = item1.file.length()
            val s2 = item2.fileSize
            // Three-way Long comparison: sizes 100 and 250 give -1, and equal sizes give 0.
            return if (s1 < s2) -1 else if (s1 == s2) 0 else 1
        }
    }

    private object SortByLastModifyASC : Comparator<ExplorerFileItem> {
        override fun compare(item1: ExplorerFileItem, item2: ExplorerFileItem): Int {
            val s1 = item1.file.lastModified()
            val s2 = item2.lastModified
            return if (s1 < s2) -1 else if (s1 == s2) 0 else 1
        }
    }

    private val sortByNameASC = SortByNameASC
    private val sortBySizeASC = SortBySizeASC
    private val sortByLastModifyASC = SortByLastModifyASC

    /**
     * ACCESS selects the last-modified comparator; every order returned is ascending, so a caller
     * needing descending order must reverse it.
     */
    fun sortBy(sortBy: SortBy): Comparator<ExplorerFileItem> {
        return when (sortBy) {
            SortBy.NAME -> sortByNameASC
            SortBy.ACCESS -> sortByLastModifyASC
            SortBy.SIZE -> sortBySizeASC
        }
    }
}
