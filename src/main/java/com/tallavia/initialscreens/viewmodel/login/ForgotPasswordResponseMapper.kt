/*
 * Bridges the ecommerce account lookup to the password reset: used in flatMap, it ignores the
 * AccountInfoResponse and returns the viewmodel's sendEcommercePasswordReset Single, so a reset is
 * only sent after a successful lookup.
 */
package com.tallavia.initialscreens.viewmodel.login

import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class ForgotPasswordResponseMapper(
        authInfo: CredentialsModel,
        private val viewModel: ForgotViewModel) : Function<AccountInfoResponse, SingleSource<out Boolean>> {

    override fun apply(accountInfoResponse: AccountInfoResponse): SingleSource<out Boolean> {
        return viewModel.sendEcommercePasswordReset()
    }

}
