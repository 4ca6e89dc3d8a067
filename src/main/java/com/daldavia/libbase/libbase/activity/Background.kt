package com.daldavia.libbase.libbase.activity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs task on an io thread and delivers its result (null allowed) or failure on the main thread;
 * disposing the result drops the delivery. Behind the runAsync of fragments and activities.
 */
fun <T> runInBackground(task: () -> T, onResult: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    Single.fromCallable { listOf(task()) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onResult(it[0]) }, { onError(it) })
