/*
 * Adapts a RequestCallback into an RxJava Consumer<Throwable>, so a subscription's error handler
 * reports failures to onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import io.reactivex.functions.Consumer

/**
 * Callback invoker for Throwable error
 */
internal class ErrorConsumer<T>(private val callback: RequestCallback<T>) : Consumer<Throwable> {

    /**
     * Only onError is called, so T plays no part here.
     */
    override fun accept(throwable: Throwable) {
        callback.onError(throwable)
    }
}
