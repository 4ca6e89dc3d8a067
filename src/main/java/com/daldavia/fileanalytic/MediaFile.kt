/*
 * Holds a media file's path, size, type code and modification time; nothing can change after
 * construction.
 */
package com.daldavia.fileanalytic

class MediaFile(
    val path: String,
    val size: Long,
    val mediaType: Int,
    val lastModified: Long
)
