/*
 * Bookmark category: type BOOKMARK, display name "Bookmark".
 */
package com.daldavia.zoodocumentreader.models

class FavoriteCategory : CategoryMediaFile(BOOKMARK, "#e6f4fe", "#6fa190") {
    init {
        name = "Bookmark"
    }
}
