package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/**
 * Adapts a RequestCallback<*> into a Throwable handler by calling onError directly.
 */
class ErrorAdapter3(
    private val callback: RequestCallback<*>
) : (kotlin.Throwable) -> Unit {

    override fun invoke(p1: kotlin.Throwable) = callback.onError(p1)
}
