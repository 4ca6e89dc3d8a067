/*
 * Captures the current window for the image editor. The screenshot is written to a file, and only
 * its path travels in the intent.
 */
package com.pellezo.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.pellezo.ui.editor.CropAndDrawImageActivity
import java.io.File
import java.io.FileOutputStream

object CommonUtil {

    /**
     * Saves a PNG of the activity's window at [path], then opens the image editor on it
     * (result to [requestCode]).
     */
    @JvmStatic
    fun takeScreenShotAndGotoImageEditor(activity: Activity, path: String, requestCode: Int) {
        val view = activity.window.decorView
        // The window must already be laid out, since a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(path)
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Recycled once written, because the editor decodes the file anew.
        bitmap.recycle()
        val intent = Intent(activity, CropAndDrawImageActivity::class.java)
        intent.putExtra(CropAndDrawImageActivity.EXTRA_IMAGE_PATH, path)
        activity.startActivityForResult(intent, requestCode)
    }
}
