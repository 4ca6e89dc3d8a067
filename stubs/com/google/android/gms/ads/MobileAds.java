// Stand-in for Google Mobile Ads' MobileAds: keeps the settings the app makes; the stand-in ads
// need no SDK start-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static Context appContext;
    private static boolean appMuted;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
