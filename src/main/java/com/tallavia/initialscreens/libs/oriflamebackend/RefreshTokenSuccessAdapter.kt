package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

/**
 * Lets a RequestCallback<RefreshToken> stand in where a RefreshToken handler is expected.
 */
class RefreshTokenSuccessAdapter(
    private val callback: RequestCallback<RefreshToken>
) : (RefreshToken) -> Unit {

    override fun invoke(p1: RefreshToken) = callback.onSuccess(p1)
}
