package com.daldavia.libbase.libbase.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

/**
 * One interstitial kept loaded for the whole app; after each close the next one is loaded.
 */
object InterAds {
    private var interstitialAd: InterstitialAd? = null
    private var onClosed: (() -> Unit)? = null

    fun init(context: Context, adUnitId: String) {
        val ad = InterstitialAd(context)
        ad.setAdUnitId(adUnitId)
        ad.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                val done = onClosed
                onClosed = null
                ad.loadAd(AdRequest.Builder().build())
                done?.invoke()
            }
        })
        ad.loadAd(AdRequest.Builder().build())
        interstitialAd = ad
    }

    /**
     * Shows the loaded ad and calls onDone when it closes; with no loaded ad, calls onDone at once.
     */
    fun showIfCan(onDone: () -> Unit) {
        val ad = interstitialAd
        if (ad != null && ad.isLoaded) {
            onClosed = onDone
            ad.show()
        } else {
            onDone()
        }
    }
}
