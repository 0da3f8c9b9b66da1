/*
 * Builds the headers and request bodies used for login and for authorized calls, and checks
 * Retrofit responses. Login headers always carry X-Requested-With, and for three test environments
 * they also carry a Basic Authorization header built from default credentials. The token helpers
 * return "type token" strings, or null when the token is not valid, so callers can leave the
 * header out.
 */
package cz.mitalor.oriflamebackend.api

import android.util.Base64

import cz.mitalor.oriflamebackend.model.Environment
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.model.oauth.AccessToken
import cz.mitalor.oriflamebackend.model.oauth.CredentialsModel
import cz.mitalor.oriflamebackend.model.oauth.RefreshToken
import cz.mitalor.oriflamebackend.util.Constants
import cz.mitalor.oriflamebackend.util.TestHelper

import retrofit2.Response

object RequestHelper {

    // Constants
    const val AUTHORIZATION_HEADER_NAME = "Authorization"
    private val REQUESTED_WITH = "X-Requested-With"
    private val XML_REQUEST = "XMLHttpRequest"
    private val BASIC = "Basic "

    /**
     * Returns a new mutable map so that getLoginHeaders can add to it. Username and password are
     * joined with a colon and Base64 encoded without line breaks, except when
     * TestHelper.isTesting() returns true, where the joined text is sent as is.
     */
    fun getTestEnvHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val credential = Constants.DEFAULT_CREDENTIALS_USERNAME + ":" + Constants.DEFAULT_CREDENTIALS_PASSWORD
        val token = if (TestHelper.isTesting()) BASIC + credential else BASIC + Base64.encodeToString(credential.toByteArray(), Base64.NO_WRAP)
        headers[AUTHORIZATION_HEADER_NAME] = token
        return headers
    }

    /**
     * For example, type "Bearer" and token "abc" give "Bearer abc". A null or invalid token gives
     * null.
     */
    fun getAuthHeader(token: AccessToken?): String? {
        return if (token != null && token.isValid) {
            token.tokenType + " " + token.accessToken
        } else null
    }

    fun getLoginHeaders(env: Environment): Map<String, String> {
        val headers: MutableMap<String, String>
        // The match is by suffix only, so any Environment with one of these three suffixes gets
        // the test credentials.
        if (env.environmentSuffix == EnvironmentEnum.UAT.environmentSuffix
                || env.environmentSuffix == EnvironmentEnum.STG.environmentSuffix
                || env.environmentSuffix == EnvironmentEnum.PAT.environmentSuffix) {
            headers = getTestEnvHeaders()
        } else {
            headers = HashMap()
        }
        headers[REQUESTED_WITH] = XML_REQUEST
        return headers
    }

    /**
     * Copies the input, so the caller's map is never changed, and a null input starts from an
     * empty map. Any existing username or password entry is overwritten. For example, market "cz"
     * with login "jan" gives the username CZ\jan.
     */
    fun modifyUserAuthBody(userAuthBody: Map<String, String>?, user: CredentialsModel, replacedMarket: String): Map<String, String> {
        val modifiedBody: MutableMap<String, String> = userAuthBody?.toMutableMap() ?: HashMap()

        modifiedBody["username"] = replacedMarket.toUpperCase() + "\\" + user.loginString
        modifiedBody["password"] = user.password
        return modifiedBody
    }

    /**
     * Same format as getAuthHeader, but the token here cannot be null.
     */
    fun getUserAuthHeader(token: RefreshToken): String? {
        return if (token.isValid) {
            token.tokenType + " " + token.accessToken
        } else null
    }

    /**
     * True only when there is a response, it is successful (2xx) and it has a non-null body, so a
     * successful call with no body counts as a failure.
     */
    fun checkResponse(response: Response<*>?): Boolean {
        return response != null && response.body() != null && response.isSuccessful
    }

}
