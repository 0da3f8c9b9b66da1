/*
 * Adapts any RequestCallback, whatever its result type, into a function that reports a Throwable
 * through onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

class ErrorAdapter5(
    private val callback: RequestCallback<*>
) : (kotlin.Throwable) -> Unit {

    override fun invoke(p1: kotlin.Throwable) = callback.onError(p1)
}
