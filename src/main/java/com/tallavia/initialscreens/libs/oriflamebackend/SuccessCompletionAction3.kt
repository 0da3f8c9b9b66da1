/*
 * Makes a RequestCallback usable as an RxJava Action, reporting completion without a value as
 * success.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import io.reactivex.functions.Action

/*
 * Callback invoker for Completion
 */
internal class SuccessCompletionAction3(private val callback: RequestCallback<in Nothing?>) : Action {

    /**
     * Null is the only value passed, which the in Nothing? bound allows for any nullable callback.
     */
    override fun run() {
        callback.onSuccess(null)
    }
}
