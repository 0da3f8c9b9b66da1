/*
 * Turns a RequestCallback of any result type into a Throwable handler that forwards errors to
 * onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

class ErrorAdapter(
    private val callback: RequestCallback<*>
) : (kotlin.Throwable) -> Unit {

    override fun invoke(p1: kotlin.Throwable) = callback.onError(p1)
}
