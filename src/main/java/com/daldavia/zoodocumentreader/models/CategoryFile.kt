/*
 * Base for file categories: an integer type code, one of the companion constants, plus a display
 * name that each subclass sets in its init block.
 */
package com.daldavia.zoodocumentreader.models

abstract class CategoryFile(val type: Int) {
    var name = ""

    companion object {
        const val NONE = 0
        const val PDF = 1
        const val DOC = 2
        const val SHEET = 3
        const val TEXT = 4
        const val POWERPOINT = 5
        const val BOOKMARK = 6
        const val SCREENSHOT = 7
    }
}
