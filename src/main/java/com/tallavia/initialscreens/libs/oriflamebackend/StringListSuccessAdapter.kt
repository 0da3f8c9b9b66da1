package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/**
 * Wraps a RequestCallback<List<String>> so it can be passed as a List<String> handler.
 */
class StringListSuccessAdapter(
    private val callback: RequestCallback<List<String>>
) : (List<String>) -> Unit {

    override fun invoke(p1: List<String>) = callback.onSuccess(p1)
}
