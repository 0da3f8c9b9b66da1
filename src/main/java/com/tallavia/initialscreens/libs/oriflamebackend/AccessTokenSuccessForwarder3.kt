/*
 * Adapts a RequestCallback into an (AccessToken?) -> Unit function whose only job is handing the
 * token result to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken

/**
 * Callback invoker for AccessToken result
 */
internal class AccessTokenSuccessForwarder3(private val callback: RequestCallback<AccessToken?>) : ((AccessToken?) -> Unit) {

    /**
     * A null token is forwarded as null, with no check here.
     */
    override fun invoke(result: AccessToken?) {
        callback.onSuccess(result)
    }
}
