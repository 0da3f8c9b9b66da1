/*
 * Builds a resource-safe filename from a request URL and converts between OkHttp responses and
 * MockResponse records, so one interceptor can record real responses and another can replay them
 * under the same name. Each conversion carries the code, message, protocol, URL, body text and
 * headers across. Bodies are always labelled as JSON.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.interceptor

import com.tallavia.initialscreens.libs.oriflamebackend.model.MockResponse
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal object InterceptorHelper {
    internal const val jsonMediaType = "application/json"

    /**
     * Anything outside lowercase letters, digits and underscore is replaced, which keeps names
     * within what Android raw resources accept.
     */
    private val invalidCharsRegex = Regex("[^a-z0-9_]")

    /**
     * Only the text before the first dot is kept, and its last slash-separated part is used.
     */
    private fun getLastUrlSegment(url: String) = url.split(".")[0].split("/").last()
    private fun toSlug(string : String) = string.toLowerCase(Locale.ENGLISH).replace(invalidCharsRegex, "_")

    fun getFilenameFromUrl(url: String) : String {
        val lastSegment = toSlug(getLastUrlSegment(url))
        // For the SSO iframe page a fixed suffix replaces the previous-segment pair.
        if (url.contains("iframe/sso.aspx"))
            return "${lastSegment}_iframe_sso_aspx"
        val urlSegments = url.split("/")
        val previousSegment = toSlug(urlSegments[urlSegments.size - 2] + "_" + urlSegments.last())
        return "${lastSegment}_$previousSegment"
    }

    fun mockResponseToOkhttpResponse(mockResponse: MockResponse) : Response {
        val builder = okhttp3.Response.Builder()
                .code(mockResponse.code)
                .message(mockResponse.message)
                .request(buildRequest(mockResponse))
                .protocol(mockResponse.protocol)
                .headers(mockResponse.headers)
        if (mockResponse.body != null) {
            val bytes = mockResponse.body.toByteArray()
            builder.body(bytes.toResponseBody(jsonMediaType.toMediaTypeOrNull()))
        } else {
            builder.body(null)
        }
        return builder.build()
    }

    /**
     * Reading the body with string() consumes it, so the given response cannot be read again
     * afterwards.
     */
    fun okhttpResponseToMockResponse(okhttpResponse: okhttp3.Response) : MockResponse = MockResponse(
            okhttpResponse.code,
            okhttpResponse.message,
            okhttpResponse.protocol,
            okhttpResponse.request.url.toString(),
            okhttpResponse.body?.string(),
            okhttpResponse.headers
    )

    /**
     * A request is attached because OkHttp's Response.Builder refuses to build without one; a body
     * turns it into a POST, otherwise the builder's default GET is used.
     */
    private fun buildRequest(mockResponse: MockResponse): okhttp3.Request {
        val builder = okhttp3.Request.Builder()
                .url(mockResponse.url)
        if (mockResponse.body != null) {
            builder.post(mockResponse.body.toRequestBody(jsonMediaType.toMediaTypeOrNull()))
        }
        return builder.build()
    }
}
