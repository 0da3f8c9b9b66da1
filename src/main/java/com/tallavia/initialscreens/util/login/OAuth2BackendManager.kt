/*
 * Logs a user in against the OAuth2 identity backend and reports the outcome to an
 * OnLoginListener. For e-commerce markets that need account info, login first awaits the market
 * login status, then loads account info to set the user's login string, and only then requests a
 * token; otherwise it requests the token at once. requestAccessToken gets a token from the
 * identity service, reads the customer id from its JWT, and stores the fetched customer profile on
 * the user before reporting success. Failures at any step reach onError.
 */
package com.tallavia.initialscreens.util.login

import android.app.Activity
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenRequestBody
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.util.JwtHelper
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper
import com.tallavia.initialscreens.view.CustomAgentWebView
import io.reactivex.Single
import io.reactivex.functions.Consumer

class OAuth2BackendManager (
    val accessTokenRequestBody: AccessTokenRequestBody) : LoginManager() {

    override fun login(
        activity: Activity,
        webView: CustomAgentWebView?,
        subscriptionWrapper: BaseSubscriptionWrapper,
        user: CredentialsModel,
        onLoginListener: OnLoginListener,
        sessionManager: SessionManager
    ) {
        // Called before branching, because the later methods read the inherited activity, user,
        // wrapper and listener rather than these parameters.
        super.login(activity, webView, subscriptionWrapper, user, onLoginListener, sessionManager)

        when {
            // A null marketItem makes this comparison false, so that case falls through to the
            // direct token request.
            InitialScreens.get().isAccountInfoNeeded && sessionManager.marketItem?.isEcommerce == true -> {
                // The status value is ignored; only its success moves the flow on to
                // loadAccountInfo.
                subscriptionWrapper.subscribe(getMarketLoginStatus(),
                    Consumer { loadAccountInfo() },
                    LoginErrorHandler(onLoginListener))
            }
            else -> {
                requestAccessToken()
            }
        }
    }

    fun loadAccountInfo() {
        sessionManager?.accessToken?.let {
            subscriptionWrapper.subscribe(InitialScreens.get(activity).backendLibrary.getAccountInfoByUser(user, it),
                Consumer {
                    // The login string is set on user first, because requestAccessToken sends that
                    // same user object.
                    applyLoginString(it)
                    requestAccessToken()
                },
                Consumer {
                    onLoginListener.onError(it)
                })
        }
    }

    fun requestAccessToken() {
        val url = InitialScreens.get(activity).identityBaseUrl + "/connect/token"
        val backendLibrary = InitialScreens.get(activity).backendLibrary

        subscriptionWrapper.subscribe(backendLibrary.getRefreshTokenByUser(url, user, accessTokenRequestBody.map)
            .flatMap { refreshToken ->
                JwtHelper.getJwtModelFromAccessToken(refreshToken.accessToken)?.customer_id?.let {
                    backendLibrary.getCustomerProfile(
                        user.tenant,
                        it,
                        "${refreshToken.tokenType} ${refreshToken.accessToken}"
                    ).doOnSuccess {
                        user.profile = it
                    }
                        .map {
                            // Maps back to the token, so onLogin receives the token while the
                            // profile travels on user.
                            refreshToken
                        }
                } ?: Single.error(ServerError())
            },
            Consumer {
                // As in EcommerceManager, a login ends the first start (onboarding, no back arrow).
                AllTimePreferencesManager.setFirstStart(activity, false)
                onLoginListener.onLogin(it, user)
            },
            Consumer {
                onLoginListener.onError(it)
            })

    }

    fun applyLoginString(accountInfo: AccountInfoResponse) {
        // Uses the account's consultantId as the login string.
        user.loginString = accountInfo.consultantId.toString()
    }
}
