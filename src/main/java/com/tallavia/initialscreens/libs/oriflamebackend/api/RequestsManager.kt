package com.tallavia.initialscreens.libs.oriflamebackend.api

import com.tallavia.initialscreens.libs.oriflamebackend.api.request.customers.GetCustomerProfileRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.AccountInfoRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.AllMarketsRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.ForgotPasswordECRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.ForgotPasswordRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.GetPaymentDataRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop.ResetPasswordRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsDeleteAllRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsDeleteSpecificRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsGetAllRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsRegisterRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsViewedAllRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.global.GlobalApiNotificationsViewedSpecificRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications.RegisterPushNotificationsRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.notifications.UnregisterPushNotificationsRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.AccessTokenRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.EShopUrlRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.IdentityConfigUrlRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.IdentityLoginStatusRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.LoginOrisalesCookiesRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.LoginOrisalesRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.LoginTokenRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.OnlineUrlRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.oauth.RefreshTokenRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore.AllLabelsRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore.AppSuiteConfigRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore.AvailableVersionsRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore.SettingsValuesRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.sitecore.TimestampRequest
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.ajax.basket.GetActualBasketQuantity
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.system.ajax.basket.PersistBasket
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.GlobalApiNotificationInstallationPayload
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel
import com.tallavia.initialscreens.libs.oriflamebackend.exceptions.GlobalConfigNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment
import com.tallavia.initialscreens.libs.oriflamebackend.model.Timestamp
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.AccountInfoResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.PaymentDataResponse
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.azure.DataForAzurePushModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.customers.Profile
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels
import com.tallavia.initialscreens.libs.oriflamebackend.model.notifications.Notifications
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity
import com.tallavia.initialscreens.libs.oriflamebackend.util.rx.BaseSubscriptionWrapperImpl

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

/**
 * Every request is composed from URLs supplied by urlInteractor. Input checks return error Singles
 * or Completables rather than throwing, so they surface only when subscribed. Exceptions from URL
 * building happen at call time.
 */
