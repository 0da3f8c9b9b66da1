package cz.mitalor.oriflamebackend.api.request

import cz.mitalor.oriflamebackend.api.error.ServerError

import io.reactivex.Single

import retrofit2.Response

/**
 * Unwraps parsed Single<Response<T>> into Single<T> carrying the response body
 * Maps to ServerError with the error body in case of null body
 */
internal fun <T> Single<Response<T>>.unwrap(): Single<T> {
    // Retrofit leaves body() null on non-2xx responses, so the error body text becomes the
    // ServerError message.
    return this.map { response ->
        response.body() ?: throw ServerError(response.errorBody()?.string())
    }
}
