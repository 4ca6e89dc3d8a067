package com.daldavia.zoodocumentreader.ui

import com.daldavia.docreader.tracking.Tracking

class HomeFragmentTrackingHelper {

    /**
     * Maps category 0..7 to an analytics event name. Any other value logs nothing.
     */
    fun tracking(categoryType: Int) {
        when (categoryType) {
            0 -> {
                Tracking.logEvent("open_all_files")
            }
            1 -> {
                Tracking.logEvent("open_pdf")
            }
            2 -> {
                Tracking.logEvent("open_doc")
            }
            3 -> {
                Tracking.logEvent("open_xls")
            }
            4 -> {
                Tracking.logEvent("open_txt")
            }
            5 -> {
                Tracking.logEvent("open_ppt")
            }
            6 -> {
                Tracking.logEvent("open_bookmark")
            }
            7 -> {
                Tracking.logEvent("open_screenshot")
            }
        }

    }
}
