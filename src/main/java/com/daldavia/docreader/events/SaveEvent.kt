/*
 * Event whose only data is the path string of one file.
 */
package com.daldavia.docreader.events

class SaveEvent(val path: String) : BaseEvent()
