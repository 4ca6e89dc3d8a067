/*
 * PowerPoint category: type POWERPOINT, display name "Power Point".
 */
package com.daldavia.zoodocumentreader.models

class PowerpointCategory : CategoryMediaFile(POWERPOINT, "#fde6d6", "#e36134") {
    init {
        name = "Power Point"
    }
}
