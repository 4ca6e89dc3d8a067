/*
 * Exit confirmation dialog: OK closes it and finishes the host activity, and Cancel only closes
 * it. For non-pro users, construction starts a native ad request. When the ad arrives, the
 * listener stores it, swaps the loading label for the ad view and fills that view through
 * populateUnifiedNativeAdView. show() checks the pro state again, so a status that turned pro
 * after construction still hides the ad container. nativeAd is public so the owning activity can
 * destroy it when it is itself destroyed.
 */
package com.daldavia.zoodocumentreader.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pellezo.utils.AdsUtil
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.billing.BillingManager

class ExitDialog(activity: Activity) : BaseDialog(activity) {


    /**
     * Stays null until an ad loads; MainActivity calls destroy on it in onDestroy.
     */
    var nativeAd: UnifiedNativeAd? = null
    var nativeAdView: UnifiedNativeAdView? = null


    private val onLoadAdNativeListener = object : AdsUtil.AdsNativeLoadListener {
        override fun onLoaded(unifiedNativeAd: UnifiedNativeAd) {
            nativeAd = unifiedNativeAd
            nativeAdView = findViewById<UnifiedNativeAdView>(R.id.view_ad_unified)
            nativeAdView?.visibility = View.VISIBLE
            // INVISIBLE keeps the label's space in the layout, so the dialog does not shift height
            // when the ad appears.
            findViewById<View>(R.id.tv_loading_ads)?.visibility = View.INVISIBLE
            populateUnifiedNativeAdView(unifiedNativeAd, nativeAdView!!)
        }

        // A failed load changes nothing, so the loading label stays visible and the ad view keeps
        // its layout visibility.
        override fun onFailed(loadAdError: LoadAdError) {
        }
    }

    init {
        setContentView(R.layout.layout_exit_dialog)

        // The dialog is dismissed before the activity finishes, so both close together on OK.
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
            activity.finish()
        }
        findViewById<TextView>(R.id.btn_cancel)
            .setOnClickListener {
                dismiss()
            }

        // Pro users get the ad container collapsed with GONE, and no ad request is made at all.
        if (BillingManager.isPro()) {
            findViewById<FrameLayout>(R.id.layout_ad).visibility = View.GONE
        } else {
            AdsUtil.loadNativeAd(activity, onLoadAdNativeListener, activity.getString(R.string.native_ads_home))
        }

    }

    override fun show() {
        if (BillingManager.isPro()) {
            findViewById<FrameLayout>(R.id.layout_ad).visibility = View.GONE
        }

        super.show()

        // Applied after super.show(), giving the window full screen width and a height that
        // follows its content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Assigns each asset view first, then fills text and images, and hides optional assets the ad
     * lacks. It registers the ad last.
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Set the media view.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.tv_ad_headline)
        adView.bodyView = adView.findViewById(R.id.tv_ad_body)
        adView.iconView = adView.findViewById(R.id.imv_ad_icon)
        adView.callToActionView = adView.findViewById(R.id.tv_ad_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // Optional assets are checked before they are displayed.
        val mediaContent = nativeAd.mediaContent
        // Any video in the media content starts muted.
        mediaContent.videoController.mute(true)


        adView.storeView = adView.findViewById(R.id.tv_ad_store)

        // Advertiser takes precedence over store; if both are null, the store view keeps whatever
        // text the layout gives it.
        if (nativeAd.advertiser != null) {
            (adView.storeView as TextView).text = nativeAd.advertiser
        } else if (nativeAd.store != null) {
            (adView.storeView as TextView).text = nativeAd.store
        }

        // Missing body and call-to-action use INVISIBLE and keep their space, whereas a missing
        // icon uses GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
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
            adView.iconView.visibility = View.VISIBLE
        }

        // Called after every asset view is assigned, so the ad view is registered with all of them
        // in place.
        adView.setNativeAd(nativeAd)
    }

}
