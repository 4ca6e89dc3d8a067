/*
 * Orders file entries by their stored fileSize value.
 */
package com.daldavia.fileanalytic

import java.util.Comparator

class SortBySizeComparator(val ascending: Boolean) : Comparator<ExplorerFileItem> {
    override fun compare(o1: ExplorerFileItem, o2: ExplorerFileItem): Int {
        return if (ascending) {
            // Directories hold -1, so in ascending order they come before every file, including
            // empty ones.
            o1.fileSize.compareTo(o2.fileSize)
        } else {
            o2.fileSize.compareTo(o1.fileSize)
        }
    }
}
