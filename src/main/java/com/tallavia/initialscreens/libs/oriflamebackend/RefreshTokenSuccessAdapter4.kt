/*
 * Wraps a RequestCallback<RefreshToken> as a plain function so it can be passed as a RefreshToken
 * handler; invocation simply delegates to onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

class RefreshTokenSuccessAdapter4(
    private val callback: RequestCallback<RefreshToken>
) : (RefreshToken) -> Unit {

    override fun invoke(p1: RefreshToken) = callback.onSuccess(p1)
}
