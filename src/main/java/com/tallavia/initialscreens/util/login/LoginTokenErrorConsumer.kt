/*
 * Relays a login-token request error into the Single emitter with tryOnError, which skips delivery
 * once that Single has been disposed.
 */
package com.tallavia.initialscreens.util.login

import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class LoginTokenErrorConsumer constructor(
        private val emitter: SingleEmitter<LoginTokenResponseModel>)
    : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        emitter.tryOnError(e)
    }
}
