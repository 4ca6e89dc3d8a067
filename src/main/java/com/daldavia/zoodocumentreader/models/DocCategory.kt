package com.daldavia.zoodocumentreader.models

/**
 * Its second color equals File.categoryColor for doc paths.
 */
class DocCategory : CategoryMediaFile(DOC, "#dae6f6".lowercase(), "#3684e4".lowercase()) {
    init {
        name = "Word"
    }
}
