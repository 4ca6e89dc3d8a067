/*
 * Lists media categories as rows built from item_category and sends row clicks to an optional
 * ItemRecyclerViewListener. Callers push a full list through setData, which replaces the contents
 * and redraws every row.
 */
package com.daldavia.zoodocumentreader.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daldavia.libbase.libbase.extensions.inflate
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.models.CategoryMediaFile

class CategoryAdapter : RecyclerView.Adapter<CategoryViewHolder>() {

    var onItemRecyclerViewListener: ItemRecyclerViewListener? = null
    private val data = arrayListOf<CategoryMediaFile>()

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * affect the adapter. An empty list clears every row.
     */
    fun setData(items: List<CategoryMediaFile>) {
        this.data.clear()
        this.data.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(parent.inflate(R.layout.item_category))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val data = data[position]
        holder.bind(data)
        holder.itemView.setOnClickListener {
            // The local val shadows the field, so this.data is needed here. The item is looked up
            // when the click happens, using the position captured at bind time.
            onItemRecyclerViewListener?.onItemClicked(this.data[position], position, it)
        }
    }
}
