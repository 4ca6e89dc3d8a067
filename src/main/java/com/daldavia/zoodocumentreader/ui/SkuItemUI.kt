/*
 * Wraps one SkuDetails for the subscription list and turns its micro-unit price into
 * whole-currency strings. The per-month figure divides by the month count that
 * BillingManager.skuMonthMap gives for the SKU id, or by 1 when the id is not in the map.
 */
package com.daldavia.zoodocumentreader.ui

import com.android.billingclient.api.SkuDetails
import com.daldavia.zoodocumentreader.billing.BillingManager
import java.text.NumberFormat
import java.util.Currency

class SkuItemUI(val index: Int, val skuDetails: SkuDetails, var sale: Int, var isBestChoice: Boolean = false, var isSelected: Boolean) {
    fun priceAmountFormatted(): String {
        return format(skuDetails.priceAmountMicros / 1000000)
    }

    private fun format(price: Long) : String {
        val numberFormat = NumberFormat.getCurrencyInstance()
        numberFormat.maximumFractionDigits = 0
        numberFormat.currency = Currency.getInstance(skuDetails.priceCurrencyCode)
        return numberFormat.format(price)
    }

    fun monthNumber() = BillingManager.skuMonthMap [skuDetails.sku] ?: 1

    fun priceOneMonth() : Long {
        // Integer division drops any remainder: 120,000,000 micros over 12 months gives 10.
        return skuDetails.priceAmountMicros / ( monthNumber() * 1000000 )
    }

    fun priceOneMonthFormatted() : String {
        return format(priceOneMonth())
    }
}
