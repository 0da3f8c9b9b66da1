/*
 * Builds one request object per backend endpoint and returns it as an RxJava Single or
 * Completable. The endpoints cover markets, identity and OAuth tokens, labels, settings, eshop
 * login, basket, payment data, push registration and global notifications, with every URL built by
 * UrlInteractor. Most methods check their string inputs first and return an error stream instead
 * of throwing, so bad input reaches the subscriber rather than the caller. Token methods that take
 * a MarketItem first fetch that market's identity config, append the OAuth path to its
 * identityUrl, and chain the token request onto the result. Authenticated calls get their header
 * from RequestHelper and turn a null header into an IllegalArgumentException error.
 */
package cz.mitalor.oriflamebackend.api

import cz.mitalor.oriflamebackend.api.request.eshop.AccountInfoRequest
import cz.mitalor.oriflamebackend.api.request.eshop.AllMarketsRequest
import cz.mitalor.oriflamebackend.api.request.eshop.ForgotPasswordECRequest
import cz.mitalor.oriflamebackend.api.request.eshop.ForgotPasswordRequest
import cz.mitalor.oriflamebackend.api.request.eshop.GetPaymentDataRequest
import cz.mitalor.oriflamebackend.api.request.eshop.ResetPasswordRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsDeleteAllRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsDeleteSpecificRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsGetAllRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsRegisterRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsViewedAllRequest
import cz.mitalor.oriflamebackend.api.request.global.GlobalApiNotificationsViewedSpecificRequest
import cz.mitalor.oriflamebackend.api.request.notifications.RegisterPushNotificationsRequest
import cz.mitalor.oriflamebackend.api.request.notifications.UnregisterPushNotificationsRequest
import cz.mitalor.oriflamebackend.api.request.oauth.AccessTokenRequest
import cz.mitalor.oriflamebackend.api.request.oauth.IdentityConfigUrlRequest
import cz.mitalor.oriflamebackend.api.request.oauth.IdentityLoginStatusRequest
import cz.mitalor.oriflamebackend.api.request.oauth.LoginOrisalesCookiesRequest
import cz.mitalor.oriflamebackend.api.request.oauth.LoginOrisalesRequest
import cz.mitalor.oriflamebackend.api.request.oauth.LoginTokenRequest
import cz.mitalor.oriflamebackend.api.request.oauth.RefreshTokenRequest
import cz.mitalor.oriflamebackend.api.request.sitecore.AllLabelsRequest
import cz.mitalor.oriflamebackend.api.request.sitecore.AppSuiteConfigRequest
import cz.mitalor.oriflamebackend.api.request.sitecore.AvailableVersionsRequest
import cz.mitalor.oriflamebackend.api.request.sitecore.SettingsValuesRequest
import cz.mitalor.oriflamebackend.api.request.sitecore.TimestampRequest
import cz.mitalor.oriflamebackend.api.request.system.ajax.basket.GetActualBasketQuantity
import cz.mitalor.oriflamebackend.api.request.system.ajax.basket.PersistBasket
import cz.mitalor.oriflamebackend.data.model.notifications.AzureUnregisterModel
import cz.mitalor.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload
import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.domain.model.sitecore.VersionsModel
import cz.mitalor.oriflamebackend.interactors.UrlInteractor
import cz.mitalor.oriflamebackend.model.Environment
import cz.mitalor.oriflamebackend.model.Timestamp
import cz.mitalor.oriflamebackend.model.account.AccountInfoResponse
import cz.mitalor.oriflamebackend.model.account.PaymentDataResponse
import cz.mitalor.oriflamebackend.model.appsuite.AppSuiteModel
import cz.mitalor.oriflamebackend.model.azure.DataForAzurePushModel
import cz.mitalor.oriflamebackend.model.forgot.ResetPasswordTo
import cz.mitalor.oriflamebackend.model.labels.AllLabels
import cz.mitalor.oriflamebackend.model.notifications.Notifications
import cz.mitalor.oriflamebackend.model.oauth.AccessToken
import cz.mitalor.oriflamebackend.model.oauth.CredentialsModel
import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import cz.mitalor.oriflamebackend.model.oauth.IdentityLoginStatus
import cz.mitalor.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import cz.mitalor.oriflamebackend.model.oauth.LoginTokenResponseModel
import cz.mitalor.oriflamebackend.model.oauth.RefreshToken
import cz.mitalor.oriflamebackend.model.sitecore.SettingsModel
import cz.mitalor.oriflamebackend.model.system.ajax.basket.BasketQuantity
import cz.mitalor.oriflamebackend.util.rx.BaseSubscriptionWrapperImpl

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.io.UnsupportedEncodingException
import java.util.Date

