/*
 * Builds the explorer list, which holds several row types. Each item's typeItem is used as its
 * view type. That value picks a metadata row, a native ad row or a plain file row. Bookmark and
 * menu taps are passed to onItemFileClickListener through the holders. Whole-row taps go to
 * onClickItemRecyclerViewListener, which comes from BaseAdapter. Ad rows get no binding and no
 * click handling here.
 */
package com.daldavia.zoodocumentreader.adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.fileanalytic.BaseExplorerItem
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.fileanalytic.MetadataDocFile
import com.daldavia.libbase.libbase.extensions.inflate
import com.daldavia.libbase.libbase.views.list.BaseAdapter
import com.daldavia.zoodocumentreader.R

class FileAdapter(val activity: Activity) :
  BaseAdapter<BaseExplorerItem, RecyclerView.ViewHolder>() {

    interface OnItemFileClickListener {
        fun onClickBookmark(data: BaseExplorerItem, position: Int)
        fun onClickMenu(data: BaseExplorerItem, position: Int)
    }

    /**
     * Each holder copies this reference when it is created. Set it before the list builds its
     * rows, or the rows created earlier keep the old value.
     */
    var onItemFileClickListener: OnItemFileClickListener? = null

    override fun getItemViewType(position: Int): Int {
        return data[position].typeItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any other type than these is a plain file row.
            BaseExplorerItem.VIEW_TYPE_METADATA_DOC_FILE -> MetadataFileHolder(parent.inflate(R.layout.item_metadata_file), onItemFileClickListener)
            BaseExplorerItem.VIEW_TYPE_ADS -> AdsViewHolder(parent.inflate(R.layout.native_ads_list_file), activity)
            BaseExplorerItem.VIEW_TYPE_FILE -> FileHolder(parent.inflate(R.layout.item_file), onItemFileClickListener)
            else -> FileHolder(parent.inflate(R.layout.item_file), onItemFileClickListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // AdsViewHolder matches neither branch, so ad rows are left as their init block set them.
        if (holder is FileHolder) {
            val data = data[position]
            // If an item's typeItem says it is a file but the item is not an ExplorerFileItem,
            // this cast throws ClassCastException.
            holder.bind(data as ExplorerFileItem, position)
            holder.itemView.setOnClickListener {
                onClickItemRecyclerViewListener?.onItemClicked(this.data[position], position, holder.itemView)
            }
        } else if (holder is MetadataFileHolder) {
            val data = data[position]
            // The item must really be a MetadataDocFile, or this cast throws.
            holder.bind(data  as MetadataDocFile)
            holder.itemView.setOnClickListener {
                onClickItemRecyclerViewListener?.onItemClicked(this.data[position], position, holder.itemView)
            }
        }
    }
}
