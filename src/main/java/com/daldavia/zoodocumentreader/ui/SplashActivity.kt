/*
 * Shows the splash screen, then moves on after a delay. When the launching intent carries a data
 * Uri that resolves to a path OpenFile can handle, the reader opens directly after 2 seconds.
 * Otherwise MainActivity opens after 3 seconds, reached through InterAds.showIfCan unless
 * FlavorUtils.isPro() is true. The pending post sits on one Handler, so onDestroy can cancel it.
 */
package com.daldavia.zoodocumentreader.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import com.daldavia.docreader.tracking.Tracking
import com.daldavia.libbase.libbase.ads.InterAds
import com.daldavia.libbase.libbase.uri.UriUtils
import com.daldavia.zoodocumentreader.DB
import com.daldavia.zoodocumentreader.R
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.utils.FlavorUtils
import com.daldavia.zoodocumentreader.utils.OpenFile
import java.io.File

class SplashActivity : AZBaseActivity() {
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Resolved before the delay starts, so the recent-file record is queued at once and the
        // delay length can depend on the result.
        val fileIntent = findNextIntent()
        // Hides the progress bar, starts the next screen and finishes the splash, so Back does not
        // return to it.
        val startNext = { next: Intent ->
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.INVISIBLE
            startActivity(next)
            finish()
        }
        handler.postDelayed({
            if(fileIntent != null) {
                startNext(fileIntent)

                Tracking.logEvent(Tracking.OPEN_FILE_FROM_OTHER_APP)
            } else {
                if (FlavorUtils.isPro()) {
                    startNext(Intent(this, MainActivity::class.java))
                } else {
                    // MainActivity is started only from this callback, so it waits until showIfCan
                    // invokes it.
                    InterAds.showIfCan({
                        startNext(Intent(this, MainActivity::class.java))
                    })
                }
            }
        }, if (fileIntent == null) 3000 else  2000)
    }

    override fun onDestroy() {
        // A user who left the splash screen during the delay is not taken on to the next screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun findNextIntent() : Intent? {
        if(intent.data != null ) {
            val path = UriUtils.getPathFromUriTryMyBest(this, intent.data)
            if (path != null) {
                val readerIntent = OpenFile.prepareIntent(this, File(path), true)
                if (readerIntent != null) {
                    // Replaces the action and data with ACTION_VIEW and the caller's original Uri,
                    // keeping whatever else prepareIntent set.
                    readerIntent.action = Intent.ACTION_VIEW
                    readerIntent.data = intent.data

                    // Records the resolved path as a RecentFile through runAsync; the intent is
                    // returned without waiting for that.
                    runAsync({
                        val recentFileDao = DB.get(this.applicationContext).recentFileDao()
                        recentFileDao.insertAll(
                            RecentFile(
                                path
                            )
                        )
                    })

                    return readerIntent
                }
            }
        }
        // Null when there is no data Uri, the Uri gives no path, or OpenFile returns no intent for
        // the file.
        return null
    }
}
