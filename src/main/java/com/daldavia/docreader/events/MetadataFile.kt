/*
 * Event carrying a file's hash and path plus reading state: last page, swipe direction, night
 * mode, page count.
 */
package com.daldavia.docreader.events

class MetadataFile(
    val hash: Long,
    val path: String,
    val lastPage: Int,
    val swipeHorizontal: Boolean = false,
    val nightMode: Boolean = false,
    val pageCount: Int = 0
) : BaseEvent()
