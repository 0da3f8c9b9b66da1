/*
 * Wraps a RequestCallback as an (IdentityLoginStatus?) -> Unit function, so a login status result
 * is handed straight to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus

/*
 * Callback invoker for IdentityLoginStatus result
 */
internal class IdentityLoginStatusSuccessForwarder(private val callback: RequestCallback<IdentityLoginStatus?>) : ((IdentityLoginStatus?) -> Unit) {

    /**
     * No check or mapping happens; null goes through as null.
     */
    override fun invoke(result: IdentityLoginStatus?) {
        callback.onSuccess(result)
    }
}
