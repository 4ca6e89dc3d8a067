/*
 * Toggles the favorite state of a path in the Room database, then publishes a ReloadCategoryEvent
 * on RxBus.
 */
package com.daldavia.zoodocumentreader.entities

import android.content.Context
import com.daldavia.docreader.events.ReloadCategoryEvent
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.zoodocumentreader.DB

class FavoriteService(private val context: Context) {

    private val favoriteFileDao: FavoriteFileDao = DB.get(context.applicationContext).favoriteFileDao()


    fun reverse(path: String) {
        // delete returns Unit, which is not null, so the insert after ?: runs only when no row was
        // found.
        favoriteFileDao.getFavorite(path)?.run {
            favoriteFileDao.delete(this)
        } ?: favoriteFileDao.insertAll(FavoriteFile(path = path))
        RxBus.publish(ReloadCategoryEvent())
    }

}
