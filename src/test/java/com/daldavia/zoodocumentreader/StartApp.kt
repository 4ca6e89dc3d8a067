package com.daldavia.zoodocumentreader

import android.content.Intent
import android.net.Uri
import com.daldavia.zoodocumentreader.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start on this host (README): not a test, so the default test run skips it.
 *   mvn test -Dtest=StartApp -Dstart.files=<folder> [-Dstart.open=<file in that folder>]
 *       [-Dremote.config.file=<json>]
 * Copies the folder's files into the device's storage, launches SplashActivity (from the launcher,
 * or with ACTION_VIEW on start.open), lets the splash delay pass, starts every activity the app
 * starts in turn, and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val folder = System.getProperty("start.files")?.let(::File)
        AppHost.device(*listOfNotNull(folder).toTypedArray())
        val open = System.getProperty("start.open")?.let { File(AppHost.storage, File(it).name) }
        val intent = Intent(AppHost.app, SplashActivity::class.java).apply {
            if (open == null) action = Intent.ACTION_MAIN.also { addCategory(Intent.CATEGORY_LAUNCHER) }
            else { action = Intent.ACTION_VIEW; data = Uri.fromFile(open) }
        }
        val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
        var n = 0
        fun shot(activity: android.app.Activity) {
            val file = AppHost.screenshot(activity, File(screens, "%02d-%s.png".format(++n, activity.javaClass.simpleName)))
            println("screen: $file")
        }
        shot(AppHost.launch(SplashActivity::class.java, intent))
        AppHost.advance(3100)
        val last = AppHost.follow { if (it.javaClass.simpleName != "DexterActivity") shot(it) }
        if (last != null) { AppHost.settle(50); shot(last) }
    }
}
