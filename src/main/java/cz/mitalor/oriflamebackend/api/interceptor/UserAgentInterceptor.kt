/*
 * Extends the User-Agent of each outgoing request with the library agent and an optional custom
 * agent. For example, an existing "A" with custom "App/1" becomes "A BackendLibAndroid/0.7.4
 * App/1". With no existing header, the value starts with a space.
 */
package cz.mitalor.oriflamebackend.api.interceptor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(private val customUserAgent: String?) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalUserAgent = chain.request().headers?.get(userAgentHeaderName) ?: ""
        // header() replaces the value rather than adding a second one, so only one User-Agent
        // header is sent.
        val request: Request = chain.request().newBuilder()
            .header(
                userAgentHeaderName,
                "$originalUserAgent $libAgent ${customUserAgent ?: ""}"
            )
            .build()
        return chain.proceed(request)
    }

    companion object {
        const val userAgentHeaderName = "User-Agent"
        const val libAgent = "BackendLibAndroid/0.7.4"
    }
}
