/*
 * Wraps a callback of any result type so each Throwable it receives goes straight to onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

class ErrorAdapter2(
    private val callback: RequestCallback<*>
) : (kotlin.Throwable) -> Unit {

    override fun invoke(p1: kotlin.Throwable) = callback.onError(p1)
}
