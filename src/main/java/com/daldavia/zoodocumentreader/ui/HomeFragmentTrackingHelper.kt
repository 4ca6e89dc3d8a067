/*
 * Stateless helper that turns a home-screen category code into at most one Tracking.logEvent call.
 */
package com.daldavia.zoodocumentreader.ui

import com.daldavia.docreader.tracking.Tracking
import com.daldavia.zoodocumentreader.models.CategoryFile

class HomeFragmentTrackingHelper {

    /**
     * Maps each CategoryFile type to an analytics event name. Any other value logs nothing.
     */
    fun tracking(categoryType: Int) {
        when (categoryType) {
            // NONE is the all-files category, so it logs OPEN_ALL_FILES rather than nothing.
            CategoryFile.NONE -> {
                Tracking.logEvent(Tracking.OPEN_ALL_FILES)
            }
            CategoryFile.PDF -> {
                Tracking.logEvent(Tracking.OPEN_PDF)
            }
            CategoryFile.DOC -> {
                Tracking.logEvent(Tracking.OPEN_DOC)
            }
            // Spreadsheets are reported under the OPEN_XLS event.
            CategoryFile.SHEET -> {
                Tracking.logEvent(Tracking.OPEN_XLS)
            }
            CategoryFile.TEXT -> {
                Tracking.logEvent(Tracking.OPEN_TXT)
            }
            CategoryFile.POWERPOINT -> {
                Tracking.logEvent(Tracking.OPEN_PPT)
            }
            // Bookmarks and screenshots are tracked like file types even though they are not
            // formats.
            CategoryFile.BOOKMARK -> {
                Tracking.logEvent(Tracking.OPEN_BOOKMARK)
            }
            CategoryFile.SCREENSHOT -> {
                Tracking.logEvent(Tracking.OPEN_SCREENSHOT)
            }
        }

    }
}
