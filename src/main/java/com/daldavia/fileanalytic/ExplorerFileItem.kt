/*
 * Wraps a File as a list entry. Its name, size, child count and modification time are read once,
 * at construction, so later changes on disk show up only in a newly built item.
 */
package com.daldavia.fileanalytic

import java.io.File

open class ExplorerFileItem(val file: File) :
    BaseExplorerItem(VIEW_TYPE_FILE) {

    constructor(path: String) : this(File(path))

    val fileName: String = file.name
    /**
     * -1 marks a directory or a missing path, not an empty file.
     */
    var fileSize: Long = if (file.isFile) file.length() else -1
    var itemNumber: Int = if (file.isDirectory) file.list()?.size ?: 0 else 0
    open val lastModified: Long = file.lastModified()

    /**
     * Three states: -1 unknown, 0 not bookmarked, 1 bookmarked. reverseBookmark only swaps 0 and 1
     * and leaves -1 as it is.
     */
    var isBookmark = -1

    var mediaFileType = 0

    fun reverseBookmark() {
        isBookmark = if (isBookmark == 1) {
            0
        } else if (isBookmark == 0) {
            1
        } else {
            isBookmark
        }
    }
}
