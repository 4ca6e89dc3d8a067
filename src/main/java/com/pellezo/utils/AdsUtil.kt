package com.pellezo.utils

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd

object AdsUtil {

    interface AdsNativeLoadListener {
        fun onLoaded(unifiedNativeAd: UnifiedNativeAd)
        fun onFailed(loadAdError: LoadAdError)
    }

    /**
     * Requests one native ad. Returns the ad when it was delivered during this call, else null
     * (a later delivery reaches only the listener). An ad arriving after the activity is gone is
     * destroyed unused.
     */
    @JvmStatic
    fun loadNativeAd(
        activity: Activity,
        listener: AdsNativeLoadListener,
        adUnitId: String
    ): UnifiedNativeAd? {
        var loadedAd: UnifiedNativeAd? = null
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forUnifiedNativeAd { ad ->
                if (activity.isFinishing || activity.isDestroyed) {
                    ad.destroy()
                } else {
                    loadedAd = ad
                    listener.onLoaded(ad)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener.onFailed(loadAdError)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        return loadedAd
    }
}
