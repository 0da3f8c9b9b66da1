/*
 * Completes the login-token Single by passing the backend's response model to its emitter;
 * fetchLoginToken pairs it with LoginTokenErrorConsumer.
 */
package com.tallavia.initialscreens.util.login

import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class LoginTokenSuccessConsumer constructor(
        private val emitter: SingleEmitter<LoginTokenResponseModel>)
    : Consumer<LoginTokenResponseModel> {

    override fun accept(model: LoginTokenResponseModel) {
        emitter.onSuccess(model)
    }
}
