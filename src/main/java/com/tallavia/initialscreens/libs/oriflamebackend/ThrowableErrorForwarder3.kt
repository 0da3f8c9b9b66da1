/*
 * Adapts a RequestCallback into a (Throwable) -> Unit function that reports each error through
 * onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/**
 * Callback invoker for Throwable error
 */
internal class ThrowableErrorForwarder3(private val callback: RequestCallback<*>) : ((Throwable) -> Unit) {

    /**
     * Only onError is called, so the callback's result type does not matter.
     */
    override fun invoke(result: Throwable) {
        callback.onError(result)
    }
}
