package com.daldavia.zoodocumentreader.models

/**
 * Its second color differs from File.categoryColor for text paths.
 */
class TextCategory : CategoryMediaFile(TEXT, "#e5e8ed".lowercase(), "#b3b3b3".lowercase()) {
    init {
        name = "Text"
    }
}
