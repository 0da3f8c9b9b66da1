package com.tallavia.initialscreens.libs.oriflamebackend.model

import okhttp3.Headers
import okhttp3.Protocol

/**
 * Class describing mocked responses.
 * @param code HTTP code returned by specific endpoint
 * @param message message returned by specific endpoint
 * @param protocol protocol of the mocked response
 * @param url url of specific endpoint
 * @param headers headers added to response
 * @param body body of response
 */
data class MockResponse(
    val code: Int,
    val message: String,
    val protocol: Protocol,
    val url: String,
    val body: String?,
    val headers: Headers
)
