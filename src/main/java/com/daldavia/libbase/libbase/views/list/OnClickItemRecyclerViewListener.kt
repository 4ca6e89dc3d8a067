package com.daldavia.libbase.libbase.views.list

import android.view.View

interface OnClickItemRecyclerViewListener<T> {
    fun onItemClicked(data: T, position: Int, view: View)

    /**
     * True when the long click is consumed.
     */
    fun onItemLongClicked(data: T, position: Int, view: View): Boolean
}
