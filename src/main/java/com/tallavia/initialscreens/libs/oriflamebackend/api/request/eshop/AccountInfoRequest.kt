/*
 * Loads account info and rejects users who may not proceed. getSingle runs two checks in order:
 * AccountInfoResponseChecker on the raw response, then, after unwrap yields the body,
 * AccountInfoStatusChecker on the parsed AccountInfoResponse. An exception thrown in either map is
 * delivered to subscribers as onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException

import io.reactivex.Single
import io.reactivex.functions.Function

import retrofit2.Response

class AccountInfoRequest(
        val url: String,
        val auth: String
) : RequestSingleInterface<AccountInfoResponse> {

    internal object AccountInfoResponseChecker : Function<Response<AccountInfoResponse>, Response<AccountInfoResponse>> {
        override fun apply(response: Response<AccountInfoResponse>): Response<AccountInfoResponse> {
            return when {
                // Tested before the 400..600 range, which also contains 404.
                response.code() == 404 -> throw UserNotFoundException()
                // For example, 401 or 500 throws ServerError carrying the error body text, or null
                // when there is none.
                response.code() in 400..600 -> throw ServerError(response.errorBody()?.string())
                else -> response
            }
        }
    }

    internal object AccountInfoStatusChecker : Function<AccountInfoResponse, AccountInfoResponse> {
        override fun apply(accountInfo: AccountInfoResponse): AccountInfoResponse {
            return when {
                // Runs only on a body that got past the status check, so a status error always
                // wins over an activation error.
                !accountInfo.isAllowedToProceed() -> throw UserNotActivatedException()
                else -> accountInfo
            }
        }
    }

    override fun getSingle(): Single<AccountInfoResponse> = RetrofitHelper.retrofit
            .create(EshopRequests::class.java)
            .getAccountInfoEC(url, auth)
            .map { AccountInfoResponseChecker.apply(it) }
            .unwrap()
            .map { AccountInfoStatusChecker.apply(it) }


}
