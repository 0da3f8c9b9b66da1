/*
 * Wraps a RequestCallback as a (Timestamp?) -> Unit function, so a timestamp result is reported
 * through onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp

/**
 * Callback invoker for Timestamp result
 */
internal class TimestampSuccessForwarder(private val callback: RequestCallback<Timestamp?>) : ((Timestamp?) -> Unit) {

    /**
     * The value is neither checked nor changed; null is forwarded as is.
     */
    override fun invoke(result: Timestamp?) {
        callback.onSuccess(result)
    }
}
