/*
 * Resolves the file to read from the intent into filePath, fileName and fileUri, which the later
 * steps use. readContent opens fileUri through the content resolver, the popup menu saves or
 * unsaves by filePath and shares fileUri, and the toolbars show fileName. Subclasses call initData
 * first in onCreate and only then build views and read. Saving and unsaving are published on the
 * event bus as SaveEvent and UnSaveEvent carrying the path.
 */
package com.pellezo.ui.reader

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.core.app.ShareCompat
import com.daldavia.docreader.events.SaveEvent
import com.daldavia.docreader.events.UnSaveEvent
import com.daldavia.docreader.tracking.Tracking
import com.daldavia.libbase.libbase.eventbus.RxBus
import com.daldavia.libbase.libbase.uri.UriUtils
import com.pellezo.base.BaseActivity
import com.pellezo.config.ALog
import com.pellezo.documentapp.filereader.R
import com.pellezo.model.FileItemInfo
import java.io.File
import java.io.InputStream
import java.net.URLConnection

/**
 * What the text and office readers share: the file named by the intent, reading it off the main
 * thread, and the toolbar's menu (save/unsave, share) and full-screen switch.
 */
abstract class BaseReaderActivity : BaseActivity() {
    protected var filePath: String? = null
    protected var fileName: String? = null
    protected var fileUri: Uri? = null
    /**
     * Set on the first toolbar toggle. It only gates the full-screen tracking event.
     */
    private var isUseFullscreenMode = false

    /** Reads the extras OpenFile puts, or the data of an ACTION_VIEW intent. */
    protected fun initData() {
        // For ACTION_VIEW, the data URI is the file, and UriUtils recovers a path from it where it
        // can.
        if (Intent.ACTION_VIEW == intent.action) {
            fileUri = intent.data
            fileUri?.let { filePath = UriUtils.getPathFromUriTryMyBest(this, it) }
        } else {
            // Explicit fileName and filePath extras take precedence over the FileItemInfo's
            // fields.
            val fileInfo = intent.getSerializableExtra("EXTRA_KEY_FILE_INFO") as FileItemInfo?
            fileName = intent.getStringExtra("fileName") ?: fileInfo?.name
            filePath = intent.getStringExtra("filePath") ?: fileInfo?.path
            fileUri = intent.getParcelableExtra("fileUri")
        }
        val path = filePath
        if (fileUri == null && !path.isNullOrEmpty()) {
            fileUri = Uri.fromFile(File(path))
        }
        if (fileName.isNullOrEmpty()) {
            // Without a path, the name falls back to the URI's last segment, which may stay null.
            fileName = if (path.isNullOrEmpty()) fileUri?.lastPathSegment else File(path).name
        }
    }

    /**
     * Runs [read] on the file's content on a background thread, then [show] with its result on the
     * main thread; a file that cannot be read shows an error toast.
     */
    protected fun <T> readContent(read: (InputStream) -> T, show: (T) -> Unit) {
        // The URI is read once here, and the thread uses that value.
        val uri = fileUri
        Thread {
            val result = try {
                // A null URI is thrown so it takes the same failure path as an unreadable file.
                // Throwable is caught, so parser errors also end in the toast. use closes the
                // stream before the result leaves the thread.
                contentResolver.openInputStream(uri ?: throw IllegalStateException("no file"))!!
                    .use { Result.success(read(it)) }
            } catch (e: Throwable) {
                ALog.e(javaClass.simpleName, "cannot read $uri: $e")
                Result.failure(e)
            }
            runOnUiThread {
                // Nothing is shown once isFinish() reports the activity as finishing.
                if (!isFinish()) {
                    result.fold(show) { showToast("Error to load file!") }
                }
            }
        }.start()
    }

    protected fun createPopUpMenu(anchorView: View) {
        // Ids follow insertion order. With a path, save or unsave is 0 and share is 1; without
        // one, share is 0.
        var itemId = 0
        val listPopupItem = ArrayList<ItemPopupMenu>()
        val path = filePath
        if (path != null) {
            // setSave records each action, so the next menu offers the opposite one.
            if (isSaved()) {
                listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.action_unsave)) {
                    override fun action() {
                        RxBus.publish(UnSaveEvent(path))
                        setSave(false)
                    }
                })
            } else {
                listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.action_save)) {
                    override fun action() {
                        RxBus.publish(SaveEvent(path))
                        setSave(true)
                        Tracking.logEvent(Tracking.BOOKMARK)
                    }
                })
            }
        }
        listPopupItem.add(object : ItemPopupMenu(itemId++, getString(R.string.file_share)) {
            override fun action() {
                ShareCompat.IntentBuilder.from(this@BaseReaderActivity)
                    .setStream(fileUri)
                    .setType(URLConnection.guessContentTypeFromName(fileName) ?: "*/*")
                    .startChooser()
            }
        })
        initPopMenu(anchorView, listPopupItem)
    }

    /** Hides the toolbar and the status bar, or shows them again. */
    protected fun showOrHideToolbar(toolbar: View) {
        // Toggles by the current visibility. Hiding the toolbar adds FLAG_FULLSCREEN, and showing
        // it clears the flag.
        toolbar.visibility = if (toolbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        if (toolbar.visibility == View.GONE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Logged on the first toggle only, once per activity instance.
        if (!isUseFullscreenMode) {
            Tracking.logEvent(Tracking.FULL_SCREEN_MODE)
        }
        isUseFullscreenMode = true
    }
}
