/*
 * Keeps billing data in shared preferences through Prefs. Product details are sorted by price and
 * saved as JSON. Purchases are also saved as JSON, together with a PRO flag worked out from them.
 * When any purchase is PURCHASED, a PurchasedEvent is published on RxBus, and isPro reads the
 * saved flag back.
 */
package com.daldavia.zoodocumentreader.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.docreader.events.PurchasedEvent
import com.daldavia.libbase.libbase.eventbus.RxBus
import java.util.Collections

class BillingManager {

    fun saveSKU(skuList: List<SkuDetails>) {
        // Sort by price, cheapest first
        Collections.sort(skuList, object : Comparator<SkuDetails> {
            override fun compare(o1: SkuDetails?, o2: SkuDetails?): Int {
                // A null entry counts as price zero. For example, 4990000 against 990000 micros
                // gives a positive difference, so the result is 1.
                val l: Long = (o1?.priceAmountMicros ?: 0L) - (o2?.priceAmountMicros ?: 0L)
                return if (l == 0L) 0 else if (l > 0) 1 else -1
            }
        })
        Prefs.putString("SKU", Gson().toJson(skuList))
    }

    fun getSKUs(): ArrayList<SkuDetails> {
        val gson = Gson()
        val json = Prefs.getString("SKU", null)
        // With nothing stored, the result is a new empty list.
        return if (json != null) gson.fromJson<Any>(
            json,
            object : TypeToken<java.util.ArrayList<SkuDetails?>?>() {}.type
        ) as ArrayList<SkuDetails> else ArrayList()
    }

    fun savePurchase(purchaseList: List<Purchase>) {
        val json = Gson().toJson(purchaseList)
        Prefs.putString("purchase", json)
        // The flag is rewritten on every call, so an empty list sets PRO back to false.
        var isUpPro = false
        for (it in purchaseList) {
            if (it.purchaseState == Purchase.PurchaseState.PURCHASED) isUpPro = true
        }
        if (isUpPro) RxBus.publish(PurchasedEvent())
        Prefs.putBoolean("PRO", isUpPro)
    }

    companion object {
        val skuList: List<String> = ArrayList<String>().apply {
            add("sub_1")
            add("sub_12")
        }
        val skuMonthMap = HashMap<String, Int>().apply {
            put("sub_1", 1)
            put("sub_12", 12)
        }

        fun isPro(): Boolean = Prefs.getBoolean("PRO", false)
    }
}
