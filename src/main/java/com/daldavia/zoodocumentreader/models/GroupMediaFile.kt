/*
 * Picks a color string for a file from its path, using the first FileExtension check that matches
 * (PDF, Word, sheet, PowerPoint, text) and a default otherwise; the first four match their
 * categories' item colors.
 */
package com.daldavia.zoodocumentreader.models

import com.daldavia.fileanalytic.FileExtension
import java.io.File

val File.categoryColor: String
    get() {
        return when {
            FileExtension.isPdf(path) -> "#e13f2b"
            FileExtension.isDoc(path) -> "#3684e4"
            FileExtension.isXls(path) -> "#339966"
            FileExtension.isPowerpoint(path) -> "#e36134"
            FileExtension.isText(path) -> "#90caf9"
            else -> "#6fa190"
        }
    }
