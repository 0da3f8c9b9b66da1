/*
 * Fetches a customer profile and maps HTTP failures to typed errors. getSingle creates the
 * Retrofit call from the stored URL and Authorization value, checks each response with
 * ProfileResponseChecker and unwraps it to a Profile. An exception thrown inside map reaches
 * subscribers as onError.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.customers

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Profile

import io.reactivex.Single
import io.reactivex.functions.Function

import retrofit2.Response

class GetCustomerProfileRequest(
        val url: String,
        val auth: String
) : RequestSingleInterface<Profile> {

    internal object ProfileResponseChecker : Function<Response<Profile>, Response<Profile>> {
        override fun apply(response: Response<Profile>): Response<Profile> {
            return when {
                // Checked first because 404 also lies in 400..600.
                response.code() == 404 -> throw UserNotFoundException()
                // The range is inclusive: 500 throws with the error body text, or null when there
                // is none, while 2xx and 3xx pass through.
                response.code() in 400..600 -> throw ServerError(response.errorBody()?.string())
                else -> response
            }
        }
    }


    override fun getSingle(): Single<Profile> = RetrofitHelper.retrofit
            .create(CustomersRequests::class.java)
            .getCustomersProfile(url, auth)
            .map { ProfileResponseChecker.apply(it) }
            .unwrap()
}
