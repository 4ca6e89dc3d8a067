/*
 * Shows one recent-file row: the text is the file name taken from the stored path, and the icon is
 * the image that the getIcon extension picks for that path, loaded by Glide.
 */
package com.daldavia.zoodocumentreader.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.ui.getIcon
import java.io.File

class RecentFileHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(data: RecentFile) {
        val file = File(data.path)
        // File.name only splits the path string, so the file need not exist.
        itemView.findViewById<TextView>(R.id.name).text = file.name
        itemView.findViewById<ImageView>(R.id.icon).apply {
            Glide.with(this)
                .load(data.path.getIcon())
                .into(this)
        }
    }
}
