/*
 * Defines storage for the initial screens config, the access token, and a saved username along
 * with the time it was stored.
 */
package com.tallavia.initialscreens.data.repository

import com.tallavia.initialscreens.ISConfig
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken

interface SharedPreferencesRepository {
    fun setInitialScreensConfig(config: ISConfig)

    fun getInitialScreensConfig(): ISConfig?

    fun storeAccessToken(accessToken: AccessToken)

    fun getAccessToken(): AccessToken?

    fun hasUsername(): Boolean

    fun setUsername(username: String)

    fun getUsername(): String?

    fun getUsernameTimestamp(): Long
}
