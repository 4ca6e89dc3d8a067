/*
 * Fills a row for a document that has reading metadata. It shows name, date, size and type icon,
 * plus a reading-progress percentage worked out from the last page read and the page count. The
 * menu and bookmark taps go to the adapter's file listener. As in FileHolder, the bookmark flag
 * starts at -1, is looked up in the favorites table on first bind, and is then cached on the item
 * as 0 or 1.
 */
package com.daldavia.zoodocumentreader.adapters

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daldavia.fileanalytic.MetadataDocFile
import com.daldavia.libbase.libbase.extensions.readableFileSize
import com.daldavia.libbase.libbase.extensions.toDate
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ZooDocumentReaderApplication
import com.daldavia.zoodocumentreader.ui.getIcon

class MetadataFileHolder(itemView: View, private val onItemFileClickListener: FileAdapter.OnItemFileClickListener?) :
  RecyclerView.ViewHolder(itemView) {

    fun bind(data: MetadataDocFile) {
        itemView.findViewById<TextView>(R.id.name).text = data.fileName
        itemView.findViewById<TextView>(R.id.lastAccess).text = data.file.lastModified().toDate()
        itemView.findViewById<TextView>(R.id.size).text = data.file.length().readableFileSize()
        // lastPage counts from zero. For example, lastPage 4 with pageCount 10 gives 5*100/10 =
        // 50%. Integer division drops fractions, and the zero check avoids dividing by zero.
        itemView.findViewById<TextView>(R.id.read_count).text = if (data.pageCount == 0) "0%" else "${(data.lastPage + 1) * 100 / data.pageCount}%"
        Glide.with(itemView.findViewById<ImageView>(R.id.icon))
            .load(data.file.absolutePath.getIcon())
            .into(itemView.findViewById(R.id.icon))
        itemView.findViewById<View>(R.id.menu).setOnClickListener {
            // bind has no position parameter, so this is the ViewHolder's own position property,
            // read when the click happens.
            onItemFileClickListener?.onClickMenu(data, position)
        }
        // The database is queried only while the flag is -1. Once 0 or 1 is stored on the item,
        // later binds reuse it.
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
