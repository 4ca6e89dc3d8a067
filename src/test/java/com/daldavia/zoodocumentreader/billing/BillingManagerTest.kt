package com.daldavia.zoodocumentreader.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

fun sku(id: String, micros: Long) = SkuDetails(
    """{"productId":"$id","type":"subs","price":"p","price_amount_micros":$micros,"price_currency_code":"USD","title":"t","description":"d $id"}"""
)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillingManagerTest {
    @Test
    fun `SKUs kept cheapest first (ties in order) and restored, a pending purchase is not PRO`() {
        val m = BillingManager()
        assertEquals(0, m.getSKUs().size)
        m.saveSKU(mutableListOf(sku("sub_12", 29_990_000), sku("b", 4_990_000), sku("a", 4_990_000)))
        assertEquals(
            listOf("b 4990000 USD d b", "a 4990000 USD d a", "sub_12 29990000 USD d sub_12"),
            m.getSKUs().map { "${it.sku} ${it.priceAmountMicros} ${it.priceCurrencyCode} ${it.description}" }
        )
        m.savePurchase(listOf(Purchase("""{"purchaseState":2,"productIds":["sub_1"]}""", "")))
        assertFalse(BillingManager.isPro())
    }
}
