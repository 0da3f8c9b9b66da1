/*
 * Converts a star-projected RequestCallback into a Throwable handler; the error is passed to
 * onError unchanged.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

class ErrorAdapter6(
    private val callback: RequestCallback<*>
) : (kotlin.Throwable) -> Unit {

    override fun invoke(p1: kotlin.Throwable) = callback.onError(p1)
}
