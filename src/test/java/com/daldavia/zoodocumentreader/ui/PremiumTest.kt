/*
 * Drives the premium purchase dialog against a shadowed billing client. StoreShadow records the
 * SKU of each launched billing flow. While its static paid flag is false it calls through to the
 * client's own flow; when the flag is true it answers with a completed purchase of that SKU. The
 * tests cover opening the dialog from the home banner, choosing a row and pressing Buy, and the
 * paid path that marks the app pro and hides the banner and ads. They also cover the dialog
 * opening by itself at most once per 24 h, and how rows derive month price, discount and best
 * choice from SKU prices. Every test that presses Buy sets paid first, because the flag is shared.
 */
package com.daldavia.zoodocumentreader.ui

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.daldavia.docreader.events.PurchasedEvent
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.AppHost
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.billing.BillingManager
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

const val STAND_IN = "com.android.billingclient.api.BillingClient\$CatalogueBillingClient"

/** Test-only shadow of the billing stand-in's client: notes each launched SKU; when paid, the purchase completes. */
@Implements(className = STAND_IN, isInAndroidSdk = false)
class StoreShadow {
    /**
     * The real client instance, used to call its own launchBillingFlow and to read its listener
     * reflectively.
     */
    @RealObject lateinit var real: Any

    @Implementation
    fun launchBillingFlow(a: Activity, p: BillingFlowParams): BillingResult {
        launched += p.skuDetails.sku
        // Unpaid: the client's own implementation runs unchanged, so its normal result decides
        // what the app sees.
        if (!paid) return Shadow.directlyOn(
            real, STAND_IN, "launchBillingFlow", from(Activity::class.java, a), from(BillingFlowParams::class.java, p)
        )
        // The listener is read from the client's purchasesUpdatedListener field, so the answer
        // reaches the app through the same callback the client would use.
        val l = ReflectionHelpers.getField<PurchasesUpdatedListener>(real, "purchasesUpdatedListener")
        // A purchase with purchaseState 1 whose only product is the launched SKU; the empty second
        // argument is the signature.
        val bought = Purchase("""{"purchaseState":1,"productIds":["${p.skuDetails.sku}"]}""", "")
        // Posting to the main looper delivers the update after launchBillingFlow has returned, and
        // AppHost.settle() in the test runs it.
        Handler(Looper.getMainLooper()).post { l.onPurchasesUpdated(BillingResult(0, ""), listOf(bought)) }
        return BillingResult(0, "")
    }

    companion object {
        /**
         * Static, since Robolectric builds a shadow per client object while the tests set the flag
         * from outside.
         */
        var paid = false
        /**
         * Never cleared here; the test that asserts on it clears it first.
         */
        val launched = ArrayList<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StoreShadow::class], instrumentedPackages = ["com.android.billingclient"])
class PremiumTest {
    /**
     * The most recently shown dialog must be the PremiumDialog; otherwise the cast fails the test.
     */
    private fun premium() = ShadowDialog.getLatestDialog() as PremiumDialog
    private fun Dialog.rc() = findViewById<RecyclerView>(R.id.rc_sku)
    private fun Dialog.skus() = (rc().adapter as SkuAdapter).getData()
    /**
     * Counts every PremiumDialog shown so far, so a rise after a launch means the launch opened a
     * new one.
     */
    private fun shown() = ShadowDialog.getShownDialogs().count { it is PremiumDialog }

    @Test
    fun `banner opens the SKU list, a row is chosen, Buy launches it, the store answers unpaid`() {
        StoreShadow.paid = false
        StoreShadow.launched.clear()
        val home = AppHost.home()
        val banner = home.findViewById<View>(R.id.layout_get_premium)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        // Lets the dialog load its SKUs and bind its rows before they are read.
        AppHost.settle()
        val d = premium()
        val rows = (0..1).map { d.rc().findViewHolderForAdapterPosition(it)!!.itemView }
        // Each row joins duration, price and per-month price with spaces, and the 1-month SKU
        // comes first.
        assertEquals(listOf("1 month $4 $4/month", "12 months $29(-50%) $2/month"), rows.map { v ->
            listOf(R.id.tv_time, R.id.tv_price, R.id.tv_one_month_price).joinToString(" ") { v.findViewById<TextView>(it).text }
        })
        // Pairs are (isBestChoice, isSelected): the 12-month row is both best and preselected on
        // opening, and the first row is neither.
        assertEquals(listOf(false to false, true to true), d.skus().map { it.isBestChoice to it.isSelected })
        rows[0].performClick()
        // Clicking row 0 moves the selection to it and clears the other, so one row at most is
        // selected.
        assertEquals(listOf(true, false), d.skus().map { it.isSelected })
        d.findViewById<View>(R.id.tv_buy).performClick()
        AppHost.settle()
        assertEquals(listOf("sub_1"), StoreShadow.launched)
        // With the store unpaid, the dialog still closes, and neither pro check turns true.
        assertFalse(d.isShowing || BillingManager.isPro() || FlavorUtils.isPro())
        assertEquals(View.VISIBLE, banner.visibility)
        // The ad area stays visible while the user is not pro.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.layout_ad).visibility)
        banner.performClick()
        // A reopened dialog closes on Cancel.
        premium().findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(premium().isShowing)
    }

