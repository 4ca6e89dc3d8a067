/*
 * Callback for PremiumDialog's buy button; skuItemUI is null when no item is selected.
 */
package com.daldavia.zoodocumentreader.ui

interface OnClickedBuyListener {
    fun onClickedBuy(skuItemUI: SkuItemUI?)
}
