/*
 * Common base for every list entry. typeItem holds one of the view-type codes below, and
 * subclasses may reassign it in their init blocks. Two flags hold selection state, and
 * Serializable lets items go through Java serialization.
 */
package com.daldavia.fileanalytic

import java.io.Serializable

open class BaseExplorerItem(open var typeItem: Int) : Serializable {
    companion object {
        /**
         * Explorer type
         */
        const val VIEW_TYPE_FILE = 1
        const val VIEW_TYPE_ADS = 2
        const val VIEW_TYPE_STORAGE_INFO = 3

        /**
         * Analysis type
         */
        const val ANALYSIS_FILE_INFO_TYPE = 4
        const val VIEW_TYPE_MEDIA_GRID = 5
        const val VIEW_TYPE_DELETED_FILE = 6
        const val VIEW_TYPE_RECENT_FILE = 7
        const val VIEW_TYPE_SESSION_HEADER = 8
        const val VIEW_TYPE_CACHE = 9
        const val VIEW_TYPE_GROUP_FOLDER = 10
        const val VIEW_TYPE_METADATA_DOC_FILE = 11
    }

    /**
     * Both flags start false and are only stored here; this class does not link them to each
     * other.
     */
    var isSelectionMode = false
    var isSelected = false
}
