package com.daldavia.libbase.libbase.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap

/**
 * Hands the file at path to another app (ACTION_VIEW with the MIME type of its extension), through
 * a chooser titled chooserTitle when useChooser. With no app to take it, a toast says so.
 */
fun Activity.openPathIntentSync(path: String, useChooser: Boolean, chooserTitle: String) {
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.getExtension().lowercase()) ?: "*/*"
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(ensurePublicUri(path, packageName), type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(if (useChooser) Intent.createChooser(intent, chooserTitle) else intent)
    } catch (e: ActivityNotFoundException) {
        showToast("No app can open this file")
    }
}
