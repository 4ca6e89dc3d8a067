/*
 * Orders file entries by modification time, oldest first when ascending is true.
 */
package com.daldavia.fileanalytic

import java.util.Comparator

class SortByLastModifiedComparator(val ascending: Boolean) : Comparator<ExplorerFileItem> {
    override fun compare(o1: ExplorerFileItem, o2: ExplorerFileItem): Int {
        // Compares whole seconds, so files changed within the same second tie. It reads the time
        // from disk again instead of using the cached lastModified field.
        return if (ascending) {
            ((o1.file.lastModified() / 1000) - (o2.file.lastModified() / 1000)).toInt()
        } else {
            ((o2.file.lastModified() / 1000) - (o1.file.lastModified() / 1000)).toInt()
        }
    }
}
