/*
 * Classifies paths by the text of their extension, obtained through getExtension, and never looks
 * at file contents. Every check ignores case, so "Report.PDF" counts as a PDF. A path whose
 * extension matches none of the listed strings returns false from every check.
 */
package com.daldavia.fileanalytic

import com.daldavia.libbase.libbase.extensions.getExtension

object FileExtension {
    const val PDF = "pdf"
    const val DOCX = "docx"
    const val DOC = "doc"

    fun isPdf(path: String): Boolean {
        return PDF.equals(path.getExtension(), true)
    }

    fun isDoc(path: String): Boolean {
        return DOCX.equals(path.getExtension(), true) || DOC.equals(
            path.getExtension(),
            true
        )
    }

    fun isXls(path: String): Boolean {
        return "xls".equals(path.getExtension(), true) || "xlsx".equals(path.getExtension(), true)
    }

    fun isCSV(path: String): Boolean {
        return "csv".equals(path.getExtension(), true)
    }

    fun isPowerpoint(path: String): Boolean {
        return "pptx".equals(path.getExtension(), true) || "ppt".equals(path.getExtension(), true)
    }

    /**
     * Counts html as text along with txt.
     */
    fun isText(path: String): Boolean {
        return "txt".equals(path.getExtension(), true) || "html".equals(path.getExtension(), true)
    }

    /**
     * Covers only xls and xlsx; csv paths need a separate isCSV check.
     */
    fun isSheetCategory(path: String): Boolean {
        return isXls(path)
    }

    fun isImage(path: String): Boolean {
        return "png".equals(path.getExtension(), true) ||
                "jpg".equals(path.getExtension(), true)
    }
}
