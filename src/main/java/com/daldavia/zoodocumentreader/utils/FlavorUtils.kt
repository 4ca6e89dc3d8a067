package com.daldavia.zoodocumentreader.utils

import com.daldavia.zoodocumentreader.BuildConfig

object FlavorUtils {
    /**
     * Whether this build is the pro flavour; fixed when the app is built.
     */
    fun isPro(): Boolean = BuildConfig.FLAVOR == "pro"
}
