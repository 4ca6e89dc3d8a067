/*
 * Picks a list icon for a file name or path: a drawable resource id for known document types, the
 * string itself for images, and a generic file icon otherwise.
 */
package com.daldavia.zoodocumentreader.ui

import com.daldavia.fileanalytic.FileExtension
import com.daldavia.zoodocumentreader.R

fun String.getIcon(): Any {
    // First match wins, and the return type is Any because the image branch yields a String rather
    // than an Int.
    return when {
        FileExtension.isPdf(this)        -> R.drawable.ic_file_pdf
        FileExtension.isPowerpoint(this) -> R.drawable.ic_file_ppt
        FileExtension.isText(this)       -> R.drawable.ic_file_txt
        FileExtension.isDoc(this)        -> R.drawable.ic_file_doc
        FileExtension.isImage(this)      -> this
        FileExtension.isXls(this)        -> R.drawable.ic_file_xls
        else                             -> R.drawable.ic_files
    }
}
