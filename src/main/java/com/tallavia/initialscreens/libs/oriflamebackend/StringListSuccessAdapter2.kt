/*
 * Wraps a RequestCallback<List<String>> as a function passing each list, empty ones included, to
 * onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

class StringListSuccessAdapter2(
    private val callback: RequestCallback<List<String>>
) : (List<String>) -> Unit {

    override fun invoke(p1: List<String>) = callback.onSuccess(p1)
}
