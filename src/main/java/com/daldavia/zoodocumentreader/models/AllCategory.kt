/*
 * All-files category: type NONE, display name "All Files".
 */
package com.daldavia.zoodocumentreader.models

class AllCategory : CategoryMediaFile(NONE, "#fde6d6", "#e13f2b") {
    init {
        name = "All Files"
    }
}
