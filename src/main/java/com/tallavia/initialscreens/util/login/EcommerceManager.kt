/*
 * Runs the e-commerce login through a WebView. login checks that the session holds an access token
 * and waits for the market login status. performLogin then gathers the user's parameters, from the
 * account-info request when required, trades them for a login token and opens the identity
 * server's authorize page in a fresh WebView with locale cookies set. LoginWebViewClient
 * intercepts the redirect to redirectUrl, exchanges its code for tokens, fetches the customer
 * profile and hands the result to the listener. The activity, user, session manager, subscription
 * wrapper and listener read here come from LoginManager, which login fills through super.login
 * first.
 */
package com.tallavia.initialscreens.util.login

import android.app.Activity
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.Cookies
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.util.JwtHelper
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.model.RefreshTokenBody
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager
import com.tallavia.initialscreens.util.rx.BaseSubscriptionWrapper
import com.tallavia.initialscreens.view.CustomAgentWebView
import io.reactivex.Single
import io.reactivex.functions.Consumer

class EcommerceManager : LoginManager() {
    /**
     * Redirect target written into the authorize URL; any navigation starting with it is treated
     * as the OAuth callback and not loaded.
     */
    val redirectUrl = "http://localhost:57953"
    /**
     * Navigations whose URL contains this path are loaded normally, but the WebView history is
     * cleared first.
     */
    val ssoCallbackPath = "SsoLogin/Callback"

    /**
     * Call any login token retrieve logic
     */
    override fun login(
        activity: Activity,
        webView: CustomAgentWebView?,
        subscriptionWrapper: BaseSubscriptionWrapper,
        user: CredentialsModel,
        onLoginListener: OnLoginListener,
        sessionManager: SessionManager) {
        // Must come first, because it passes the activity, WebView, wrapper, user, listener and
        // session manager to the base class whose fields every other method here reads.
        super.login(activity, webView, subscriptionWrapper, user, onLoginListener, sessionManager)
        (sessionManager.accessToken ?: throw IllegalStateException("Could not get access token from session manager"))
        // The status value is ignored; success alone starts performLogin, and any error goes to
        // the listener through LoginErrorConsumer.
        subscriptionWrapper.subscribe(
                getMarketLoginStatus(),
                Consumer { performLogin() },
                LoginErrorConsumer(onLoginListener))
    }

    /**
     * Fetch login token.
     *
     * @param accountParams a map with user account params
     */
    fun fetchLoginToken(accountParams: Map<String, String>): Single<LoginTokenResponseModel> {
        val accessToken = sessionManager.accessToken
        // An absent or invalid access token fails at once as an error Single, so no request is
        // sent.
        if (accessToken == null || !accessToken.isValid) {
            return Single.error(IllegalStateException("Cannot get valid access token from session manager"))
        }
        val url = InitialScreens.get().urlInteractor.loginTokenUrl
        val library = InitialScreens.get(activity).backendLibrary
        // getAuthHeader can return null, in which case the elvis returns an error Single.
        val authHeader = RequestHelper.getAuthHeader(accessToken)
                ?: return Single.error(IllegalStateException("AccessToken is invalid"))
        // Single.create defers the backend request until subscription; the two consumers relay its
        // result or error into this Single's emitter.
        return Single.create { emitter ->
            subscriptionWrapper.subscribe(
                    library.getLoginToken(url, authHeader, accountParams),
                    LoginTokenSuccessConsumer(emitter),
                    LoginTokenErrorConsumer(emitter))
        }
    }

    fun performLogin() {
        subscriptionWrapper.subscribe(
                fetchUserParams().flatMap {
                    fetchLoginToken(it) },
                Consumer { refreshTokenResponse ->
                    AllTimePreferencesManager.setFirstStart(activity, false)
                    // Must be set before openLoginPage, because buildAuthorizeUrl reads
                    // user.loginToken with !! and would throw on null.
                    user.loginToken = refreshTokenResponse
                    openLoginPage()
                }, Consumer { throwable ->
            onLoginListener.onError(throwable)
        })
    }

