/*
 * Builds the authentication pieces used in requests. It turns tokens into "type token" header
 * strings and builds login headers, which add a basic-auth credential only for the UAT, STG and
 * PAT environment suffixes. It also rewrites a login body so the username is prefixed by the
 * market, and checks whether a Retrofit response succeeded with a body. getLoginHeaders relies on
 * getTestEnvHeaders, and the other methods stand alone.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api

import android.util.Base64
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.oriflamebackend.util.Constants
import com.tallavia.initialscreens.libs.oriflamebackend.util.TestHelper
import java.util.Locale
import retrofit2.Response

object RequestHelper {

    const val AUTHORIZATION_HEADER_NAME = "Authorization"
    private val requestedWithHeader = "X-Requested-With"
    private val xmlHttpRequestValue = "XMLHttpRequest"
    private val basicAuthPrefix = "Basic "

    /**
     * Both conditions must hold, so a successful response with a null body still returns false,
     * and a null response returns false.
     */
    fun checkResponse(response: Response<*>?): Boolean {
        return response?.body() != null && response.isSuccessful
    }

    fun getAuthHeader(token: AccessToken?): String? {
        // A null or invalid token yields null, not an empty string; for example, tokenType
        // "Bearer" with accessToken "abc" gives "Bearer abc".
        return if (token != null && token.isValid) {
            "${token.tokenType} ${token.accessToken}"
        } else {
            null
        }
    }

    fun getLoginHeaders(env: Environment): MutableMap<String, String> {
        // Matching is by suffix string, so any Environment whose suffix equals one of these three
        // gets the basic-auth map, and all others start empty.
        val headers = when (env.environmentSuffix) {
            EnvironmentEnum.UAT.environmentSuffix,
            EnvironmentEnum.STG.environmentSuffix,
            EnvironmentEnum.PAT.environmentSuffix -> getTestEnvHeaders()
            else -> HashMap()
        }
        // This is set after the map is chosen, so every environment carries this header.
        headers[requestedWithHeader] = xmlHttpRequestValue
        return headers
    }

    fun getTestEnvHeaders(): MutableMap<String, String> {
        val dataToEncode = "${Constants.DEFAULT_CREDENTIALS_USERNAME}:${Constants.DEFAULT_CREDENTIALS_PASSWORD}"
        // Under TestHelper.isTesting the credentials are appended unencoded; otherwise NO_WRAP
        // keeps the Base64 value on one line with no trailing newline.
        val authHeaderValue = basicAuthPrefix + if (TestHelper.isTesting) {
            dataToEncode
        } else {
            Base64.encodeToString(dataToEncode.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        }
        return hashMapOf(AUTHORIZATION_HEADER_NAME to authHeaderValue)
    }

    fun getUserAuthHeader(token: RefreshToken): String? {
        return if (token.isValid) "${token.tokenType} ${token.accessToken}" else null
    }

    fun modifyUserAuthBody(
        userAuthBody: Map<String, String>?,
        user: CredentialsModel,
        replacedMarket: String
    ): Map<String, String> {
        // toMutableMap gives a new map, so the caller's map is untouched; a null body starts
        // empty, and any existing username or password keys are overwritten.
        val modifyingBody = userAuthBody?.toMutableMap() ?: HashMap()
        // The Kotlin literal is a single backslash, so market "se" and login "123" give "SE\123".
        modifyingBody["username"] = "${replacedMarket.uppercase(Locale.getDefault())}\\${user.loginString}"
        modifyingBody["password"] = user.password

        return modifyingBody
    }
}
