package com.tallavia.initialscreens.util.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Simple event bus.
 */
interface RxBus {

    /**
     * Returns observable stream all objects sent to bus.
     */
    fun observe(): Observable<Any>

    /**
     * Publish object to bus.
     */
    fun publish(obj: Any)


    /**
     * Helper function to register to bus events of specific type.
     */
    fun <T> register(eventClass: Class<T>, onNext: Consumer<T>): Disposable
}
