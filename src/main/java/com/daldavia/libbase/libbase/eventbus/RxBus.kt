package com.daldavia.libbase.libbase.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus. Subscribers get only events published after they subscribe.
 */
object RxBus {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        bus.onNext(event)
    }

    fun <T> events(type: Class<T>): Observable<T> = bus.ofType(type)
}
