/*
 * Screenshot category: type SCREENSHOT, display name "Screenshot".
 */
package com.daldavia.zoodocumentreader.models

class ScreenShotCategory : CategoryMediaFile(SCREENSHOT, "#dae6f6", "#6fa190") {
    init {
        name = "Screenshot"
    }
}
