/*
 * Shows recent files as item_recent_file rows. Each row is filled by RecentFileHolder, and row
 * taps go to the click listener inherited from BaseAdapter.
 */
package com.daldavia.zoodocumentreader.adapters

import android.view.ViewGroup
import com.daldavia.libbase.libbase.extensions.inflate
import com.daldavia.libbase.libbase.views.list.BaseAdapter
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.entities.RecentFile

class RecentFileAdapter : BaseAdapter<RecentFile, RecentFileHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentFileHolder {
        return RecentFileHolder(parent.inflate(R.layout.item_recent_file))
    }

    override fun onBindViewHolder(holder: RecentFileHolder, position: Int) {
        val data = data[position]
        holder.bind(data)
        holder.itemView.setOnClickListener {
            // The item is fetched from the list when the tap happens, using the position captured
            // at bind time.
            onClickItemRecyclerViewListener?.onItemClicked(this.data[position], position, holder.itemView)
        }
    }
}
