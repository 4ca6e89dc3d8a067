package com.pellezo.model

import android.os.Environment
import com.pellezo.App
import java.io.File

object Constants {
    /** Folder of the saved screenshots (the Screenshot category lists it). */
    @JvmStatic
    val SCREENSHOT_FOLDER_PATH: File
        get() = File(Environment.getExternalStorageDirectory(), "DocumentReader/Screenshot")

    /** Where a reader's snapshot is written before the image editor opens it. */
    @JvmStatic
    val SNAP_SCREEN_FILE_PATH: String
        get() = File(App.getAppContext().cacheDir, "snap_screen.png").absolutePath
}
