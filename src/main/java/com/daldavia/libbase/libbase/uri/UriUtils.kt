package com.daldavia.libbase.libbase.uri

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

object UriUtils {

    /**
     * The file system path behind uri: a file URI's path, a document id that names a path
     * ("raw:/…", "primary:…", a media or download row), or the `_data` column the provider
     * answers. Null when none of these gives one.
     */
    @JvmStatic
    fun getPathFromUriTryMyBest(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        // Read from the URI's shape: isDocumentUri also asks whether the provider is installed.
        val documentId = try { DocumentsContract.getDocumentId(uri) } catch (e: IllegalArgumentException) { null }
        if (documentId != null) fromDocumentId(context, uri.authority, documentId)?.let { return it }
        return queryData(context, uri, null, null)
    }

    private fun fromDocumentId(context: Context, authority: String?, id: String): String? {
        if (id.startsWith("raw:")) return id.substring(4)
        val type = id.substringBefore(':')
        val rest = id.substringAfter(':')
        return when (authority) {
            "com.android.externalstorage.documents" ->
                if ("primary".equals(type, true)) File(Environment.getExternalStorageDirectory(), rest).path else null
            "com.android.providers.downloads.documents" -> rest.toLongOrNull()?.let {
                queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
            }
            "com.android.providers.media.documents" -> {
                val table = when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Files.getContentUri("external")
                }
                queryData(context, table, "_id=?", arrayOf(rest))
            }
            else -> null
        }
    }

    /**
     * The `_data` column of the first row the provider answers; null when the provider refuses
     * the query or has no such column.
     */
    private fun queryData(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && it.moveToFirst()) it.getString(column) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
