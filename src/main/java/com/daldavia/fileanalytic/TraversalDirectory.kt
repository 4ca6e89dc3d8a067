package com.daldavia.fileanalytic

import java.io.File

/**
 * Walks the files below dir, depth first and into every sub-directory. A null or missing dir walks
 * nothing.
 */
class TraversalDirectory(private val dir: File?) {

    interface OnTraversalFile {
        /**
         * Returns false to stop the walk.
         */
        fun onTraversalFile(file: File): Boolean
    }

    fun traversal(listener: OnTraversalFile) {
        walk(dir, listener)
    }

    /**
     * Returns false once the listener has asked to stop.
     */
    private fun walk(folder: File?, listener: OnTraversalFile): Boolean {
        val children = folder?.listFiles() ?: return true
        for (child in children) {
            if (child.isDirectory) {
                if (!walk(child, listener)) return false
            } else if (!listener.onTraversalFile(child)) {
                return false
            }
        }
        return true
    }
}
