/*
 * Fills one subscription row from a SkuItemUI. It shows the description, the total price, the
 * per-month price followed by "/" and the localized month word, and a background chosen by
 * isSelected.
 */
package com.daldavia.zoodocumentreader.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.zoodocumentreader.R

class SkuViewHolder(val item: View) : RecyclerView.ViewHolder(item) {
    fun bind(skuItem: SkuItemUI) {
        item.findViewById<TextView>(R.id.tv_time).text = skuItem.skuDetails.description
        // A sale of 0 shows the bare price; a sale of 30 appends "(-30%)" to it.
        if (skuItem.sale == 0) {
            item.findViewById<TextView>(R.id.tv_price).text = skuItem.priceAmountFormatted()
        } else {
            item.findViewById<TextView>(R.id.tv_price).text = skuItem.priceAmountFormatted() + "(-" + skuItem.sale + "%)"
        }

        item.findViewById<TextView>(R.id.tv_one_month_price).text = skuItem.priceOneMonthFormatted() + "/" + item.context.getString(R.string.text_month)
        item.findViewById<View>(R.id.layout_item_sku).setBackgroundResource( if (skuItem.isSelected)  R.drawable.bg_item_sku_selected  else R.drawable.bg_item_sku )
    }
}
