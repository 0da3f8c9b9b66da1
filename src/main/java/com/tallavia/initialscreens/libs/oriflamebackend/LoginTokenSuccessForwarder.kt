/*
 * Wraps a RequestCallback as a (LoginTokenResponseModel?) -> Unit function, so the token response
 * is handed straight to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel

/*
 * Callback invoker for LoginTokenResponseModel result
 */
internal class LoginTokenSuccessForwarder(private val callback: RequestCallback<LoginTokenResponseModel?>) : ((LoginTokenResponseModel?) -> Unit) {

    /**
     * The response is not checked or changed; a null model reaches onSuccess as null.
     */
    override fun invoke(result: LoginTokenResponseModel?) {
        callback.onSuccess(result)
    }
}
