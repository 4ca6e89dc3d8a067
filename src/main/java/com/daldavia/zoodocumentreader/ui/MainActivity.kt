/*
 * Host activity. It wraps its context with ViewPump, adds HomeFragment and builds the exit dialog
 * up front, so that dialog's ad request starts early. It connects a Play Billing client. Once
 * setup succeeds, it queries subscription details and owned subscriptions and hands both to
 * BillingManager. Purchases started through launchPurchaseFlow report back to the listener set in
 * onCreate. Back at the root shows the exit dialog, and onDestroy releases the ad and the billing
 * connection.
 */
package com.daldavia.zoodocumentreader.ui

import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.daldavia.libbase.libbase.ads.InterAds
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.billing.BillingManager
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class MainActivity : AZBaseActivity() {
    private var consentForm: ConsentForm? = null
    private var consentInformation: ConsentInformation? = null
    private lateinit var exitDialog: ExitDialog
    private lateinit var billingClient: BillingClient

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_main_activity)

        exitDialog = ExitDialog(this)

        addFragment(R.id.content, HomeFragment.newInstance())

        // Purchases reported by the store are kept by BillingManager (PRO flag, PurchasedEvent).
        billingClient = BillingClient.newBuilder(this)
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    BillingManager().savePurchase(purchases)
                }
            }
            .enablePendingPurchases()
            .build()
        // Both queries run inside onBillingSetupFinished because the client must be connected
        // before it can answer them.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A non-OK setup result leaves SKUs and purchases unqueried for this session.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
                val params = SkuDetailsParams.newBuilder()
                    .setSkusList(BillingManager.skuList)
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
                billingClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) BillingManager().saveSKU(skuDetailsList)
                }
                // Reloads the subscriptions the store already reports as owned, so the saved pro
                // state follows the account.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        BillingManager().savePurchase(purchases)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Opens the store's purchase screen for skuDetails; the outcome arrives at the purchases
     * listener set in onCreate.
     */
    fun launchPurchaseFlow(skuDetails: SkuDetails) {
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    override fun onDestroy() {
        // The ad is released before the billing connection is ended.
        exitDialog.nativeAd?.destroy()
        billingClient.endConnection()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A count of 1 is treated as the last screen: back shows the exit dialog instead of
        // popping HomeFragment.
        if (supportFragmentManager.backStackEntryCount == 1) {
            exitDialog.show()
            // This check uses FlavorUtils.isPro, not BillingManager; the interstitial callback
            // does nothing.
            if (!FlavorUtils.isPro()) {
                InterAds.showIfCan {

                }
            }
        } else {
            super.onBackPressed()
        }
    }

}
