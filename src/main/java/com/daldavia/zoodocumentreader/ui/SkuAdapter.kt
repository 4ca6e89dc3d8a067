/*
 * Single-selection list of SkuItemUI. Each row is bound by SkuViewHolder, and tapping a row makes
 * that row's item the only selected one, then redraws the list. getSelected returns the first item
 * flagged as selected, or null when none is.
 */
package com.daldavia.zoodocumentreader.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.libbase.libbase.extensions.inflate
import com.daldavia.libbase.libbase.views.list.BaseAdapter
import com.daldavia.zoodocumentreader.R

class SkuAdapter : BaseAdapter<SkuItemUI, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SkuViewHolder(parent.inflate(R.layout.item_sku))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SkuViewHolder) {
            holder.bind(getData()[position])
        }

        // The tap flips isSelected on the shared items themselves. notifyDataSetChanged then
        // rebinds every row, so each listener is rebuilt with a current position.
        holder.itemView.setOnClickListener {
            getData().forEachIndexed { index, skuItemUI ->
                skuItemUI.isSelected = index == position
            }
            notifyDataSetChanged()
        }
    }

    /**
     * PremiumDialog preselects the cheapest item, so this is null only when the data is empty or
     * nothing was ever marked.
     */
    fun getSelected(): SkuItemUI? {
        for (skuItemUI in getData()) {
            if (skuItemUI.isSelected) {
                return skuItemUI
            }
        }

        return null

    }
}
