/*
 * Binds a native ad's assets into the app's ad layout. Each asset view is first registered on the
 * ad view by id and then filled. Body and call to action hide as INVISIBLE, so the layout keeps
 * their space, while a missing icon goes GONE. setNativeAd comes last, once every asset view is in
 * place.
 */
package com.daldavia.zoodocumentreader

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

object DocReaderAds {

    /**
     * Fills adView (a view_ad_unified layout) with nativeAd's assets, then registers the ad.
     */
    fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.tv_ad_headline)
        adView.bodyView = adView.findViewById(R.id.tv_ad_body)
        adView.iconView = adView.findViewById(R.id.imv_ad_icon)
        adView.callToActionView = adView.findViewById(R.id.tv_ad_call_to_action)
        adView.storeView = adView.findViewById(R.id.tv_ad_store)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)
        // Muted, so video ads start silent.
        nativeAd.mediaContent.videoController.mute(true)

        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // The advertiser is preferred over the store; with neither, the store view keeps whatever
        // text it already had.
        if (nativeAd.advertiser != null) {
            (adView.storeView as TextView).text = nativeAd.advertiser
        } else if (nativeAd.store != null) {
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            // Made visible again, since a previous ad without an icon may have set it to GONE.
            adView.iconView.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }
}
