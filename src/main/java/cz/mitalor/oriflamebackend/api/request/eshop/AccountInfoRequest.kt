/*
 * Fetches account info from the given URL with the Authorization header and turns HTTP and account
 * states into typed errors. The Single checks the status code first, then unwraps the body, then
 * checks the account flag, so each failure reaches subscribers as an error signal rather than a
 * value.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.ServerError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.model.account.AccountInfoResponse
import cz.mitalor.oriflamebackend.model.account.exception.UserNotActivatedException
import cz.mitalor.oriflamebackend.model.account.exception.UserNotFoundException

import io.reactivex.Single

import java.net.HttpURLConnection

internal class AccountInfoRequest(
    private val url: String,
    private val auth: String
) : RequestSingleInterface<AccountInfoResponse> {

    override fun getSingle(): Single<AccountInfoResponse> {
        return RetrofitHelper.getRetrofit().create(EshopRequests::class.java)
            ?.getAccountInfoEC(url, auth)
            ?.map { response ->
                if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) throw UserNotFoundException()

                // This check runs after the 404 check because 404 falls inside 400..600; if the
                // two were swapped, a missing user would surface as ServerError. For example, a
                // 500 gives ServerError holding the error body text.
                if (response.code() in HttpURLConnection.HTTP_BAD_REQUEST..600) {
                    throw ServerError(response.errorBody()?.string())
                }

                return@map response
            }
            ?.unwrap()
            ?.map { accountInfo ->
                if (!accountInfo.isAllowedToProceed) {
                    // This check runs only on a parsed body, so a null body has already failed in
                    // unwrap.
                    throw UserNotActivatedException()
                }

                return@map accountInfo
            }
            ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
