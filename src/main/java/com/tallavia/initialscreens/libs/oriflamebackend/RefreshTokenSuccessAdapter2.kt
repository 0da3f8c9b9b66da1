/*
 * Adapts a RequestCallback<RefreshToken> into a function value, so it fits wherever a RefreshToken
 * handler is expected; each call reaches onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

class RefreshTokenSuccessAdapter2(
    private val callback: RequestCallback<RefreshToken>
) : (RefreshToken) -> Unit {

    override fun invoke(p1: RefreshToken) = callback.onSuccess(p1)
}
