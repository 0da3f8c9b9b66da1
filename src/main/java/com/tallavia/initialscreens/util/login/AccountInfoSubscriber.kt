/*
 * Wraps the account-info backend call as a Single. On subscribe it starts the request through the
 * manager's subscription wrapper. A response with a consultant id stores that id as the user's
 * login string and emits the user's parameter map. A missing id or any request error ends the
 * Single with an error instead.
 */
package com.tallavia.initialscreens.util.login

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

internal class AccountInfoSubscriber constructor(
        private val library: TallaviaBackendLibrary,
        private val token: AccessToken,
        private val ecommerceManager: EcommerceManager)
    : SingleOnSubscribe<Map<String, String>> {

    override fun subscribe(emitter: SingleEmitter<Map<String, String>>) {
        ecommerceManager.subscriptionWrapper.subscribe(
                library.getAccountInfoByUser(ecommerceManager.user, token),
                Consumer { response ->
                    response.consultantId?.let {
                        // The toLong().toString() round trip normalises the id, so "00123" becomes
                        // "123"; an id that isn't numeric throws NumberFormatException here.
                        it.toLong().toString().apply {
                            ecommerceManager.user.loginString = this
                            // The map is built only after loginString has been updated.
                            emitter.onSuccess(ecommerceManager.user.map())
                        }
                    } ?: emitter.tryOnError(ServerError())
                },
                AccountInfoErrorConsumer(emitter)
        )
    }
}
