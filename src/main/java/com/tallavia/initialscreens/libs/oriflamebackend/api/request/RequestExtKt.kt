/*
 * unwrap turns a Retrofit response into its body. A null body fails the Single with ServerError,
 * which carries the error-body text.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request

import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import io.reactivex.Single
import retrofit2.Response

internal fun <T> Single<Response<T>>.unwrap(): Single<T> = map { response ->
    response.body() ?: throw ServerError(response.errorBody()?.string())
}
