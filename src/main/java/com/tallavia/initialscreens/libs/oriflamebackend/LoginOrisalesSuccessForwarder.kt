/*
 * Wraps a RequestCallback as a (LoginOrisalesResponseModel?) -> Unit function, so the response
 * model is handed straight to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel

/*
 * Callback invoker for LoginOrisalesResponseModel result
 */
internal class LoginOrisalesSuccessForwarder(private val callback: RequestCallback<LoginOrisalesResponseModel?>) : ((LoginOrisalesResponseModel?) -> Unit) {

    /**
     * The response is not checked or changed; a null model reaches onSuccess as null.
     */
    override fun invoke(result: LoginOrisalesResponseModel?) {
        callback.onSuccess(result)
    }
}
