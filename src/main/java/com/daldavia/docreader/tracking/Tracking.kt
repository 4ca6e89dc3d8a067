/*
 * Sends named analytics events to Firebase Analytics through one shared object. Callers pass one
 * of the string constants below as the event name, optionally with a single string parameter. The
 * Firebase client is fetched once, when the object is first used, and every call reuses it. The
 * methods differ only in how they build the parameter Bundle.
 */
package com.daldavia.docreader.tracking

import android.net.Uri
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Tracking {
    const val EXTERNAL_URI_AUTHOR = "external_uri_author"

    const val OPEN_PDF = "open_pdf"
    const val OPEN_TXT = "open_txt"
    const val OPEN_DOC = "open_doc"
    const val OPEN_PPT = "open_ppt"
    const val OPEN_XLS = "open_xls"

    const val NIGHT_MODE_ON = "night_mode_on"
    const val NIGHT_MODE_OFF = "night_mode_off"

    const val FULL_SCREEN_MODE = "full_screen_mode"

    const val GO_TO_PAGE = "go_to_page"

    const val SCROLL_HORIZONTAL = "scroll_horizontal"
    const val SCROLL_VERTICAL = "scroll_vertifcal"

    const val BOOKMARK = "bookmark"
    const val OPEN_BOOKMARK = "open_bookmark"

    const val TAKE_SCREENSHOT = "take_screenshot"
    const val OPEN_SCREENSHOT = "open_screenshot"
    const val OPEN_SEARCH = "open_search"

    const val FEEDBACK = "feedback"

    const val OPEN_ALL_FILES = "open_all_files"
    const val OPEN_FILE_ON_RECENT_APP = "open_file_on_recent_app"
    const val OPEN_FILE_FROM_OTHER_APP = "open_file_from_other_app"

    private var firebaseAnalytics = Firebase.analytics

    /**
     * Passes no parameters, so the event carries only its name.
     */
    fun logEvent(eventName: String) {
        firebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Attaches exactly one string parameter, stored under the caller's key.
     */
    fun logEvent(eventName: String, key: String, value: String) {
        firebaseAnalytics.logEvent(eventName, Bundle().apply {
            putString(key, value)
        })
    }

    /**
     * The feedback text goes under Firebase's standard content parameter key.
     */
    fun logFeedback(feedback: String) {
        firebaseAnalytics.logEvent(FEEDBACK, Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT, feedback)
        })
    }

    /**
     * Logs nothing when uri is null; otherwise records the full string form of the URI under the
     * key "uri".
     */
    fun logExternalUri(uri: Uri?) {
        uri?.let {
            firebaseAnalytics.logEvent(EXTERNAL_URI_AUTHOR, Bundle().apply {
                putString("uri", uri.toString())
            })
        }
    }

}
