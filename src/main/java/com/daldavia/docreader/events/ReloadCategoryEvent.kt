/*
 * Payload-free BaseEvent subclass, told apart from other events only by type.
 */
package com.daldavia.docreader.events

class ReloadCategoryEvent : BaseEvent()
