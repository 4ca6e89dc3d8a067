/*
 * Adds two color strings, an icon resource, file count and byte size to a category; reset() sets
 * count and size back to zero.
 */
package com.daldavia.zoodocumentreader.models

open class CategoryMediaFile(val categoryType: Int, open val color: String, open val itemCategoryColor: String) :
    CategoryFile(categoryType) {
    var iconRes = 0
    open var fileCount: Int = 0
    open var size: Long = 0

    fun reset() {
        size = 0
        fileCount = 0
    }
}
