/*
 * Fills one category row: a Glide-loaded icon, a background tinted with the category's color
 * string, a title with the file count, and the total size with the count again.
 */
package com.daldavia.zoodocumentreader.adapters

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daldavia.libbase.libbase.extensions.readableFileSize
import com.daldavia.libbase.libbase.extensions.setColorFilter
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.models.CategoryMediaFile

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(data: CategoryMediaFile) {
        itemView.findViewById<View>(R.id.layout).setColorFilter(data.color)
        Glide.with(itemView.context).load(data.iconRes).into(itemView.findViewById(R.id.icon))
        // Color.parseColor throws IllegalArgumentException if data.color is not a valid color
        // string. The tint uses SRC_ATOP, so it recolors only the drawable's opaque pixels.
        itemView.findViewById<View>(R.id.layout).background.setColorFilter(Color.parseColor(data.color), PorterDuff.Mode.SRC_ATOP)
        // An alpha of 89 out of 255 leaves the tinted background at about 35% opacity.
        itemView.findViewById<View>(R.id.layout).background.alpha = 89
        itemView.findViewById<TextView>(R.id.name).text = "${data.name} (${data.fileCount})"
        // For example, size 2048 and count 3 show the readable size followed by " (3)".
        itemView.findViewById<TextView>(R.id.lastAccess).text = "${data.size.readableFileSize()} (${data.fileCount})"

    }

}
