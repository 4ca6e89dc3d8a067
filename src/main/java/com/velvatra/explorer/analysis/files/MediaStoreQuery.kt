/*
 * Reads the Android MediaStore files table for external storage and turns its rows into explorer
 * items. scanAllMedia walks the cursor and streams each row as a MediaFile to a callback.
 * listAllMedia and groupMedia build on that walk, filter with a caller predicate and drop rows
 * whose file is gone from disk. listAllMedia yields one item per file, while groupMedia yields one
 * item per parent folder. listInDirectory runs its own path-prefix query and passes direct
 * children of a folder to a callback.
 */
package com.velvatra.explorer.analysis.files

import android.content.Context
import android.provider.MediaStore
import com.daldavia.fileanalytic.BaseExplorerItem
import com.daldavia.fileanalytic.ExplorerFileItem
import com.daldavia.fileanalytic.GroupFileItem
import com.daldavia.fileanalytic.MediaFile
import com.daldavia.libbase.libbase.extensions.getIntValue
import com.daldavia.libbase.libbase.extensions.getLongValue
import com.daldavia.libbase.libbase.extensions.getStringValue
import java.io.File

object MediaStoreQuery {
    /**
     * Any exception, including one thrown by the callback, is caught and printed, so the scan just
     * stops early without telling the caller; a null cursor returns without any callback.
     */
    fun scanAllMedia(context: Context, result: (MediaFile) -> Unit) {
        try {
            val contentResolver = context.contentResolver
            val proj = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
            )
            val uri = MediaStore.Files.getContentUri("external")
            // With no selection or sort order, every row is visited in the provider's default
            // order.
            val cursor = contentResolver.query(uri, proj, null, null, null)
                ?: return
            cursor.use {
                if (it.moveToFirst()) {
                    do {
                        // Images.Media.DATA and SIZE name the same _data and _size columns as
                        // Files.FileColumns.
                        val path = it.getStringValue(MediaStore.Images.Media.DATA)
                        val type = it.getIntValue(MediaStore.Files.FileColumns.MEDIA_TYPE)
                        val size = it.getLongValue(MediaStore.Images.Media.SIZE)
                        val lastModified =
                            it.getLongValue(MediaStore.Files.FileColumns.DATE_MODIFIED)
                        result(
                            MediaFile(
                                path,
                                size,
                                type,
                                lastModified
                            )
                        )
                    } while (it.moveToNext())
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun listAllMedia(context: Context, condition :(MediaFile) -> Boolean):ArrayList<ExplorerFileItem>{
        val result = ArrayList<ExplorerFileItem>()
        scanAllMedia(context = context){
            if(condition(it)){
                // Rows whose file no longer exists on disk are left out, since the index can lag
                // behind the file system.
                if (File(it.path).exists()){
                    result.add( ExplorerFileItem(it.path))
                }
            }
        }
        return result
    }
    fun groupMedia(context: Context, condition :(MediaFile) -> Boolean):ArrayList<BaseExplorerItem>{
        val result = ArrayList<BaseExplorerItem >()
        val readyGroup = HashMap<String, GroupFileItem>()
        scanAllMedia(context = context){
            if(condition(it)){
                val file = File(it.path)
                if(file.exists()){
                    // Groups are keyed by parent path: the first match creates the group with 1
                    // and its own lastModified, and later matches in the same folder only call
                    // increaseChildCount.
                    if (readyGroup.containsKey(file.parent)){
                        readyGroup.getValue(file.parent).increaseChildCount()
                    }else{
                        readyGroup[file.parent]  = GroupFileItem(file.parent,1,it.lastModified)
                    }
                }
            }
        }
        // Values come out in HashMap order, so the folders have no defined order.
        readyGroup.values.forEach {
            result.add(it)
        }
        return  result
    }

    /**
     * Matching paths reach the caller only through scanItem, one call per direct child of
     * folderPath.
     */
    fun listInDirectory(context: Context, folderPath :String, scanItem: (String) -> Unit):ArrayList<BaseExplorerItem>{
        val result = ArrayList<BaseExplorerItem>()
        try {
            val contentResolver = context.contentResolver
            val proj = arrayOf(
                MediaStore.Files.FileColumns.DATA
            )
            val uri = MediaStore.Files.getContentUri("external")
            val cursor = contentResolver.query(
                uri,
                proj,
                "_data like ?",
                arrayOf("$folderPath%"),
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
            )
                ?: return result
            cursor.use {
                if (it.moveToFirst()) {
                    do {
                        // A bad row, such as one with a null path, is skipped without ending the
                        // walk.
                        try {
                            val path = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                            val actualFile = File(path)
                            // This exact string compare keeps only direct children, so folderPath
                            // must have no trailing separator, as File.parent never ends with one.
                            if (folderPath == actualFile.parent){
                                scanItem(path)
                            }
                        }catch (e: Exception){

                        }
                        } while (it.moveToNext())
                    }
                }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }


}
