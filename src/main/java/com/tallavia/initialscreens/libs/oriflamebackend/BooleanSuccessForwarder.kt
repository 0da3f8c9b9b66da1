/*
 * Lets a RequestCallback stand in for a (Boolean?) -> Unit function, forwarding each result to
 * onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback

/*
 * Callback invoker for Boolean result
 */
internal class BooleanSuccessForwarder(private val callback: RequestCallback<Boolean?>) : ((Boolean?) -> Unit) {

    /**
     * A null result reaches onSuccess as null.
     */
    override fun invoke(result: Boolean?) {
        callback.onSuccess(result)
    }
}
