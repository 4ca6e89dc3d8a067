/*
 * File entry for a document that also stores the last page and a page count, both defaulting to 0.
 */
package com.daldavia.fileanalytic

class MetadataDocFile(val path: String, val lastPage: Int = 0, val pageCount: Int = 0): ExplorerFileItem(path) {
    init {
        typeItem = BaseExplorerItem.VIEW_TYPE_METADATA_DOC_FILE
    }
}