/**
 * Holds no per-call state apart from the shared wrapper, so each method builds a new request
 * object on every call and the returned stream performs the work only when subscribed.
 */
@Suppress("TooManyFunctions")
class RequestsManager(val urlInteractor: UrlInteractor) {

    /**
     * Used only by the two MarketItem-based getRefreshToken overloads, for both the config fetch
     * and the nested token request; how it manages subscriptions is defined in
     * BaseSubscriptionWrapperImpl.
     */
    private val wrapper: BaseSubscriptionWrapperImpl = BaseSubscriptionWrapperImpl()

    /**
     * The request receives the UrlInteractor itself as well as the markets URL, so it can use
     * other URL settings while it handles the response.
     */
    fun getAllMarkets(): Single<List<MarketItem>> = AllMarketsRequest(
        urlInteractor.getMarketsUrl(),
        urlInteractor
    )
        .single

    /**
     * Fetches the market's identity config on every call, even when nothing has changed, and
     * reports through the Boolean whether the stored URLs were replaced; an error from the fetch
     * is passed on unchanged.
     */
    fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean> {
        return Single.create { emitter ->
            getIdentityConfigUrls(marketItem)
                .subscribe(Consumer {
                    val identityUrl = it.identityUrl
                    val apiUrl = it.apiUrl
                    // UrlInteractor compares both the identity URL and the API URL against its
                    // stored values, so a change in either one counts as changed.
                    if (urlInteractor.isIdentityUrlChanged(identityUrl, apiUrl)) {
                        // The new config is stored before true is emitted, so a subscriber that
                        // reacts to true already sees the updated URLs.
                        urlInteractor.setIdentityUrl(it)
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                }, Consumer {
                    emitter.onError(it)
                })
        }
    }

    /**
     * Uses the access token URL already stored in UrlInteractor and makes no config fetch, so it
     * can point at an outdated identity host if that host has changed.
     */
    fun getAccessTokenWithDefaultUrl(requestBody: Map<String, String>): Single<AccessToken> {
        return AccessTokenRequest(urlInteractor.getAccessTokenUrl(), requestBody)
            .single
    }

    /**
     * Chains the config fetch into the token request through flatMap, so either failure ends the
     * Single; as a side effect it stores a changed identity config, but unlike
     * checkIdentityConfigUrlChanged it does not report whether anything changed.
     */
    fun getAccessTokenByMarket(market: MarketItem, requestBody: Map<String, String>): Single<AccessToken> {
        return IdentityConfigUrlRequest(urlInteractor.getIdentityConfigUrl(market.marketId))
            .single
            .flatMap {
                with(urlInteractor) {
                    if (isIdentityUrlChanged(it.identityUrl, it.apiUrl)) {
                        setIdentityUrl(it)
                    }
                }

                // The token URL is a plain string concatenation with no separator added, so
                // identityUrl "A" and OAuth path "/p" produce "A/p".
                val accessTokenUrl = it.identityUrl + urlInteractor.getOauthAccessTokenUrl()
                getAccessTokenByUrl(accessTokenUrl, requestBody)
            }
    }

    /**
     * Also the final step of getAccessTokenByMarket; the body is sent exactly as given.
     */
    fun getAccessTokenByUrl(url: String, requestBody: Map<String, String>): Single<AccessToken> {
        return AccessTokenRequest(url, requestBody).single
    }

    /**
     * Credential variant: RequestHelper.modifyUserAuthBody merges the user and the resolved tenant
     * into the body before it is sent, whereas the other url overloads send their body as given or
     * rewrite only the grant fields.
     */
    fun getRefreshToken(
        url: String,
        user: CredentialsModel,
        userAuthBody: Map<String, String>
    ): Single<RefreshToken> {
        // The tenant is passed through replaceUkMarket first, so the body can carry a different
        // tenant value than the one stored in user.tenant.
        val tenant = urlInteractor.replaceUkMarket(user.tenant)
        return RefreshTokenRequest(
            url, RequestHelper.modifyUserAuthBody(userAuthBody, user, tenant)
        ).single
    }

    /**
     * Unlike the url-and-credentials overload, this one sends userAuthBody unchanged to the
     * resolved token URL, because it delegates to the two-argument url overload.
     */
    fun getRefreshToken(
        marketItem: MarketItem,
        userAuthBody: Map<String, String>
    ): Single<RefreshToken> {
        // Subscribes through the shared wrapper and forwards both stages into one Single. The
        // token URL is the identityUrl with the OAuth path appended, as in the overload below.
        return Single.create { emitter ->
            wrapper.subscribe(getIdentityConfigUrls(marketItem), Consumer {
                val url = it.identityUrl + urlInteractor.getOauthAccessTokenUrl()
                wrapper.subscribe(getRefreshToken(url, userAuthBody), Consumer {
                    emitter.onSuccess(it)
                }, Consumer {
                    emitter.onError(it)
                })
            }, Consumer {
                // A failed config fetch ends the Single here, before any token request is built.
                emitter.onError(it)
            })
        }
    }

    /**
     * Sends the body without adding credentials or grant fields.
     */
    fun getRefreshToken(url: String, userAuthBody: Map<String, String>): Single<RefreshToken> {
        return RefreshTokenRequest(url, userAuthBody).single
    }

    /**
     * Delegates to the url-and-RefreshToken overload, so the caller's requestBody map is changed
     * in place when the config fetch succeeds.
     */
    fun getRefreshToken(
        marketItem: MarketItem,
        refreshToken: RefreshToken,
        requestBody: MutableMap<String, String>
    ): Single<RefreshToken> {
        return Single.create { emitter ->
            wrapper.subscribe(getIdentityConfigUrls(marketItem), Consumer {
                val url = it.identityUrl + urlInteractor.getOauthAccessTokenUrl()
                wrapper.subscribe(getRefreshToken(url, refreshToken, requestBody), Consumer {
                    emitter.onSuccess(it)
                }, Consumer {
                    emitter.onError(it)
                })
            }, Consumer {
                emitter.onError(it)
            })
        }
    }

    /**
     * Changes the caller's map rather than a copy, and keeps any other keys. For example,
     * {client_id: c, scope: x, grant_type: password} becomes {client_id: c, scope: all,
     * grant_type: refresh_token, refresh_token: <token>}.
     */
    fun getRefreshToken(
        url: String,
        refreshToken: RefreshToken,
        requestBody: MutableMap<String, String>
    ): Single<RefreshToken> {
        // Turn the request body into a refresh_token grant
        requestBody.remove("scope")
        // Because of the remove-then-put sequence, an insertion-ordered map such as mutableMapOf's
        // places scope and grant_type after the remaining keys, where a plain put would leave them
        // in their old positions.
        requestBody.remove("grant_type")
        requestBody["scope"] = "all"
        requestBody["grant_type"] = "refresh_token"
        // Any refresh_token value already in the map is overwritten, so a map reused across calls
        // always carries the latest token.
        requestBody["refresh_token"] = refreshToken.refreshToken

        return RefreshTokenRequest(url, requestBody).single
    }

    /**
     * Performs no validation; the URL, header and form fields are handed to LoginTokenRequest as
     * given.
     */
    fun getLoginToken(
        loginTokenUrl: String,
        authHeader: String,
        fields: Map<String, String>
    ): Single<LoginTokenResponseModel> {
        return LoginTokenRequest(loginTokenUrl, authHeader, fields).single
    }

    /**
     * The config URL depends only on marketId. It is used by checkIdentityConfigUrlChanged and the
     * two MarketItem refresh overloads, while getAccessTokenByMarket builds the same request
     * itself.
     */
    fun getIdentityConfigUrls(market: MarketItem): Single<IdentityConfigModel> {
        return IdentityConfigUrlRequest(urlInteractor.getIdentityConfigUrl(market.marketId))
            .single
    }

    /**
     * The empty checks return an error Single without building a request. Locale is checked first,
     * so when both values are empty the message is "locale is empty".
     */
    fun getAllLabels(locale: String, marketId: String): Single<AllLabels> {
        if (locale.isEmpty()) return Single.error(IllegalArgumentException("locale is empty"))
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is empty"))

        return AllLabelsRequest(urlInteractor.getLabelsUrl(locale, marketId)).single
    }

    /**
     * Same checks and order as getAllLabels, but it targets the labels timestamp URL and returns
     * only a Timestamp.
     */
    fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp> {
        if (locale.isEmpty()) return Single.error(IllegalArgumentException("locale is empty"))
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is empty"))

        return TimestampRequest(urlInteractor.getLabelsTimestampUrl(locale, marketId)).single
    }

    /**
     * Only locale is needed because the markets timestamp URL does not depend on a market.
     */
    fun getMarketsTimestamp(locale: String): Single<Timestamp> {
        if (locale.isEmpty()) return Single.error(IllegalArgumentException("locale is empty"))

        return TimestampRequest(urlInteractor.getMarketsTimestampUrl(locale)).single
    }

    /**
     * Both parameters are non-null types, so only emptiness is checked; marketId is checked before
     * appId even though appId comes first in the parameter list.
     */
    fun getSettingsModel(appId: String, marketId: String, environment: Environment): Single<SettingsModel> {
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is null or empty"))
        if (appId.isEmpty()) return Single.error(IllegalArgumentException("appId is null or empty"))

        return SettingsValuesRequest(
            urlInteractor.getMarketdataSettingsUrl(appId, marketId),
            RequestHelper.getLoginHeaders(environment)
        ).single
    }

    /**
     * No input checks; marketId and locale are taken from marketItem, and the headers depend only
     * on the environment.
     */
    fun getAppSuiteData(marketItem: MarketItem, environment: Environment): Single<AppSuiteModel> =
        AppSuiteConfigRequest(
            urlInteractor.getAppSuiteUrl(marketItem.marketId, marketItem.locale),
            RequestHelper.getLoginHeaders(environment)
        ).single

    /**
     * Rejects an empty appId before building the versions URL; the environment only selects the
     * login headers.
     */
    fun getAvailableVersions(appId: String, environment: Environment): Single<VersionsModel> {
        if (appId.isEmpty()) return Single.error(IllegalArgumentException("appId is null or empty"))

        return AvailableVersionsRequest(
            urlInteractor.getVersionsUrl(appId),
            RequestHelper.getLoginHeaders(environment)
        ).single
    }

    @Throws(UnsupportedEncodingException::class)
    fun getAccountInfoByUser(
        user: CredentialsModel,
        accessToken: AccessToken
    ): Single<AccountInfoResponse> {
        if (user.loginString == null) return Single.error(IllegalArgumentException("LoginString is null"))
        if (user.tenant == null) return Single.error(IllegalArgumentException("Tenant is null"))

        // The elvis return exits getAccountInfoByUser, so a null header from
        // RequestHelper.getAuthHeader produces an error Single without an AccountInfoRequest; the
        // account info URL is still built first, because arguments are evaluated in order.
        return getAccountInfoByUrl(
            urlInteractor.getAccountInfoUrl(user.tenant,
                user.loginString!!), RequestHelper.getAuthHeader(accessToken)
                ?: return Single.error(IllegalArgumentException("Access token is not valid"))
        )
    }

    private fun getAccountInfoByUrl(url: String, auth: String): Single<AccountInfoResponse> =
        AccountInfoRequest(url, auth).single

    /**
     * Sends the UAT headers unchanged and reports the outcome as a Boolean rather than an
     * error-only Completable.
     */
    fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean> =
        ForgotPasswordRequest(server, uatHeaders).single

    fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean> =
        ForgotPasswordECRequest(server, authHeader).single

    /**
     * Completable: the subscriber learns only whether the reset succeeded or failed, with no
     * response body.
     */
    fun resetPassword(
        server: String,
        authHeader: String,
        userName: String,
        resetPasswordTo: ResetPasswordTo
    ): Completable = ResetPasswordRequest(server, authHeader, userName, resetPasswordTo).completable

    /**
     * Passes the URL and header through unchanged, with no input checks.
     */
    fun getIdentityLoginStatus(url: String, authHeader: String): Single<IdentityLoginStatus> =
        IdentityLoginStatusRequest(url, authHeader).single


    /**
     * All three inputs are checked for emptiness in order (marketId, username, password), so the
     * first empty one decides the error message.
     */
    fun getOrisalesLoginRequest(
        marketId: String,
        username: String,
        password: String,
        env: Environment
    ): Single<LoginOrisalesResponseModel> {
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is null or empty"))
        if (username.isEmpty()) return Single.error(IllegalArgumentException("username is null or empty"))
        if (password.isEmpty()) return Single.error(IllegalArgumentException("password is null or empty"))

        // Only the URL uses the replaced market value; the CredentialsModel below still receives
        // the raw marketId, so the two can differ.
        val market = urlInteractor.replaceUkMarket(marketId)

        val eshopLoginUrl = urlInteractor.getEshopUrl(market) + urlInteractor.getEshopApiLogin()

        val headers = RequestHelper.getLoginHeaders(env)

        val user = CredentialsModel(username, password, marketId)
        // The login form fields come from the credentials' oriMap, and this overload sends no
        // other body.
        val map = user.oriMap()

        return getOrisalesLoginRequest(eshopLoginUrl, headers, map)
    }

    /**
     * Only the URL is checked here; empty headers or an empty form map are sent as given.
     */
    fun getOrisalesLoginRequest(
        url: String,
        oriHeaders: Map<String, String>,
        userOriMap: Map<String, String>
    ): Single<LoginOrisalesResponseModel> {
        if (url.isEmpty()) return Single.error(IllegalArgumentException("url is null or empty"))

        return LoginOrisalesRequest(url, oriHeaders, userOriMap).single
    }

    /**
     * Unlike the login request, this method does not pass marketId through replaceUkMarket before
     * building the eshop API URL.
     */
    fun getOrisalesCookiesRequest(
        marketId: String,
        jSession: String,
        environment: Environment
    ): Single<List<String>> {
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is null or empty"))
        if (jSession.isEmpty()) return Single.error(IllegalArgumentException("jSession is null or empty"))

        // The session id is appended directly after the SSO path with no encoding or separator, so
        // it must already be in the exact form the URL expects.
        val cookiesUrl =
            urlInteractor.getEshopApiUrl(marketId) + urlInteractor.getEshopApiSso() + jSession

        val headers = RequestHelper.getLoginHeaders(environment)

        return getOrisalesCookiesRequest(cookiesUrl, headers)
    }

    /**
     * The result is a list of strings, one per cookie value returned by the request.
     */
    fun getOrisalesCookiesRequest(
        server: String,
        oriHeaders: Map<String, String>
    ): Single<List<String>> {
        if (server.isEmpty()) return Single.error(IllegalArgumentException("server is null or empty"))

        return LoginOrisalesCookiesRequest(server, oriHeaders).single
    }


    /**
     * marketId is checked before cookies, so when both are empty the message names marketId.
     */
    fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity> {
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is null or empty"))
        if (cookies.isEmpty()) return Single.error(IllegalArgumentException("cookies is null or empty"))

        return GetActualBasketQuantity(
            urlInteractor.getBasketQuantityUrl(marketId),
            cookies
        ).single
    }

    /**
     * Cookies are checked before the delegate's marketId check runs, so with both empty this
     * overload reports "cookies are empty" where the string overload would name marketId.
     */
    fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity> =
        if (cookies.isEmpty()) {
            Single.error(IllegalArgumentException("cookies are empty"))
        } else {
            getActualBasketQuantity(market.marketId, cookies)
        }


    /**
     * As with getActualBasketQuantity, empty cookies are rejected here first, and an empty
     * market.marketId is caught only by the delegate.
     */
    fun persistBasket(market: MarketItem, cookies: String): Completable =
        if (cookies.isEmpty()) {
            Completable.error(IllegalArgumentException("cookies are empty"))
        } else {
            persistBasket(market.marketId, cookies)
        }

    /**
     * Same check order as the basket quantity method; the result is a Completable, so success
     * carries no data.
     */
    fun persistBasket(marketId: String, cookies: String): Completable {
        if (marketId.isEmpty()) {
            return Completable.error(IllegalArgumentException("MarketId is null or empty"))
        }
        if (cookies.isEmpty()) {
            return Completable.error(IllegalArgumentException("cookies are null or empty"))
        }

        return PersistBasket(
            persistBasketUrl = urlInteractor.getPersistBasketUrl(marketId),
            oriCookies = cookies
        ).completable
    }

    /**
     * The three empty checks run first, then the payment data URL is built, and only after that is
     * the user auth header derived from the refresh token.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getPaymentData(
        marketId: String,
        customerId: String,
        orderId: String,
        refreshToken: RefreshToken
    ): Single<PaymentDataResponse> {
        if (marketId.isEmpty()) return Single.error(IllegalArgumentException("marketId is null or empty"))
        if (customerId.isEmpty()) return Single.error(IllegalArgumentException("customerId is null or empty"))
        if (orderId.isEmpty()) return Single.error(IllegalArgumentException("orderId is null or empty"))

        val paymentDataUrl = urlInteractor.getPaymentDataUrl(marketId, customerId, orderId)
        // A null header from getUserAuthHeader falls through to the elvis branch, so no request is
        // built and subscribers receive an IllegalArgumentException.
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GetPaymentDataRequest(
                paymentDataUrl,
                it
            ).single
        } ?: Single.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * The request posts to the Azure register-template URL and emits the response as a string.
     */
    fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String> =
        RegisterPushNotificationsRequest(
            urlInteractor.getAzureRegisterTemplateUrl(),
            dataForAzurePushModel
        ).single


    /**
     * Mirrors registerPushNotifications but uses the unregister-templates URL and model.
     */
    fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String> =
        UnregisterPushNotificationsRequest(
            urlInteractor.getAzureUnregisterTemplatesUrl(),
            azureUnregisterModel
        ).single

    /**
     * No empty-string checks are made; tenant goes both into the URL and into the request, and
     * locale is sent only with the request.
     */
    @Throws(UnsupportedEncodingException::class)
    fun registerGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        locale: String,
        pnsHandle: String,
        platform: String,
        platformUserId: String?
    ): Completable {
        val globalNotificationsUrl =
            urlInteractor.getRegisterGlobalNotificationsUrl(
                globalCustomerId = globalCustomerId,
                tenant = tenant
            )
        // platformUserId may be null and is stored as platformId without a check.
        val payload = GlobalApiNotificationInstallationPayload(
            pnsHandle = pnsHandle,
            platform = platform,
            platformId = platformUserId
        )
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsRegisterRequest(globalNotificationsUrl, it, tenant, locale, payload).completable
        } ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * since defaults to null, and the URL builder receives it together with the customer and
     * tenant.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotifications(refreshToken: RefreshToken, tenant: String, globalCustomerId: String, since: Date? = null): Single<Notifications> {
        val globalNotificationsUrl = urlInteractor.getGlobalNotificationsUrl(globalCustomerId, tenant, since)
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsGetAllRequest(globalNotificationsUrl, it, tenant).single
        } ?: Single.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * Follows the same pattern as the other global notification calls: URL first, then the auth
     * header, with a null header mapped to an error Completable.
     */
    @Throws(UnsupportedEncodingException::class)
    fun setSpecificGlobalNotificationViewed(refreshToken: RefreshToken, tenant: String, globalCustomerId: String, notificationId: String): Completable {
        val globalNotificationsViewedSpecificUrl = urlInteractor.getGlobalNotificationsViewedSpecificUrl(globalCustomerId, tenant, notificationId)
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsViewedSpecificRequest(globalNotificationsViewedSpecificUrl, it, tenant).completable
        } ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * Marks every notification as viewed, without a notification id; otherwise it matches the
     * specific variant.
     */
    @Throws(UnsupportedEncodingException::class)
    fun setViewedAllGlobalNotification(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable {
        val globalNotificationsViewedAllUrl = urlInteractor.getGlobalNotificationsViewedAllUrl(globalCustomerId, tenant)
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsViewedAllRequest(globalNotificationsViewedAllUrl, it, tenant).completable
        } ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * Deletes the one notification whose id is part of the URL; the tenant is sent both in the URL
     * and with the request.
     */
    @Throws(UnsupportedEncodingException::class)
    fun deleteSpecificGlobalNotification(refreshToken: RefreshToken, tenant: String, globalCustomerId: String, notificationId: String): Completable {
        val globalNotificationDeleteSpecificUrl = urlInteractor.getGlobalNotificationDeleteSpecificUrl(globalCustomerId, tenant, notificationId)
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsDeleteSpecificRequest(globalNotificationDeleteSpecificUrl, it, tenant).completable
        } ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
    }

    /**
     * Deletes every notification without a notification id and turns a null auth header into an
     * error Completable, like the other global notification calls.
     */
    @Throws(UnsupportedEncodingException::class)
    fun deleteAllGlobalNotifications(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable {
        val globalNotificationDeleteAllUrl = urlInteractor.getGlobalNotificationDeleteAllUrl(globalCustomerId, tenant)
        return RequestHelper.getUserAuthHeader(refreshToken)?.let {
            GlobalApiNotificationsDeleteAllRequest(globalNotificationDeleteAllUrl, it, tenant).completable
        } ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
    }
}
