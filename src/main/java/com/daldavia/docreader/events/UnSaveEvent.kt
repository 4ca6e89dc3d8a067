/*
 * Event holding a single path string, the same shape as SaveEvent.
 */
package com.daldavia.docreader.events

class UnSaveEvent(val path: String) : BaseEvent()
