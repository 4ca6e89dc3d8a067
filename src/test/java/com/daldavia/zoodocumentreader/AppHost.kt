package com.daldavia.zoodocumentreader

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import device.MediaIndexProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Plays the device's part for the app under Robolectric, and no more: mounted external storage
 * holding the user's files, storage permissions granted, the media index over that storage, and
 * the system starting each activity the app asks for. Used by the tests and by StartApp.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val storage: File get() = Environment.getExternalStorageDirectory()
    private val controllers = ArrayList<ActivityController<out Activity>>()

    /** Copies files (or the files of folders) into storage and registers the media index over it. */
    fun device(vararg files: File) {
        controllers.clear()
        // each run is a new process: Dexter holds no request left over from an earlier test
        com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        for (f in files) {
            if (f.isDirectory) f.copyRecursively(storage, true) else f.copyTo(File(storage, f.name), true)
        }
        reindex()
    }

    /** A new media index over storage, as the device's scanner would build after a change. */
    fun reindex() {
        index?.shutdown()
        index = Robolectric.setupContentProvider(MediaIndexProvider::class.java, MediaStore.AUTHORITY)
    }
    private var index: MediaIndexProvider? = null

    /** The user's way in: the launcher starts SplashActivity; after its delay and ad, the home screen. */
    fun home(vararg files: File): com.daldavia.zoodocumentreader.ui.MainActivity {
        device(*files)
        launch(com.daldavia.zoodocumentreader.ui.SplashActivity::class.java)
        advance(3100)
        return follow() as com.daldavia.zoodocumentreader.ui.MainActivity
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        settle()
        return controller.get()
    }

    /** Starts the activity the app asked for next, as the system would, or returns null. */
    @Suppress("UNCHECKED_CAST")
    fun startNext(): Activity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        val cls = Class.forName(intent.component?.className ?: return startNext()) as Class<Activity>
        return launch(cls, intent)
    }

    /** Starts what the app asks for until it asks for nothing more, closing each full-screen ad. */
    fun follow(onStarted: (Activity) -> Unit = {}): Activity? {
        while (true) {
            val activity = startNext() ?: break
            onStarted(activity)
            if (activity is com.google.android.gms.ads.AdActivity) {
                activity.window.decorView.find<Button>()!!.performClick()
            }
            destroyFinished()
        }
        return top()
    }

    /** Runs onDestroy of the activities that finished and resumes the one now on top, as the system does. */
    fun destroyFinished() {
        val finished = controllers.filter { it.get().isFinishing && !it.get().isDestroyed }
        for (c in finished) c.pause().stop().destroy()
        if (finished.isNotEmpty()) controllers.lastOrNull { !it.get().isFinishing }?.pause()?.resume()
        settle()
    }

    fun top(): Activity? = controllers.lastOrNull { !it.get().isFinishing }?.get()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the clock run ms forward, running what falls due. */
    fun advance(ms: Long) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** Gives background work (io threads, Glide) time to post back, running what it posts. */
    fun settle(rounds: Int = 15) = repeat(rounds) { idle(); Thread.sleep(20) }.also { idle() }

    fun waitFor(what: String, timeout: Duration = Duration.ofSeconds(10), condition: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (true) {
            idle()
            if (condition()) return
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** The first view of type T in this view's tree that matches. */
inline fun <reified T : View> View.find(crossinline match: (T) -> Boolean = { true }): T? =
    views().firstOrNull { it is T && match(it) } as T?

/** This view and all its descendants, depth first. */
fun View.views(): Sequence<View> = sequence {
    yield(this@views)
    if (this@views is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).views())
}
