package com.daldavia.zoodocumentreader.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.daldavia.libbase.libbase.activity.runInBackground
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's activities: fragment stacking and background work tied to the activity.
 */
open class AZBaseActivity : AppCompatActivity() {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Adds fragment in containerId on top of what is there and puts the change on the back stack.
     */
    fun addFragment(containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun <T> runAsync(task: () -> T) = runAsync(task, {}, {})

    fun <T> runAsync(task: () -> T, onResult: (T) -> Unit) = runAsync(task, onResult, {})

    /**
     * Runs task on an io thread and delivers its result (null allowed) or failure on the main
     * thread, unless the activity is destroyed first.
     */
    fun <T> runAsync(task: () -> T, onResult: (T) -> Unit, onError: (Throwable) -> Unit) {
        compositeDisposable.add(runInBackground(task, onResult, onError))
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
