/*
 * Helpers for file names and for deleting or reaching files that may sit on a removable SD card.
 * Removable volume roots come from getExternalFilesDirs, and getExtSdCardFolder matches a file to
 * one of them. getDocumentFile combines that root with the tree Uri saved in Prefs under
 * KEY_ACCESS_GRANT_STORAGE to walk a Storage Access Framework tree. rmdir tries a plain File
 * delete, then that DocumentFile, then a MediaStore delete.
 */
package com.daldavia.zoodocumentreader.utils

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.daldavia.libbase.libbase.constants.PrefKeys
import com.daldavia.libbase.libbase.extensions.getExtension
import com.pixplicity.easyprefs.library.Prefs
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    fun checkFileExistOnFolder(folder: File, name: String): Boolean {
        // Also false when listFiles() returns null, as for a path that is not a readable
        // directory.
        return folder.listFiles()?.filter{ it.name == name }?.isNotEmpty()?: false
    }

    fun getExtension(path : String) : String {
        // With "archive.tar.gz" this returns "gz"; with no dot in the name it returns "".
        return path.getExtension()
    }

    fun getExtension(file : File) : String {
        return getExtension(file.absolutePath)
    }

    fun getNameWithoutExtension(file : File) : String {
        var temp = file.name
        val extPos = temp.lastIndexOf(".")
        // Requiring a position above 0 keeps names like ".nomedia" whole, while "a.b.pdf" becomes
        // "a.b".
        if (extPos > 0)
            temp = temp.substring(0, extPos)

        return temp
    }

    fun rmdir(file: File, context: Context): Boolean {
        // Children are removed depth-first before the directory itself, since File.delete() fails
        // on a non-empty directory.
        val childFiles = file.listFiles()
        if (childFiles != null && childFiles.size > 0) {
            for (childFile in childFiles) {
                rmdir(childFile, context)
            }
        }
        file.delete()

        // Runs whether or not the plain delete worked; only a successful DocumentFile.delete()
        // returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val documentFile = getDocumentFile(file, true, context)
            if (documentFile != null) {
                if(documentFile.delete())
                    return true
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val contentResolver: ContentResolver = context.contentResolver
            val contentValues: ContentValues = ContentValues()
            // Inserts a MediaStore row for the path, then deletes every row whose DATA equals that
            // path.
            contentValues.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
            contentResolver.delete(
                MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?",
                arrayOf(file.absolutePath)
            )
        }

        // The result depends only on whether the file is gone, whichever step removed it.
        return !file.exists()
    }

    fun getDocumentFile(file: File, isDirectory: Boolean, context: Context): DocumentFile? {
        // On KitKat and below, a File-backed DocumentFile is returned without looking for a tree
        // Uri.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return DocumentFile.fromFile(file)
        }

        val baseFolder = getExtSdCardFolder(file, context) ?: return null

        var originalDirectory = false
        var relativePath: String? = null
        try {
            val fullPath = file.canonicalPath
            if (baseFolder == fullPath) {
                originalDirectory = true
            } else {
                // The +1 skips the separator, so root "/storage/sd" and file
                // "/storage/sd/Docs/a.pdf" give "Docs/a.pdf".
                relativePath = fullPath.substring(baseFolder.length + 1)
            }
        } catch (e: IOException) {
            return null
        } catch (f: Exception) {
            // Any other exception falls back to returning the tree root itself.
            originalDirectory = true
        }

        val treeUriString = Prefs.getString(PrefKeys.KEY_ACCESS_GRANT_STORAGE, null)
        var treeUri: Uri? = null
        if (treeUriString != null) {
            treeUri = Uri.parse(treeUriString)
        }
        // Null when no tree Uri has been granted and saved.
        if (treeUri == null) {
            return null
        }

        // start with root of SD card and then parse through document tree.
        var document = DocumentFile.fromTreeUri(context, treeUri)
        if (originalDirectory) {
            return document
        }
        val parts = relativePath!!.split("/")
        for (i in parts.indices) {
            var nextDocument = document!!.findFile(parts[i])

            if (nextDocument == null) {
                // Missing segments are created as directories, except the last one when
                // isDirectory is false, which becomes a file with MIME type "image".
                if (i < parts.size - 1 || isDirectory) {
                    nextDocument = document.createDirectory(parts[i])
                } else {
                    nextDocument = document.createFile("image", parts[i])
                }
            }
            document = nextDocument
        }

        return document
    }

    fun isOnExtSdCard(file: File, c: Context): Boolean {
        return getExtSdCardFolder(file, c) != null
    }

    private fun getExtSdCardFolder(file: File, context: Context): String? {
        val extSdPaths = getExtSdCardPaths(context)
        try {
            for (i in extSdPaths.indices) {
                // The first volume root that prefixes the canonical path is returned.
                if (file.canonicalPath.startsWith(extSdPaths[i])) {
                    return extSdPaths[i]
                }
            }
        } catch (e: IOException) {
            return null
        }

        return null
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun getExtSdCardPaths(context: Context): Array<String> {
        val paths = ArrayList<String>()

        for (file in context.getExternalFilesDirs("external")) {
            // Skips the primary external dir so only secondary volumes remain; null entries are
            // volumes that are not currently available.
            if (file != null && file != context.getExternalFilesDir("external")) {
                val index = file.absolutePath.lastIndexOf("/Android/data")
                if (index < 0) {
                    Log.w("getExtSdCardPaths", "Unexpected external file dir: " + file.absolutePath)
                } else {
                    // Cutting at /Android/data gives the volume root:
                    // "/storage/sd/Android/data/pkg/files/external" yields "/storage/sd".
                    var path = file.absolutePath.substring(0, index)
                    try {
                        path = File(path).canonicalPath
                    } catch (e: IOException) {
                        // Keep non-canonical path.
                    }
                    paths.add(path)
                }
            }
        }
        if (paths.isEmpty()) {
            // Fallback when no secondary volume was found, so the returned array is never empty.
            paths.add("/storage/sdcard1")
        }
        return paths.toTypedArray()
    }




    private fun isWritable(file: File?): Boolean {
        if (file == null) {
            return false
        }

        val isExisting = file.exists()

        try {
            // Append mode opens or creates the file without truncating its content, so the probe
            // leaves existing data unchanged.
            val output = FileOutputStream(file, true)
            try {
                output.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        }

        val result = file.canWrite()

        // Ensure that file is not created during this process.
        if (!isExisting) {
            file.delete()
        }

        return result
    }
}
