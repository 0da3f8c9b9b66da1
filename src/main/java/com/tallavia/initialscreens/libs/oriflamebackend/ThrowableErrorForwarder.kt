/*
 * Exposes a RequestCallback as a (Throwable) -> Unit function that sends each error to onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/**
 * Callback invoker for Throwable error
 */
internal class ThrowableErrorForwarder(private val callback: RequestCallback<*>) : ((Throwable) -> Unit) {

    /**
     * The star projection lets a callback of any result type be wrapped.
     */
    override fun invoke(result: Throwable) {
        callback.onError(result)
    }
}