    @Test
    fun `pro path with the store set paid by this test, PRO, PurchasedEvent, banner and ads hidden`() {
        StoreShadow.paid = true
        // The subscription is made before buying so that the single PurchasedEvent is captured.
        val events = RxBus.events(PurchasedEvent::class.java).test()
        val home = AppHost.home()
        home.findViewById<View>(R.id.layout_get_premium).performClick()
        AppHost.settle()
        // Buy uses the preselected 12-month row, which is why sub_12 ends up in the saved purchase
        // string.
        premium().findViewById<View>(R.id.tv_buy).performClick()
        AppHost.settle()
        events.assertValueCount(1)
        assertTrue(BillingManager.isPro() && Prefs.getString("purchase", "").contains("sub_12"))
        // BillingManager.isPro becomes true from the purchase while FlavorUtils.isPro stays false,
        // so the two checks are independent.
        assertFalse(FlavorUtils.isPro())
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_get_premium).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_ad).visibility)
        home.onBackPressed()
        // Back on the home screen shows an ExitDialog, whose ad area is also hidden for a pro
        // user.
        val exit = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(exit.isShowing)
        assertEquals(View.GONE, exit.findViewById<View>(R.id.layout_ad).visibility)
    }

    @Test
    fun `opens by itself only once SKUs exist, then not again within 24 h`() {
        // The first home launch shows no PremiumDialog, matching the test name's rule that it
        // opens only once SKUs exist.
        AppHost.home()
        assertEquals(0, shown())
        // reopened launches MainActivity again and reports whether that showed one more
        // PremiumDialog than before.
        fun reopened(): Boolean = shown().let { n -> AppHost.launch(MainActivity::class.java); shown() > n }
        assertTrue(reopened())
        // Right after it has been shown, a relaunch does not show it again.
        assertFalse(reopened())
        // A stored show time 23 h back still blocks it; 24 h and 1 s back allows it, so the gap is
        // measured from KEY_PREMIUM_SHOW_TIME.
        Prefs.putLong(PremiumDialog.KEY_PREMIUM_SHOW_TIME, System.currentTimeMillis() - 23 * 3600_000)
        assertFalse(reopened())
        Prefs.putLong(PremiumDialog.KEY_PREMIUM_SHOW_TIME, System.currentTimeMillis() - 24 * 3600_000 - 1000)
        assertTrue(reopened())
    }

    @Test
    fun `rows, month price truncated, discount against the first, cheapest a month best, earliest on a tie`() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun rows(vararg s: Pair<String, Long>): List<String> {
            // saveSKU stores the SKUs that the dialog reads when built; the dialog's row order
            // need not follow the order given here.
            BillingManager().saveSKU(s.map { sku(it.first, it.second) }.toMutableList())
            val d = PremiumDialog(act, object : OnClickedBuyListener {
                override fun onClickedBuy(skuItemUI: SkuItemUI?) {}
            })
            // Each row reads sku, month price, sale percent, and whether it is both best choice
            // and selected.
            return d.skus().map { "${it.skuDetails.sku} ${it.priceOneMonth()} ${it.sale} ${it.isBestChoice && it.isSelected}" }
        }
        // sub_12 at 90 000 000 micros is 90, and 90 / 12 = 7.5 truncates to 7; sub_1 is 10 a
        // month. The sale is then 1 - 7/10 = 30 percent against the first row, and sub_1 sorts
        // first although given second.
        assertEquals(listOf("sub_1 10 0 false", "sub_12 7 30 true"), rows("sub_12" to 90_000_000, "sub_1" to 10_000_000))
        // A tie: 36 / 12 = 3 equals sub_1's 3, so the sale is 0 and best choice goes to the
        // earliest row, sub_1.
        assertEquals(listOf("sub_1 3 0 true", "sub_12 3 0 false"), rows("sub_1" to 3_000_000, "sub_12" to 36_000_000))
    }
}

/**
 * Builds SkuDetails from JSON in which only productId, price_amount_micros and the description's
 * id vary.
 */
private fun sku(id: String, micros: Long) = SkuDetails(
    """{"productId":"$id","type":"subs","price":"p","price_amount_micros":$micros,"price_currency_code":"USD","title":"t","description":"d $id"}"""
)
