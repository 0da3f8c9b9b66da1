/*
 * Holds the data returned by a login: access token, credentials, and a refresh token that may be
 * absent.
 */
package com.tallavia.initialscreens.domain

import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

data class LoginDataResult(val accessToken: AccessToken, val refreshToken: RefreshToken?, val credentialsModel: CredentialsModel)
