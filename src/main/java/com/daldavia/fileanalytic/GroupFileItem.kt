/*
 * Folder group entry whose child count comes from the caller and is kept up to date by the caller,
 * not read from disk.
 */
package com.daldavia.fileanalytic

class GroupFileItem(
    val path: String,
    var childCount: Int,
    override val lastModified: Long
) : ExplorerFileItem(path) {
    init {
        typeItem = VIEW_TYPE_GROUP_FOLDER
        // Replaces the count the parent read from the directory listing.
        itemNumber = childCount
    }

    fun increaseChildCount() {
        childCount++
        itemNumber = childCount
    }
}
