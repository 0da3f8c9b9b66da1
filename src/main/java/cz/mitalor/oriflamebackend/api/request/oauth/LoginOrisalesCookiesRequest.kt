/*
 * Calls a login URL with the given headers and returns the cookies the server sets, turning
 * failure codes into errors; on success only the response headers are used.
 */
package cz.mitalor.oriflamebackend.api.request.oauth

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.error.ServerError
import cz.mitalor.oriflamebackend.api.error.WrongLoginCredentialsError
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import io.reactivex.Single
import okhttp3.Headers

class LoginOrisalesCookiesRequest(
    private val url: String,
    private val headers: Map<String, String>
) : RequestSingleInterface {

    override fun getSingle(): Single<List<String>> =
        RetrofitHelper.retrofit.create(OAuthRequests::class.java)
            ?.orisalesEshopLoginRequest(url, headers)
            ?.map {
                if (it.isSuccessful) {
                    parseCookiesFromHeaders(it.headers())
                } else {
                    // A 401 means bad credentials; any other non-2xx code becomes ServerError with
                    // the error body text, which may be null.
                    when (it.code()) {
                        401 -> throw WrongLoginCredentialsError()
                        else -> throw ServerError(it.errorBody()?.string())
                    }
                }
            }
            ?: Single.error(IllegalStateException("Could not create oauth requests"))

    /**
     * OkHttp's toMultimap lower-cases header names, so the lower-case key matches; a response with
     * no Set-Cookie header gives an empty list.
     */
    private fun parseCookiesFromHeaders(headers: Headers): List<String> =
        headers.toMultimap()["set-cookie"] ?: emptyList()
}
