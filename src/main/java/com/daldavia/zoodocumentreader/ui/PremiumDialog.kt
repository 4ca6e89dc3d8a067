/*
 * Subscription picker. It builds SkuItemUI rows from the SKUs BillingManager saved and marks the
 * cheapest per-month option as best choice and preselected. It shows itself only when that list is
 * non-empty. Buy passes the adapter's selection to the listener and closes the dialog. Each show
 * stores a timestamp in Prefs, and canShow uses it to allow the dialog at most once per 24 hours.
 */
package com.daldavia.zoodocumentreader.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.billing.BillingManager

class PremiumDialog(context: Context, val onClickedBuyListener: OnClickedBuyListener) : Dialog(context) {


    private val adapter = SkuAdapter()

    companion object {
        const val KEY_PREMIUM_SHOW_TIME = "KEY_PREMIUM_SHOW_TIME"
        fun canShow(): Boolean {
            val lastShownAt = Prefs.getLong(KEY_PREMIUM_SHOW_TIME, 0)
            // 24*60*60*1000 = 86,400,000 ms. With no stored time the default 0 makes the
            // difference huge, so the first check returns true.
            return (System.currentTimeMillis() - lastShownAt) > 24 * 60 * 60 * 1000
        }
    }

    init {
        // The feature request has to happen before setContentView adds content to the window.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(R.drawable.bg_white_round)
        this.setContentView(R.layout.dialog_premium)

        showSku()

        findViewById<View>(R.id.tv_buy).setOnClickListener {
            val selected = adapter.getSelected()
            onClickedBuyListener.onClickedBuy(selected)
            dismiss()
        }

        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        // The timestamp is written on show rather than on construction, so a dialog that never
        // shows because it has no SKUs does not reset the 24-hour window.
        setOnShowListener {
            Prefs.putLong(KEY_PREMIUM_SHOW_TIME, System.currentTimeMillis())
        }

        // showSku fills the adapter only when SKUs exist, so an empty store list leaves the dialog
        // hidden.
        if (adapter.getData().isNotEmpty()) {
            show()
        }
    }

    private fun showSku() {
        val skus = BillingManager().getSKUs()
        var lowestPriceIndex = 0
        var lowestPrice = Long.MAX_VALUE;
        var index = 0


        // set data
        val data = ArrayList<SkuItemUI>()

        for (sku in skus) {
            val item = SkuItemUI(index, sku, 0, false, false)

            if (data.size > 0) {
                // Discount is measured against the first SKU's monthly price: first 1000, this 750
                // gives (1 - 0.75) * 100 = 25. The first item keeps sale 0, and the float division
                // avoids truncating to 0.
                val sale = (1 - item.priceOneMonth().toFloat() / data[0].priceOneMonth()) * 100
                item.sale = sale.toInt()
            }
            data.add(item)


            // A strict comparison keeps the earliest index when two SKUs tie for the lowest
            // monthly price.
            if (lowestPrice > item.priceOneMonth()) {
                lowestPrice = item.priceOneMonth()
                lowestPriceIndex = index
            }

            index++

        }

        if (data.isNotEmpty()) {
            data[lowestPriceIndex].isBestChoice = true
            data[lowestPriceIndex].isSelected = true
            adapter.setData(data)
            findViewById<RecyclerView>(R.id.rc_sku).apply {
                adapter = this@PremiumDialog.adapter
                layoutManager = LinearLayoutManager(context)
            }
        }
    }


}
