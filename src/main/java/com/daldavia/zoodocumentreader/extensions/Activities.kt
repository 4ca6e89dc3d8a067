/*
 * Sets the status bar to the app's primary color on API 21 and above, first clearing the
 * translucent-status flag so the new color shows; older versions are left unchanged.
 */
package com.daldavia.zoodocumentreader.extensions

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.daldavia.zoodocumentreader.R

fun Activity.setDefaultStatusColor() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
    }
}
