/*
 * Fills a plain file row with name, modified date, size and a type icon. It also wires the menu
 * and bookmark taps to the adapter's file listener. The bookmark state is cached on the item as a
 * three-way flag: -1 means unknown, 0 means not bookmarked, 1 means bookmarked. The favorites
 * table is queried only on the first bind of an item whose flag is still -1.
 */
package com.daldavia.zoodocumentreader.adapters

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.libbase.libbase.extensions.readableFileSize
import com.daldavia.libbase.libbase.extensions.toDate
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ZooDocumentReaderApplication
import com.daldavia.zoodocumentreader.ui.getIcon

class FileHolder(itemView: View, private val onItemFileClickListener: FileAdapter.OnItemFileClickListener?) :
  RecyclerView.ViewHolder(itemView) {

    fun bind(data: ExplorerFileItem, position: Int) {
        itemView.findViewById<TextView>(R.id.name).text = data.fileName
        itemView.findViewById<TextView>(R.id.lastAccess).text = data.file.lastModified().toDate()
        itemView.findViewById<TextView>(R.id.size).text = data.file.length().readableFileSize()
        // Glide.with(view) ties the image load to that view, and the icon is chosen from the file
        // path.
        Glide.with(itemView.findViewById<ImageView>(R.id.icon))
            .load(data.file.absolutePath.getIcon())
            .into(itemView.findViewById(R.id.icon))
        itemView.findViewById<View>(R.id.menu).setOnClickListener {
            // The listener gets the position passed to bind, which can be stale if rows shift
            // later without being rebound.
            onItemFileClickListener?.onClickMenu(data, position)
        }
        // The lookup runs on the thread that calls bind, which for RecyclerView is the main
        // thread. The result is cached in the item, so later binds skip the database.
        if (data.isBookmark == -1) {
            val favoriteFileDao = DB.get(ZooDocumentReaderApplication.applicationContext()).favoriteFileDao()
            data.isBookmark = if (favoriteFileDao.getFavorite(data.file.absolutePath) == null) {
                0
            } else {
                1
            }
            Log.i("load-db", data.file.absolutePath)
        }
        itemView.findViewById<ImageView>(R.id.bookmark)
            .setImageResource(if (data.isBookmark == 1) R.drawable.ic_bookmark else R.drawable.ic_unbookmark)
        itemView.findViewById<ImageView>(R.id.bookmark).setOnClickListener {
            onItemFileClickListener?.onClickBookmark(data, position)
        }
    }
}
