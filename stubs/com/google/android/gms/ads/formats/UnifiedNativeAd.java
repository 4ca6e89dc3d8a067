// Stand-in for Google Mobile Ads' UnifiedNativeAd: the plain assets of a stand-in test ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;

/**
 * Built directly from given assets, unlike the SDK's abstract class; getStore always gives null,
 * and after destroy getIcon and getMediaContent return null.
 */
public class UnifiedNativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private NativeAd.Image icon;
    private MediaContent mediaContent = new MediaContent();

    public UnifiedNativeAd(String headline, String body, String callToAction, String advertiser,
            Drawable iconDrawable) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.icon = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return iconDrawable;
            }
        };
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    /** The stand-in ads are not store apps: always null. */
    public String getStore() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Releases the ad's assets. */
    public void destroy() {
        icon = null;
        mediaContent = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
