/*
 * Context helpers: a content URI another app can read for a local file path, opening a link in
 * whichever app handles it, and short toasts from a string resource id or plain text.
 */
package com.daldavia.libbase.libbase.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content URI other apps can read, from the FileProvider declared with authority
 * "<appId>.provider".
 */
fun Context.ensurePublicUri(path: String, appId: String): Uri =
    FileProvider.getUriForFile(this, "$appId.provider", File(path))

/**
 * Starts ACTION_VIEW on the parsed url directly, with no chooser, and catches nothing.
 */
fun Context.openLink(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Context.showToast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
