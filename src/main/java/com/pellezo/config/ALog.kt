/*
 * Forwards a message to Android's Log at error level under the given tag.
 */
package com.pellezo.config

import android.util.Log

object ALog {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