    fun fetchUserParams(): Single<Map<String, String>> {
        val initialScreens = InitialScreens.get(activity)
        // When account info isn't required, the current user map is emitted at once with no
        // network call.
        if (!initialScreens.isAccountInfoNeeded) {
            return Single.just(user.map())
        }
        val accessToken = sessionManager.accessToken
                ?: return Single.error(IllegalStateException("Cannot get access token from session manager"))
        val library = InitialScreens.get(activity).backendLibrary
        // AccountInfoSubscriber updates user.loginString from the response before emitting the
        // map.
        return Single.create(AccountInfoSubscriber(library, accessToken, this))
    }

    fun syncLocaleCookies() {
        // Without a market item or its locale, the activity is finished and no cookies are set.
        if (sessionManager.marketItem == null || sessionManager.marketItem!!.locale == null) {
            activity.finish()
            return
        }
        val locale = sessionManager.marketItem!!.locale!!
        val parameter = "lang=" + locale
        val url = InitialScreens.get().urlInteractor.getEshopUrl(user.tenant)
        // Cookies are stored under the https form of the tenant's shop URL.
        val httpsUrl = Util.makeHttps(url)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(httpsUrl, "siteLayout=responsive")
        cookieManager.setCookie(httpsUrl, parameter)
        // With tenant "se" and locale "sv", this and the next call set se_website#lang=sv and
        // se_website#popup-lang-switchter=sv.
        cookieManager.setCookie(httpsUrl, "${user.tenant}_website#lang=$locale")
        cookieManager.setCookie(httpsUrl, "${user.tenant}_website#popup-lang-switchter=$locale")
        val cookies = Cookies()
        // getCookie returns every cookie now held for the URL, including any set earlier, and
        // these become the user's session cookies.
        cookies.setSessionCookies(cookieManager.getCookie(httpsUrl))
        user.cookies = cookies
    }

    fun loadSsoLoginPage() {
        // The SSO login path comes from a string resource and is appended to the tenant's shop
        // URL.
        val url = InitialScreens.get().urlInteractor.getEshopUrl(user.tenant) + activity.getString(R.string.network_oauth_ssologin)
        webView.loadUrl(url)
    }

    fun openLoginPage() {
        // Failures while building the WebView or the URL, such as a null login token, go to the
        // listener instead of propagating.
        try {
            initWebView()
            webView.loadUrl(buildAuthorizeUrl())
        } catch (e: Throwable) {
            onLoginListener.onError(e)
        }
    }

    fun initWebView() {
        // Each call creates a new WebView with the login client attached, so the redirect is
        // intercepted from the first load.
        webView = CustomAgentWebView(activity)
        webView.webViewClient = LoginWebViewClient()
        // Cookies are synced before openLoginPage loads the authorize URL.
        syncLocaleCookies()
    }

    fun buildAuthorizeUrl(): String {
        val initialScreens = InitialScreens.get(activity)
        // Builds the authorize query by plain concatenation. redirect_uri gets a trailing slash,
        // so the callback URL still starts with redirectUrl. With tenant "se" and login token
        // "abc", acr_values reads token:abc+tenant:se.
        return (initialScreens.identityBaseUrl
                + "/connect/authorize?"
                + "redirect_uri=" + redirectUrl
                + "/" + "&client_id=" + initialScreens.userAccessTokenBody.clientId
                + "&prompt=" + "login"
                + "&nonce=" + "x"
                + "&response_type=" + "id_token+token+code"
                + "&scope=" + "openid+profile+all+offline_access"
                + "&acr_values=" + "token:" + user.loginToken!!.loginToken
                + "+tenant:" + user.tenant)
    }

