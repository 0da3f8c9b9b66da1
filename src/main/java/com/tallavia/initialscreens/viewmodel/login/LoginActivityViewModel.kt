/*
 * Drives the login host screen. setup stores the chosen market in the session, shows progress and
 * fetches translations and an access token together. On success the token goes into the session
 * manager and start fires; on failure a retry dialog either fetches again or reports
 * LOGIN_CANCELED through result. Registered as the InitialScreens callback at construction, it
 * turns a finished login into LOGIN_OK with an intent holding the tokens and credentials, and an
 * error into LOGIN_CANCELED.
 */
package com.tallavia.initialscreens.viewmodel.login

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.LoginFinishListener
import com.tallavia.initialscreens.domain.LoginResult
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.util.OnDialogClicked
import com.tallavia.initialscreens.util.binding.SingleLiveEvent
import com.tallavia.initialscreens.viewmodel.AbstractInitialViewModel

import io.reactivex.functions.Consumer

import kotlin.Pair

class LoginActivityViewModel(application: Application) : AbstractInitialViewModel(application), LoginFinishListener {

    val result = SingleLiveEvent<Pair<LoginResult, Intent?>>()
    val start = SingleLiveEvent<Void>()
    var marketItem: MarketItem? = null
        set(value) {
            // Each assignment is mirrored into sessionManager, so code reading
            // sessionManager.marketItem sees the same market.
            sessionManager.marketItem = value
            field = value
        }

    init {
        InitialScreens.get().setCallback(this)
    }

    fun fetchAccessToken() {
        if(marketItem != null) {
            subscriptionWrapper.subscribe(translationsAndAccessTokenUseCase.getSingle(marketItem!!), Consumer {
                sessionManager.accessToken = it
                dismissProgressDialog()
                start.call()
            }, Consumer {
                showRetryDialog()
            })
        }
    }

    fun showRetryDialog() {
        dismissProgressDialog()
        // The positive button retries with the same market; the negative button ends login as
        // LOGIN_CANCELED.
        showErrorDialogLd.postValue(Pair(true, object : OnDialogClicked {
            override fun onPositiveButtonClicked() {
                fetchAccessToken()
            }

            override fun onNegativeButtonClicked() {
                result.postValue(Pair(LoginResult.LOGIN_CANCELED, null))
            }
        }))
    }

    override fun onError() {
        result.postValue(Pair(LoginResult.LOGIN_CANCELED, null))
    }

    override fun onSuccess(clientAuthToken: AccessToken, refreshToken: RefreshToken?, userCredentials: CredentialsModel, activity: Activity) {
        // A fresh Intent is filled with the client token, the refresh token and the credentials
        // before being posted with LOGIN_OK.
        val intent = loginFinishedIntentUseCase.saveToIntent(clientAuthToken, refreshToken, userCredentials, Intent())
        result.postValue(Pair(LoginResult.LOGIN_OK, intent))
    }

    fun setup(marketItem: MarketItem) {
        showProgressDialog()
        this.marketItem = marketItem
        fetchAccessToken()
    }

}
