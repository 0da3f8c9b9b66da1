/*
 * Retrofit call fetching a customer profile from a caller-supplied full URL.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.customers

import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Profile

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface CustomersRequests {

    /**
     * Keeps the raw Response so callers can check the status code first.
     */
    @GET
    fun getCustomersProfile(
            @Url url: String,
            @Header("Authorization") authHeader: String
    ): Single<Response<Profile>>

}
