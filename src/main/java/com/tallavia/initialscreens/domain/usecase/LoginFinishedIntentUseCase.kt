/*
 * Declares writing login results into an Intent and reading them back: an access token, an
 * optional refresh token and credentials. Loading gives a nullable LoginDataResult.
 */
package com.tallavia.initialscreens.domain.usecase

import android.content.Intent

import com.tallavia.initialscreens.domain.LoginDataResult
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken

interface LoginFinishedIntentUseCase {

    fun saveToIntent(clientAuth: AccessToken, refreshToken: RefreshToken?, credentials: CredentialsModel, intent: Intent): Intent

    fun loadFromIntent(intent: Intent): LoginDataResult?
}
