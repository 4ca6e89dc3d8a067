// Stand-in for Google Mobile Ads' AdLoader: each loadAd delivers one plain test native ad at once,
// during the call.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Delivers one fixed test native ad to both listeners during loadAd itself, ignoring request,
 * context and ad unit id; the real AdLoader fetches asynchronously and reports later.
 */
public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        UnifiedNativeAd ad = new UnifiedNativeAd("Test ad", "This is a test ad.", "Open",
                "Test advertiser", new ColorDrawable(Color.LTGRAY));
        if (nativeAdListener != null) {
            nativeAdListener.onUnifiedNativeAdLoaded(ad);
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