    fun exchangeCodeForToken(code: String) {

        val bodyMap = InitialScreens.get(activity).userAccessTokenBodyMap
        // Builds the token request body from the configured body map and the authorization code.
        val body: Map<String, String> = RefreshTokenBody.getRefreshTokenBodyWithCode(bodyMap, code)

        val accessTokenUrl = InitialScreens.get(activity).identityBaseUrl + InitialScreens.get().urlInteractor.oauthAccessTokenUrl
        // The code is exchanged for tokens, and the customer profile is then fetched with
        // "tokenType accessToken" as the header value. The profile is stored on the user, and map
        // passes the original token on.
        subscriptionWrapper.subscribe(InitialScreens.get(activity).backendLibrary.getRefreshTokenByCode(accessTokenUrl, body)
                .flatMap { refreshToken ->
                    val jwtModel = JwtHelper.getJwtModelFromAccessToken(refreshToken.accessToken)
                    // A token whose JWT model can't be read, or whose customer_id is null, falls
                    // through to a ServerError.
                    if (jwtModel != null) {
                        val customerId = jwtModel.customer_id
                        if (customerId != null) {
                            val profileUrlTenantId = user.tenant

                            return@flatMap InitialScreens.get(activity)
                                    .backendLibrary
                                    .getCustomerProfile(profileUrlTenantId,
                                            customerId,
                                            refreshToken.tokenType + " " + refreshToken.accessToken)
                                    .doOnSuccess { profile -> user.profile = profile }
                                    .map { refreshToken }
                        }
                    }
                    Single.error(ServerError())
                }, Consumer { refreshToken ->
                    loadSsoLoginPage()
                    // The SSO page starts loading before the listener gets the token and the user,
                    // who now carries the profile.
                    onLoginListener.onLogin(refreshToken, user)
                }, Consumer { throwable ->
                    onLoginListener.onError(throwable)
                })
    }

    /**
     * Reacts to WebView navigation and load errors during login, passing failures to the listener
     * and the OAuth redirect to exchangeCodeForToken.
     */
    inner class LoginWebViewClient : WebViewClient() {
        /**
         * |errorCode| variable:
         * ERROR_HOST_LOOKUP (-2)       // server or proxy hostname lookup failed
         * ERROR_CONNECT (-6)           // failed to connect to the server
         * ERROR_FAILED_SSL_HANDSHAKE(-11) // failed to perform SSL handshake
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            when {
                // WebView error codes are negative, so every error except ERROR_CONNECT, for
                // example ERROR_HOST_LOOKUP (-2), is reported as a ServerError.
                errorCode < 0 && errorCode != WebViewClient.ERROR_CONNECT -> onLoginListener.onError(ServerError())
                errorCode == WebViewClient.ERROR_CONNECT -> {
                    // A failed connection is routed through shouldOverrideUrlLoading. If the
                    // failing URL is the redirect, its code is still exchanged even though nothing
                    // loaded.
                    val fakeRequest: WebResourceRequest = FailingRequest(Uri.parse(failingUrl))
                    shouldOverrideUrlLoading(view, fakeRequest)
                }
            }
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            // Fires for any failing resource; only a failure of the main page is reported.
            if (request.isForMainFrame && errorResponse.statusCode >= 400) {
                onLoginListener.onError(ServerError())
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // Returning true stops the WebView from loading the redirect URL itself.
            return if (url.startsWith(redirectUrl)) {
                val code = Util.parseUrlParameter(url, "code")
                exchangeCodeForToken(code)
                // Clears earlier pages from the WebView's back navigation.
                view.clearHistory()
                // The preferred username is read from the same redirect URL.
                InitialScreens.get(activity).preferredUsername = Util.getUsernameFromEcommerceToken(url)
                true
            } else if (url.contains(ssoCallbackPath)) {
                view.clearHistory()
                // False lets the WebView load the callback page itself.
                false
            } else {
                false
            }
        }
    }

    /**
     * Stand-in request that lets a failed connection be handled by shouldOverrideUrlLoading.
     */
    inner class FailingRequest(private val uri: Uri) : WebResourceRequest {
        /**
         * shouldOverrideUrlLoading reads only the URL, so the other members return fixed empty or
         * false values.
         */
        override fun getUrl(): Uri = uri

        override fun getRequestHeaders(): Map<String, String> = emptyMap()

        override fun getMethod(): String = ""

        override fun hasGesture(): Boolean = false

        override fun isForMainFrame(): Boolean = false

        override fun isRedirect(): Boolean = false
    }
}
