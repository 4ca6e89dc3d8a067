package com.daldavia.zoodocumentreader.models

import com.daldavia.fileanalytic.FileExtension
import java.io.File

val File.categoryColor: String
    get() {
        // The first matching check wins; a path matching no check gets the same color as
        // bookmarks.
        return when {
            FileExtension.isPdf(path) -> "#e13f2b".lowercase()
            FileExtension.isDoc(path) -> "#3684e4".lowercase()
            FileExtension.isXls(path) -> "#339966".lowercase()
            FileExtension.isPowerpoint(path) -> "#e36134".lowercase()
            FileExtension.isText(path) -> "#90CAF9".lowercase()
            else -> "#6FA190".lowercase()
        }
    }
