/*
 * Counts started activities to tell when the whole app leaves the screen and comes back. At most
 * one ad is held: loadAd fetches one unless a load is running or an ad is waiting, showAd spends
 * it, and its dismiss callback loads the next. When the count goes from 0 to 1 after the app was
 * in the background, the ad shows on that activity, unless it is the ad SDK's own AdActivity. Pro
 * builds neither load nor show.
 */
package com.daldavia.zoodocumentreader.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows an app-open ad (non-pro builds) each time the app comes back from the background, on the
 * activity that returns. The first launch shows none.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private var isShowing = false
    private var startedActivities = 0
    private var wasInBackground = false

    /**
     * Activities started before this manager is built are not counted.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        loadAd()
    }

    private fun loadAd() {
        if (FlavorUtils.isPro() || isLoading || appOpenAd != null) return
        isLoading = true
        AppOpenAd.load(
            application, AD_UNIT_ID, AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                    isLoading = false
                    appOpenAd = ad
                }

                override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                }
            })
    }

    private fun showAd(activity: Activity) {
        if (FlavorUtils.isPro() || isShowing) return
        // With no ad ready, this return starts a load instead, so a later return from the
        // background can show one.
        val ad = appOpenAd ?: return loadAd()
        appOpenAd = null
        isShowing = true
        ad.show(activity, object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                loadAd()
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        // Example: the app is in the background (count 0, wasInBackground true); an activity
        // starts, the count becomes 1, the ad shows and the flag resets.
        startedActivities++
        if (startedActivities == 1) {
            if (wasInBackground && activity !is AdActivity) showAd(activity)
            wasInBackground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        // A rotation stops and restarts the activity without the app leaving the screen.
        if (startedActivities == 0 && !activity.isChangingConfigurations) wasInBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Google's public test unit for app-open ads. */
        private const val AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294"
    }
}
