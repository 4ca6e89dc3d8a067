/*
 * Word category: type DOC, display name "Word".
 */
package com.daldavia.zoodocumentreader.models

class DocCategory : CategoryMediaFile(DOC, "#dae6f6", "#3684e4") {
    init {
        name = "Word"
    }
}
