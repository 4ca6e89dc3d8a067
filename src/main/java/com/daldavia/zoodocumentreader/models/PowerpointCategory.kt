package com.daldavia.zoodocumentreader.models

/**
 * Its background color is AllCategory's; its accent equals File.categoryColor for slides.
 */
class PowerpointCategory : CategoryMediaFile(POWERPOINT, "#fde6d6".lowercase(), "#e36134".lowercase()) {
    init {
        name = "Power Point"
    }
}
