/*
 * Lets a RequestCallback stand in wherever an (AccessToken?) -> Unit function is expected, passing
 * each token result on to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken

/**
 * Callback invoker for AccessToken result
 */
internal class AccessTokenSuccessForwarder2(private val callback: RequestCallback<AccessToken?>) : ((AccessToken?) -> Unit) {

    /**
     * Nothing is checked or mapped, so null reaches onSuccess as null.
     */
    override fun invoke(result: AccessToken?) {
        callback.onSuccess(result)
    }
}
