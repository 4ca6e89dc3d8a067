/*
 * Open, stateless base class that every event class here extends.
 */
package com.daldavia.docreader.events

open class BaseEvent
