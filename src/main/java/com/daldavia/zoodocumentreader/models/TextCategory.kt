/*
 * Text category: type TEXT, display name "Text".
 */
package com.daldavia.zoodocumentreader.models

class TextCategory : CategoryMediaFile(TEXT, "#e5e8ed", "#b3b3b3") {
    init {
        name = "Text"
    }
}
