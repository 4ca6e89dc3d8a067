/*
 * Orders file entries by name with case-sensitive String.compareTo, so "Zeta" sorts before
 * "alpha".
 */
package com.daldavia.fileanalytic

import java.util.Comparator

class SortByNameComparator(val ascending: Boolean) : Comparator<ExplorerFileItem> {
    override fun compare(o1: ExplorerFileItem, o2: ExplorerFileItem): Int {
        return if (ascending) {
            o1.fileName.compareTo(o2.fileName)
        } else {
            // Swapping the operands reverses the order without negating the result.
            o2.fileName.compareTo(o1.fileName)
        }
    }
}
