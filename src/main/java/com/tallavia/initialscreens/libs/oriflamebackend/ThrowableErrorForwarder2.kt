/*
 * Lets a RequestCallback act as a (Throwable) -> Unit function, passing every error on to onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/**
 * Callback invoker for Throwable error
 */
internal class ThrowableErrorForwarder2(private val callback: RequestCallback<*>) : ((Throwable) -> Unit) {

    /**
     * The star-projected callback accepts any result type, since only onError is used.
     */
    override fun invoke(result: Throwable) {
        callback.onError(result)
    }
}
