package com.daldavia.zoodocumentreader.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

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
        compositeDisposable.add(
            Single.fromCallable { listOf(task()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResult(it[0]) }, { onError(it) })
        )
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
