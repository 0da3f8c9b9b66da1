/*
 * Turns a RequestCallback<RefreshToken> into a function taking a RefreshToken, passing every
 * received token unchanged to onSuccess with no checks.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

class RefreshTokenSuccessAdapter3(
    private val callback: RequestCallback<RefreshToken>
) : (RefreshToken) -> Unit {

    override fun invoke(p1: RefreshToken) = callback.onSuccess(p1)
}
