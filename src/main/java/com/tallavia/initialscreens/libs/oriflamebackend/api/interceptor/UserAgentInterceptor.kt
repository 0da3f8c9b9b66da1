/*
 * Rewrites the User-Agent header as the request's existing value, then libAgent, then the custom
 * agent, separated by spaces. Example: "okhttp/4" with no custom agent becomes "okhttp/4
 * BackendLibAndroid/1.0.3 ", with a trailing space.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(private val customUserAgent: String?) : Interceptor {
    companion object {
        internal const val userAgentHeaderName = "User-Agent"
        const val libAgent = "BackendLibAndroid/1.0.3"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
            .headers[userAgentHeaderName].orEmpty().let { systemAgent ->
                chain.proceed(chain.request().newBuilder()
                        .header(userAgentHeaderName, "$systemAgent $libAgent ${customUserAgent.orEmpty()}")
                        .build())
            }
}
