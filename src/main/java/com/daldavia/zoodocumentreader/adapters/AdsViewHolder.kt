/*
 * Shows a native ad inside a list row and loads it only once, when the holder is created. The
 * loading label stays up until the ad arrives. On success the label is hidden and the ad view is
 * filled. On failure the ad view is collapsed.
 */
package com.daldavia.zoodocumentreader.adapters

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pellezo.utils.AdsUtil
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.daldavia.zoodocumentreader.DocReaderAds
import com.daldavia.zoodocumentreader.R

class AdsViewHolder(val item: View, activity: Activity): RecyclerView.ViewHolder(item) {

    init {
        // The ad is requested only if the inflated layout starts with the loading label visible.
        // The ad view is made invisible rather than gone, so it keeps its space in the row while
        // the request runs.
        if (item.findViewById<View>(R.id.tv_loading_ads).visibility == View.VISIBLE) {
            item.findViewById<View>(R.id.view_ad_unified).visibility = View.INVISIBLE
            AdsUtil.loadNativeAd(
                activity, object :
                    AdsUtil.AdsNativeLoadListener {
                    override fun onLoaded(unifiedNativeAd: UnifiedNativeAd) {
                        item.findViewById<View>(R.id.view_ad_unified).visibility = View.VISIBLE
                        item.findViewById<View>(R.id.tv_loading_ads).visibility = View.INVISIBLE
                        DocReaderAds.populateUnifiedNativeAdView(
                            unifiedNativeAd,
                            item.findViewById(R.id.view_ad_unified)
                        )
                    }

                    // On failure only the ad view is set to GONE. The loading label keeps its
                    // current visibility.
                    override fun onFailed(loadAdError: LoadAdError) {
                        item.findViewById<View>(R.id.view_ad_unified)
                            .visibility = View.GONE
                    }
                }, item.context.getString(R.string.native_ads_list_file)
            )
        }
    }
    /**
     * Binding does no work, so a recycled holder keeps showing whatever ad its init block loaded.
     */
    fun bind() {

    }

}