class RequestsManager
/**
 * constructor of class
 *
 * @param urlInteractor object responsible for url composition of all endpoints
 */ (val urlInteractor: UrlInteractor) {
    // This is a single wrapper shared by every nested refresh-token chain of this instance. It is
    // created once in init and never replaced.
    private val subscriptionWrapper: BaseSubscriptionWrapperImpl

    init {
        this.subscriptionWrapper = BaseSubscriptionWrapperImpl()
    }

    /**
     * get configuration for identity url of all auth-related endpoints
     *
     * @param marketItem selected market info object
     * @return Single with [IdentityConfigModel] object from backend
     */
    private fun getIdentityConfig(marketItem: MarketItem): Single<IdentityConfigModel> {
        // The URL depends only on marketId. Other fields of the market item are ignored.
        val url = urlInteractor.getIdentityConfigUrl(marketItem.marketId)
        return IdentityConfigUrlRequest(url).single
    }

    /**
     * get configuration for identity url of all auth-related endpoints
     *
     * @param marketItem selected market info object
     * @return Single with Boolean value representation of Identity Url changed during this call
     */
    fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean> {
        // The config request is started inside create, so each subscription triggers its own
        // fetch. The new config is stored before true is emitted, so subscribers that read
        // urlInteractor on success see the updated URLs. False means the stored URLs were left
        // alone.
        return Single.create { emitter ->
            getIdentityConfig(marketItem)
                .subscribe({ identityConfigModel ->
                    val newUrl = identityConfigModel.identityUrl
                    val apiUrl = identityConfigModel.apiUrl
                    // The identity URL and the API URL are compared together; if either differs,
                    // the whole config model is stored.
                    if (urlInteractor.isIdentityUrlChanged(newUrl, apiUrl)) {
                        urlInteractor.setIdentityUrl(identityConfigModel)
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                }) { emitter.onError(it) }
        }
    }

    /**
     * Delete all notifications for selected user
     *
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @return Completable item for observing
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun deleteAllGlobalNotifications(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable {
        // The URL is built before any Rx type is returned. Anything thrown while building it, such
        // as the declared GlobalConfigNotFoundException, escapes from this call directly instead
        // of arriving through the Completable.
        val url = urlInteractor.getGlobalNotificationDeleteAllUrl(globalCustomerId, tenant)
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        // Both a missing user auth header and a null completable from the request end in the same
        // IllegalArgumentException, delivered as an error on subscribe rather than thrown.
        return if (headers != null) {
            GlobalApiNotificationsDeleteAllRequest(url, headers, tenant)
                .getCompletable()
                ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Deletes selected notification for specified user
     *
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @return Completable item for observing
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun deleteSpecificGlobalNotification(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable {
        // The URL is built eagerly, so exceptions from building it are thrown from this call. Only
        // the header and request failures below are delivered through the Completable.
        val url = urlInteractor.getGlobalNotificationDeleteSpecificUrl(
            globalCustomerId, tenant, notificationId
        )
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        return if (headers != null) {
            GlobalApiNotificationsDeleteSpecificRequest(url, headers, tenant)
                .getCompletable()
                ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Exchange username and password representative code field (or any other market specific data)
     * for AccessToken model object containing accessToken and relative validity info
     *
     * @param market      current selected market object format (used for url preparing)
     * @param requestBody map representation of POST body required by backend (username, password, market, id tokens data)
     * @return Single with [AccessToken] object
     */
    fun getAccessTokenByMarket(market: MarketItem, requestBody: Map<String, String>): Single<AccessToken> {
        val url = urlInteractor.getIdentityConfigUrl(market.marketId)
        // The token URL is always built from the freshly fetched identityUrl, even when the stored
        // URL is unchanged. The stored config is replaced only when isIdentityUrlChanged says so.
        // A config fetch error propagates and no token request is made.
        return IdentityConfigUrlRequest(url).single.flatMap { identityConfigModel ->
            val newUrl = identityConfigModel.identityUrl
            val apiUrl = identityConfigModel.apiUrl
            if (urlInteractor.isIdentityUrlChanged(newUrl, apiUrl)) {
                urlInteractor.setIdentityUrl(identityConfigModel)
            }
            // This is plain concatenation with no separator added, so exactly one of the two parts
            // must carry the joining slash.
            val accessTokenUrl = identityConfigModel.identityUrl + urlInteractor.oauthAccessTokenUrl
            getAccessTokenByUrl(accessTokenUrl, requestBody)
        }
    }

    /**
     * Exchange username and password representative code field (or any other market specific data)
     * for AccessToken model object containing accessToken and relative validity info
     *
     * @param url         API url of the access token endpoint
     * @param requestBody map representation of POST body required by backend (username, password, market, id tokens data)
     * @return Single with [AccessToken] object
     */
    fun getAccessTokenByUrl(url: String, requestBody: Map<String, String>): Single<AccessToken> {
        // No validation is done here. An empty url or body is passed to the request as given.
        return AccessTokenRequest(url, requestBody).single
    }

    /**
     * Fundamentally equal to [RequestsManager.getAccessTokenByUrl] but uses the default access token url
     *
     * @param requestBody map representation of POST body required by backend (username, password, market, id tokens data)
     * @return Single with [AccessToken] object
     */
    fun getAccessTokenWithDefaultUrl(requestBody: Map<String, String>): Single<AccessToken> {
        // This uses the stored accessTokenUrl as it is at call time, so it may reflect an earlier
        // setIdentityUrl.
        return AccessTokenRequest(urlInteractor.accessTokenUrl, requestBody).single
    }

    /**
     * Get account info such as user's lead etc..
     *
     * @param user        user credentials containing username and password
     * @param accessToken valid access token object
     * @return Single of [AccountInfoResponse] POJO
     */
    fun getAccountInfoByUser(
        user: CredentialsModel,
        accessToken: AccessToken
    ): Single<AccountInfoResponse> {
        // The checks run in order: loginString, then tenant, then the auth header. The first
        // failure is returned as an error Single and no request is built. An invalid access token
        // therefore surfaces only after both credential fields are present.
        val loginString = user.loginString
        if (loginString == null) {
            return Single.error(IllegalArgumentException("LoginString is null"))
        }
        val tenant = user.getTenant()
        if (tenant == null) {
            return Single.error(IllegalArgumentException("Tenant is null"))
        }
        val url = urlInteractor.getAccountInfoUrl(tenant, loginString)
        // A null result from getAuthHeader is reported as an invalid access token, not passed on
        // to the request.
        val authHeader = RequestHelper.getAuthHeader(accessToken)
        return if (authHeader != null) {
            getAccountInfo(url, authHeader)
        } else {
            Single.error(IllegalArgumentException("Access token is not valid"))
        }
    }

    /**
     * get specific basket count for current market and cookies from user's data
     *
     * @param marketId current used market id
     * @param cookies  extracted cookies from user's login into Orisales backend
     * @return Single with [BasketQuantity] containing count of items in basket
     */
    fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity> {
        // marketId is checked before cookies. Both failures arrive as error Singles and no request
        // is created.
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is null or empty"))
        }
        if (cookies.isEmpty()) {
            return Single.error(IllegalArgumentException("cookies is null or empty"))
        }
        val url = urlInteractor.getBasketQuantityUrl(marketId)
        return GetActualBasketQuantity(url, cookies)
            .single
    }

    /**
     * Get all labels (strings) from backend in specified language
     *
     * @param locale   language of labels required
     * @param marketId ID of current market
     * @return Single of [AllLabels]
     */
    fun getAllLabels(locale: String, marketId: String): Single<AllLabels> {
        // locale is checked before marketId, so when both are empty the error names the locale.
        if (locale.isEmpty()) {
            return Single.error(IllegalArgumentException("locale is empty"))
        }
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is empty"))
        }
        val url = urlInteractor.getLabelsUrl(locale, marketId)
        return AllLabelsRequest(url)
            .single
    }

    /**
     * This method returns all markets supported by application on all platforms
     *
     * @return List of [MarketItem]
     */
    fun getAllMarkets(): Single<List<MarketItem>> {
        val url = urlInteractor.marketsUrl
        return AllMarketsRequest(url, urlInteractor)
            .single
    }

    /**
     * get AppSuite data such as accessToken, appId etc...
     *
     * @param marketItem info of currently used market (marketId, locale etc...)
     * @return Single with [AppSuiteModel] containing AccessToken and AppId data
     */
    fun getAppSuiteData(marketItem: MarketItem, environment: Environment): Single<AppSuiteModel> {
        val url = urlInteractor.getAppSuiteUrl(marketItem.marketId, marketItem.locale)
        // Headers depend only on environment. The URL uses both the market id and the locale of
        // the item.
        val headers = RequestHelper.getLoginHeaders(environment)
        return AppSuiteConfigRequest(url, headers).single
    }

    /**
     * get available version from MarketData microservice
     *
     * @param appId application id
     * @return Single with [VersionsModel] containing version info
     */
    fun getAvailableVersions(appId: String, environment: Environment): Single<VersionsModel> {
        // An empty appId fails before any URL is built or headers are prepared.
        if (appId.isEmpty()) {
            return Single.error(IllegalArgumentException("appId is null or empty"))
        }
        val url = urlInteractor.getVersionsUrl(appId)
        val headers = RequestHelper.getLoginHeaders(environment)
        return AvailableVersionsRequest(url, headers).single
    }

    /**
     * Get customer profile information
     *
     * @param marketId      market number
     * @param customerId    global or orisales customer id
     * @param authHeader    user's access token
     * @return Single with [Profile] object
     */
    fun getCustomerProfile(
        marketId: String,
        customerId: String,
        authHeader: String
    ): Single<Profile> {
        val url = urlInteractor.getCustomerProfileUrl(marketId, customerId)
        return GetCustomerProfileRequest(url, authHeader).single
    }

    /**
     * get Forgot password data
     *
     * @param server     server url from AppSuite config request
     * @param uatHeaders request headers
     * @return Single with [Boolean] info
     */
    fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean> {
        return ForgotPasswordRequest(server, uatHeaders).single
    }

    /**
     * get Forgot password data for EC backend
     *
     * @param server     server url from LoginTokenData
     * @param authHeader value form LoginTokenData
     * @return Single with [Boolean] info
     */
    fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean> {
        return ForgotPasswordECRequest(server, authHeader).single
    }

    /**
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @param since          timestamp from which all notifications must be returned
     * @return Single item for observing that contains [Notifications]
     * object after successful get
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotifications(
        refreshToken: RefreshToken, tenant: String,
        globalCustomerId: String, since: Date? = null
    ): Single<Notifications> {
        // since defaults to null and is passed straight to the URL builder. Exceptions from
        // building the URL are thrown from this call, not emitted by the Single.
        val url = urlInteractor.getGlobalNotificationsUrl(
            globalCustomerId,
            tenant,
            since
        )
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        // Both a null header and a null single from the request yield the same "refreshToken is
        // null or invalid" error.
        return if (headers != null) {
            GlobalApiNotificationsGetAllRequest(url, headers, tenant)
                .single
                ?: Single.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Single.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Get identity login status for current provided user
     *
     * @param url        identity url of current user's market
     * @param authHeader formed header with "Bearer " + current user's access token
     * @return [IdentityLoginStatus] as [Single] implementation for observing
     */
    fun getIdentityLoginStatus(
        url: String,
        authHeader: String
    ): Single<IdentityLoginStatus> {
        return IdentityLoginStatusRequest(url, authHeader).single
    }

    /**
     * Get label timestamp, this is used as last time version of labels on backend
     *
     * @param locale   language of labels required
     * @param marketId ID of current market
     * @return Single of [Timestamp]
     */
    fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp> {
        // locale is checked before marketId, so when both are empty the error names the locale. No
        // timestamp request is made on either failure.
        if (locale.isEmpty()) {
            return Single.error(IllegalArgumentException("locale is empty"))
        }
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is empty"))
        }
        val timestampUrl = urlInteractor.getLabelsTimestampUrl(locale, marketId)
        return TimestampRequest(timestampUrl)
            .single
    }

    /**
     * helper method to get a specific LoginTokenData
     *
     * @param loginTokenUrl  url of the login token endpoint
     * @param authHeader     authentication token for the request
     * @param fields         fields sent with the request
     * @return Single of [LoginTokenResponseModel]
     */
    fun getLoginToken(
        loginTokenUrl: String,
        authHeader: String,
        fields: Map<String, String>
    ): Single<LoginTokenResponseModel> {
        return LoginTokenRequest(
            loginTokenUrl,
            authHeader,
            fields
        ).single
    }

    /**
     * Get markets timestamp, this is used as last time version of markets on backend
     *
     * @param locale language of labels required
     * @return Single of [Timestamp]
     */
    fun getMarketsTimestamp(locale: String): Single<Timestamp> {
        if (locale.isEmpty()) {
            return Single.error(IllegalArgumentException("locale is empty"))
        }
        val timestampUrl = urlInteractor.getMarketsTimestampUrl(locale)
        return TimestampRequest(timestampUrl)
            .single
    }

    /**
     * prepare request to EshopApi backend for Orisales cookies needed for cart retrieval
     *
     * @param marketId ID of current market
     * @param jSession string retrieved during login and ORI cookie
     * @return Single of List of strings (cookies for current User)
     */
    fun getOrisalesCookiesRequest(
        marketId: String,
        jSession: String,
        environment: Environment
    ): Single<List<String>> {
        // Empty values are returned as error Singles, so callers see them on subscribe. The
        // header-based overload is then reached only with non-empty inputs.
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is null or empty"))
        }
        if (jSession.isEmpty()) {
            return Single.error(IllegalArgumentException("jSession is null or empty"))
        }
        // jSession is appended as-is to the end of the SSO path. The base comes from
        // getEshopApiUrl, which is a different builder from the getEshopUrl used for the login
        // request.
        val uri = urlInteractor.getEshopApiUrl(marketId) + urlInteractor.eshopApiSso + jSession
        val headers = RequestHelper.getLoginHeaders(environment)
        return getOrisalesCookiesRequest(uri, headers)
    }

    /**
     * get orisales login object for accessing backend of Orisales, which is later used for cookies
     * retrieval (used by basket)
     *
     * @param marketId market id (number)
     * @param username username
     * @param password password
     * @return single item to be observed asynchronously
     */
    fun getOrisalesLoginRequest(
        marketId: String,
        username: String,
        password: String,
        env: Environment
    ): Single<LoginOrisalesResponseModel> {
        // The checks run in order: marketId, username, password. The first empty one decides the
        // error message.
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is null or empty"))
        }
        if (username.isEmpty()) {
            return Single.error(IllegalArgumentException("username is null or empty"))
        }
        if (password.isEmpty()) {
            return Single.error(IllegalArgumentException("password is null or empty"))
        }
        // The adjusted market id is used only to build the URL. The unadjusted marketId is what
        // goes into the POST body below.
        val currentMarket = urlInteractor.replaceUkMarket(marketId)
        val uri = urlInteractor.getEshopUrl(currentMarket) + urlInteractor.eshopApiLogin
        val headers = RequestHelper.getLoginHeaders(env)
        // The credentials model is built from the raw marketId and mapped to the body the backend
        // expects.
        val postBody = CredentialsModel(username, password, marketId).oriMap()
        return getOrisalesLoginRequest(uri, headers, postBody)
    }

    /**
     * Get payment data for specific order
     *
     * @param marketId     selected market
     * @param customerId   global customer id
     * @param orderId      order number for get payment data
     * @param refreshToken Refresh token data
     * @return Single item for observing. Error for fail or [PaymentDataResponse]
     * object after successful get
     */
    fun getPaymentData(
        marketId: String,
        customerId: String,
        orderId: String,
        refreshToken: RefreshToken
    ): Single<PaymentDataResponse> {
        // Empty ids fail before any URL is built. Header and request failures are then reported as
        // refreshToken errors.
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is null or empty"))
        }
        if (customerId.isEmpty()) {
            return Single.error(IllegalArgumentException("customerId is null or empty"))
        }
        if (orderId.isEmpty()) {
            return Single.error(IllegalArgumentException("orderId is null or empty"))
        }
        val url = urlInteractor.getPaymentDataUrl(marketId, customerId, orderId)
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        // A null header and a null single from the request map to the same error, so the message
        // cannot tell the two apart.
        return if (headers != null) {
            GetPaymentDataRequest(url, headers)
                .single
                ?: Single.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Single.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * get new refresh token for user
     *
     * @param url          endpoint for retrieving tokens
     * @param user         data user filled into the AccessToken request
     * @param userAuthBody request body from AccessToken request
     * @return Single of [RefreshToken] with new data
     */
    fun getRefreshToken(
        url: String,
        user: CredentialsModel,
        userAuthBody: Map<String, String>
    ): Single<RefreshToken> {
        // The tenant passed into the rebuilt auth body is the adjusted one, not user.tenant as
        // stored.
        val currentTenant = urlInteractor.replaceUkMarket(user.tenant)
        return RefreshTokenRequest(
            url, RequestHelper.modifyUserAuthBody(userAuthBody, user, currentTenant)
        ).single
    }

    /**
     * get SettingsModel data from backend
     *
     * @param appId    ID of App for which we require settings data
     * @param marketId ID of market user is currently logged in
     * @return Single of [SettingsModel]
     */
    fun getSettingsModel(
        appId: String,
        marketId: String,
        environment: Environment
    ): Single<SettingsModel> {
        // marketId is checked before appId, which is the reverse of the parameter order.
        if (marketId.isEmpty()) {
            return Single.error(IllegalArgumentException("marketId is null or empty"))
        }
        if (appId.isEmpty()) {
            return Single.error(IllegalArgumentException("appId is null or empty"))
        }
        val url = urlInteractor.getMarketdataSettingsUrl(appId, marketId)
        val headers = RequestHelper.getLoginHeaders(environment)
        return SettingsValuesRequest(url, headers).single
    }

    /**
     * persist current basket data with current valid cookies from backend
     *
     * @param market current used market
     * @param cookies  extracted cookies from user's login into Orisales backend
     * @return [Completable] as single item to observe result
     */
    fun persistBasket(market: MarketItem, cookies: String): Completable {
        // An empty cookies value is rejected here with its own message. An empty marketId is
        // rejected only by the String overload it delegates to.
        return if (cookies.isEmpty()) {
            Completable.error(IllegalArgumentException("cookies are empty"))
        } else persistBasket(market.marketId, cookies)
    }

    /**
     * Register global notifications
     *
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @param pnsHandle      device handle for register notifications (Push notifications token)
     * @return Completable item for observing
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun registerGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        locale: String,
        pnsHandle: String,
        platform: String,
        platformUserId: String?
    ): Completable {
        // The URL is built eagerly, so exceptions from it are thrown directly. platformUserId may
        // be null and is placed in the payload unchanged.
        val url = urlInteractor.getRegisterGlobalNotificationsUrl(globalCustomerId, tenant)
        val payload = GlobalApiNotificationInstallationPayload(pnsHandle, platform, platformUserId)
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        return if (headers != null) {
            GlobalApiNotificationsRegisterRequest(url, headers, tenant, locale, payload)
                .getCompletable()
                ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Send required data for push notifications registration
     *
     * @param dataForAzurePushModel data about notification registration
     * @return Single of [String] handle
     */
    fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String> {
        // The register URL is read from urlInteractor on each call.
        val url = urlInteractor.azureRegisterTemplateUrl
        return RegisterPushNotificationsRequest(url, dataForAzurePushModel).single
    }

    /**
     * sends user information with authorization and userName together with a ResetPasswordTo object
     *
     * @param server          server url from AppSuite config request
     * @param authHeader      authorization token of user
     * @param userName        user name of user (for which we will change password)
     * @param resetPasswordTo ResetPasswordTo object containing new password
     * @return [Completable] to observe result
     */
    fun resetPassword(
        server: String,
        authHeader: String,
        userName: String,
        resetPasswordTo: ResetPasswordTo
    ): Completable {
        return ResetPasswordRequest(server, authHeader, userName, resetPasswordTo).getCompletable()
    }

    /**
     * Marks selected notification as viewed by specified user
     *
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @return Completable item for observing
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun setSpecificGlobalNotificationViewed(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable {
        // The URL is built eagerly and its exceptions are thrown from this call. Header and
        // request failures arrive as an error Completable.
        val url = urlInteractor.getGlobalNotificationsViewedSpecificUrl(
            globalCustomerId, tenant, notificationId
        )
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        return if (headers != null) {
            GlobalApiNotificationsViewedSpecificRequest(url, headers, tenant)
                .getCompletable()
                ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Marks all notifications as viewed by specified user
     *
     * @param refreshToken   user's refresh token data from IDN module
     * @param tenant         market id
     * @param globalCustomerId global customerId
     * @return Completable item for observing
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun setViewedAllGlobalNotification(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String
    ): Completable {
        // The URL is built eagerly and its exceptions are thrown from this call. Header and
        // request failures arrive as an error Completable.
        val url = urlInteractor.getGlobalNotificationsViewedAllUrl(globalCustomerId, tenant)
        val headers = RequestHelper.getUserAuthHeader(refreshToken)
        return if (headers != null) {
            GlobalApiNotificationsViewedAllRequest(url, headers, tenant)
                .getCompletable()
                ?: Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        } else {
            Completable.error(IllegalArgumentException("refreshToken is null or invalid"))
        }
    }

    /**
     * Unregister Azure push notifications
     *
     * @param azureUnregisterModel data about notification
     * @return Single of [String] unregistration message
     */
    fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String> {
        // The unregister URL is read from urlInteractor on each call.
        val url = urlInteractor.azureUnregisterTemplatesUrl
        return UnregisterPushNotificationsRequest(url, azureUnregisterModel).single
    }

    /**
     * Updates current eshop url for all eshops backend api related data
     */
    fun updateEShopUrl(): Single<String> {
        // Each subscription fetches the eshop config again. defaultEShopUrl is read only after
        // setEShopUrl has run, and nothing is stored if the fetch fails.
        return Single.create { emitter ->
            getEShopConfig()
                .subscribe({ eShopConfigModel ->
                    urlInteractor.setEShopUrl(eShopConfigModel)
                    emitter.onSuccess(urlInteractor.defaultEShopUrl)
                }) { throwable -> emitter.onError(throwable) }
        }
    }

    /**
     * Updates current online url
     *
     * @param marketItem selected market item with information about current market
     * @param authHeader Authorization header value needed for backend request
     */
    fun updateOnlineUrl(marketItem: MarketItem, authHeader: String): Single<String> {
        // Each subscription fetches the online config again. defaultOnlineUrl is read only after
        // setOnlineUrl has run, and a failed fetch leaves the stored online URL untouched.
        return Single.create { emitter ->
            getOnlineConfig(marketItem, authHeader)
                .subscribe({ onlineConfigModel ->
                    urlInteractor.setOnlineUrl(onlineConfigModel)
                    emitter.onSuccess(urlInteractor.defaultOnlineUrl)
                }) { throwable -> emitter.onError(throwable) }
        }
    }

    /**
     * Gets necessary urls for all services necessary for use of ecommerce
     *
     * @param selectedMarket selected market data
     * @param authorization  access token in format "Bearer abcdef..."
     * @return [OnlineConfigModel] item as single
     */
    private fun getOnlineConfig(selectedMarket: MarketItem, authorization: String): Single<OnlineConfigModel> {
        val url = urlInteractor.getOnlineConfigUrl(selectedMarket.marketId)
        // The market id is used twice: to build the URL and again as a separate request argument.
        return OnlineUrlRequest(url, authorization, selectedMarket.marketId)
            .single
    }

    /**
     * persist current basket data with current valid cookies from backend
     *
     * @param marketId current used market id
     * @param cookies  extracted cookies from user's login into Orisales backend
     * @return [Completable] as single item to observe result
     */
    fun persistBasket(marketId: String, cookies: String): Completable {
        // marketId is checked before cookies, so when both are empty the error names the market
        // id.
        if (marketId.isEmpty()) {
            return Completable.error(IllegalArgumentException("MarketId is null or empty"))
        }
        if (cookies.isEmpty()) {
            return Completable.error(IllegalArgumentException("cookies are null or empty"))
        }
        val url = urlInteractor.getPersistBasketUrl(marketId)
        return PersistBasket(url, cookies).getCompletable()
    }

    /**
     * Get current EShop url info
     *
     * @return [EShopConfigModel] containing eshop information
     */
    private fun getEShopConfig(): Single<EShopConfigModel> {
        // The eshop config URL takes no market argument, so it is the same for all markets.
        val url = urlInteractor.getEShopConfigUrl()
        return EShopUrlRequest(url).single
    }

    /**
     * get new refresh token for user
     *
     * @param userAuthBody map of data used for getting user auth token (for preparing
     * refresh request afterwards)
     * @return Single of [RefreshToken] with new data
     */
    fun getRefreshToken(
        marketItem: MarketItem, userAuthBody: Map<String, String>
    ): Single<RefreshToken> {
        // Like the overload taking a RefreshToken, this posts to the fetched identityUrl with
        // oauthAccessTokenUrl appended. Both nested subscriptions go through the shared
        // subscriptionWrapper, and an error from either stage ends the outer Single with that
        // error.
        return Single.create { emitter ->
            subscriptionWrapper.subscribe(getIdentityConfig(marketItem),
                { identityConfigModel ->
                    val url = identityConfigModel.identityUrl + urlInteractor.oauthAccessTokenUrl
                    subscriptionWrapper.subscribe(getRefreshToken(url, userAuthBody),
                        { refreshToken -> emitter.onSuccess(refreshToken) }) { throwable ->
                        emitter.onError(throwable)
                    }
                }) { emitter.onError(it) }
        }
    }

    /**
     * get new refresh token for user
     *
     * @param url          endpoint for retrieving tokens
     * @param userAuthBody map of data used for getting user auth token (for preparing
     * refresh request afterwards)
     * @return Single of [RefreshToken] with new data
     */
    fun getRefreshToken(
        url: String, userAuthBody: Map<String, String>
    ): Single<RefreshToken> {
        // The body is sent exactly as given. Unlike the RefreshToken overload, no scope,
        // grant_type or refresh_token entries are added.
        return RefreshTokenRequest(url, userAuthBody).single
    }

    /**
     * Get account info such as user's lead etc..
     *
     * @param url  url for credentials
     * @param auth Bearer + accessToken data
     * @return Single of [AccountInfoResponse] POJO
     */
    fun getAccountInfo(
        url: String,
        auth: String
    ): Single<AccountInfoResponse> {
        // Both arguments are passed to the request without any checks.
        return AccountInfoRequest(url, auth).single
    }

    /**
     * get new refresh token for user
     *
     * @param refreshToken object to be refreshed by new request
     * @param requestBody  map of data used for getting user auth token (for preparing
     * refresh request afterwards)
     * @return Single of [RefreshToken] with new data
     */
    fun getRefreshToken(
        marketItem: MarketItem, refreshToken: RefreshToken, requestBody: MutableMap<String, String>
    ): Single<RefreshToken> {
        // Resolves the token endpoint on every call by fetching the identity config for the
        // market. The endpoint is the fetched identityUrl with oauthAccessTokenUrl appended. The
        // fetched config is not written back to urlInteractor here.
        return Single.create { emitter ->
            subscriptionWrapper.subscribe(getIdentityConfig(marketItem),
                { identityConfigModel ->
                    val url =
                        identityConfigModel.identityUrl + urlInteractor.oauthAccessTokenUrl
                    // The lambda parameter refreshToken shadows the method parameter, so what is
                    // emitted is the newly issued token, not the one passed in.
                    subscriptionWrapper.subscribe(getRefreshToken(url, refreshToken, requestBody),
                        { refreshToken -> emitter.onSuccess(refreshToken) }) { throwable ->
                        emitter.onError(throwable)
                    }
                }) { emitter.onError(it) }
        }
    }

    /**
     * get new refresh token for user
     *
     * @param url          endpoint for retrieving tokens
     * @param requestBody  request body of auth request for refresh token data
     * @param refreshToken object to be refreshed by new request
     * @return Single of [RefreshToken] with new data
     */
    fun getRefreshToken(
        url: String, refreshToken: RefreshToken, requestBody: MutableMap<String, String>
    ): Single<RefreshToken> {
        // The caller's map is changed in place, so the caller sees these edits after the call. Any
        // existing scope and grant_type entries are replaced with "all" and "refresh_token", and
        // refresh_token is set from the given token. Other entries, such as credentials from the
        // original auth body, are sent unchanged.
        requestBody.remove("scope")
        requestBody.remove("grant_type")
        requestBody["scope"] = "all"
        requestBody["grant_type"] = "refresh_token"
        requestBody["refresh_token"] = refreshToken.refreshToken
        return RefreshTokenRequest(url, requestBody).single
    }

    /**
     * get specific basket count for current market and cookies from user's data
     *
     * @param market current used market object
     * @param cookies  extracted cookies from user's login into Orisales backend
     * @return Single with [BasketQuantity] containing count of items in basket
     */
    fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity> {
        // An empty cookies value is rejected here. An empty marketId falls through to the String
        // overload, which rejects it with its own message.
        return if (cookies.isEmpty()) {
            Single.error(IllegalArgumentException("cookies are empty"))
        } else getActualBasketQuantity(market.marketId, cookies)

    }

    /**
     * prepare request to EshopApi backend for Orisales cookies needed for cart retrieval
     *
     * @param server     complete uri of the cookies endpoint
     * @param oriHeaders header data filled by identifiers from user's login
     * @return Single of List of strings (cookies for current User)
     */
    fun getOrisalesCookiesRequest(
        server: String, oriHeaders: Map<String, String>
    ): Single<List<String>> {
        // Only emptiness of server is checked here. The headers map is passed through unchecked.
        if (server.isEmpty()) {
            return Single.error(IllegalArgumentException("server is null or empty"))
        }
        return LoginOrisalesCookiesRequest(server, oriHeaders).single
    }

    /**
     * get orisales login object for accessing backend of Orisales, which is later used for cookies
     * retrieval (used by basket)
     *
     * @param url        uri of the Orisales login endpoint
     * @param oriHeaders POST header data
     * @param userOriMap map representation of POST request
     * @return single item to be observed asynchronously
     */
    fun getOrisalesLoginRequest(
        url: String, oriHeaders: Map<String, String>, userOriMap: Map<String, String>
    ): Single<LoginOrisalesResponseModel> {
        // Only emptiness of url is checked here. Headers and body are forwarded unchanged.
        if (url.isEmpty()) {
            return Single.error(IllegalArgumentException("url is null or empty"))
        }
        return LoginOrisalesRequest(url, oriHeaders, userOriMap)
            .single
    }
}
