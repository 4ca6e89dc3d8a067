/*
 * Callback fired by CategoryAdapter with the clicked category, its position and the row view.
 */
package com.daldavia.zoodocumentreader.adapters

import android.view.View
import com.daldavia.zoodocumentreader.models.CategoryMediaFile

interface ItemRecyclerViewListener {
    fun onItemClicked(data: CategoryMediaFile, position: Int, view: View)
}
