/*
 * Routes a document file to an in-app reader activity chosen by its extension, passing an Intent
 * that carries the file info, a FileProvider content URI, favorite status and any saved reading
 * state. open first tries openDocumentFile, which builds the Intent with prepareIntent and starts
 * it. When that succeeds, a counter kept in the companion is increased and stored in Prefs.
 * Otherwise the path goes to an external opener. convert builds the FileItemInfo that travels in
 * the Intent.
 */
package com.daldavia.zoodocumentreader.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.pellezo.base.BaseActivity
import com.pellezo.model.FileItemInfo
import com.pellezo.ui.reader.DocReaderActivity
import com.pellezo.ui.reader.ExcelReaderActivity
import com.pellezo.ui.reader.PdfReaderActivity
import com.pellezo.ui.reader.PowerPointReaderActivity
import com.pellezo.ui.reader.TxtReaderActivity
import com.pixplicity.easyprefs.library.Prefs
import com.daldavia.docreader.events.hash
import com.daldavia.fileanalytic.FileExtension
import com.daldavia.libbase.libbase.extensions.openPathIntentSync
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.ScanFile
import com.daldavia.zoodocumentreader.entities.MetadataFile
import com.daldavia.zoodocumentreader.models.categoryColor
import java.io.File

class OpenFile {
    companion object {

        /**
         * Counter for this process only; it starts at 0, and this file writes it to Prefs without
         * reading the stored value back.
         */
        var openFileCount: Int = 0

        @JvmStatic
        fun open(activity: Activity, file: File): Boolean {
            // True only when a reader activity was actually started.
            if (openDocumentFile(activity, file)) {
                openFileCount++
                Prefs.putInt("open_file_counter", openFileCount)
                return true
            }
            // Hand unsupported files to an external app; the result is not reported.
            activity.openPathIntentSync(file.absolutePath, false, "")
            return false
        }

        /**
         * Shows an OK/Cancel dialog; OK opens a Play Store app search whose query is fileFormat,
         * then closes the dialog.
         */
        private fun openStore(context: Context, fileFormat: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.dialog_delete_title)
            builder.setMessage(R.string.dialog_delete_msg)
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=$fileFormat&c=apps")
                )
                context.startActivity(intent)
                dialog.dismiss()
            }
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        }

        @JvmStatic
        fun prepareIntent(
            context: Context,
            file: File,
            isOpenFromOtherApp: Boolean = false
        ): Intent? {
            val originalPath = file.absolutePath

            // Returning here skips the URI creation and both database lookups for paths ScanFile
            // rejects.
            if (!ScanFile.isReadableDoc(originalPath)) {
                return null
            }
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException when the file lies outside that provider's configured
            // paths.
            val uri =
                FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            var intent: Intent? = null
            // The checks run in this order and the first match wins; if no predicate matches,
            // intent stays null and the caller gets null.
            if (FileExtension.isText(file.absolutePath)) {
                intent = Intent(context, TxtReaderActivity::class.java)
            } else if (FileExtension.isPowerpoint(file.absolutePath)) {
                intent = Intent(context, PowerPointReaderActivity::class.java)
            } else if (FileExtension.isXls(file.absolutePath)) {
                intent = Intent(context, ExcelReaderActivity::class.java)
            } else if (FileExtension.isPdf(file.absolutePath)) {
                intent = Intent(context, PdfReaderActivity::class.java)
            } else if (FileExtension.isDoc(file.absolutePath)) {
                intent = Intent(context, DocReaderActivity::class.java)
            }
            if (intent != null) {
                val fileInfo: FileItemInfo = convert(file)
                // Saved reading state is looked up by the file's hash, while the favorite check
                // below uses the path.
                val fileHash = File(fileInfo.path).hash()
                val metadata: MetadataFile? = DB.get(context.applicationContext).metadataFileDao()
                    .getMetadata(fileHash)
                intent.putExtra("EXTRA_KEY_FILE_INFO", fileInfo)
                intent.putExtra("fileUri", uri)
                intent.putExtra("filePath", fileInfo.getPath())
                intent.putExtra("fileName", fileInfo.getName())
                intent.putExtra(
                    BaseActivity.KEY_IS_SAVED,
                    DB.get(context.applicationContext).favoriteFileDao()
                        .getFavorite(fileInfo.getPath()) != null
                )
                // Without a stored record these three extras are left out entirely, so readers see
                // missing keys rather than defaults.
                if (metadata != null) {
                    intent.putExtra("last_page", metadata.lastPage)
                    intent.putExtra("swipe_horizontal", metadata.swipeHorizontal)
                    intent.putExtra("night_mode", metadata.nightMode)
                }
                intent.putExtra("category_color", file.categoryColor)
                intent.putExtra("open_from_other_app", isOpenFromOtherApp)
                intent.putExtra("is_pro", FlavorUtils.isPro())
            }
            return intent
        }

        @JvmStatic
        fun openDocumentFile(context: Context, file: File): Boolean {
            // Uses the given context directly; from a non-Activity context, Android requires
            // FLAG_ACTIVITY_NEW_TASK, which is not set here.
            val intent = prepareIntent(context, file)
            return if (intent != null) {
                context.startActivity(intent)
                true
            } else {
                false
            }
        }


        /**
         * File.length() returns 0 for a missing file, so the info can carry length 0.
         */
        private fun convert(file: File): FileItemInfo {
            val fileItemInfo =
                FileItemInfo()
            fileItemInfo.setName(file.name)
            fileItemInfo.setLength(file.length())
            fileItemInfo.setPath(file.absolutePath)
            return fileItemInfo
        }
    }
}
