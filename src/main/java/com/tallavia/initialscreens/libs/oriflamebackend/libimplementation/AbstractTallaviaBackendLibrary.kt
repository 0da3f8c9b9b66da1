/*
 * Implements the backend library interface by forwarding every method to one RequestsManager,
 * which this class holds and can replace. Construction first copies the logging and user-agent
 * settings from backendConfig into RetrofitHelper. It then builds a manager over a
 * LiveUrlInteractor. Setting custom URLs or assigning urlInteractor replaces that manager with one
 * over the new interactor, so later calls use the new endpoints. Some methods add values from
 * backendConfig before forwarding: the environment, the app id or the client token body.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.libimplementation

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestsManager
import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel
import com.tallavia.initialscreens.libs.oriflamebackend.exceptions.GlobalConfigNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor.CustomUrls
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.LiveUrlInteractor
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor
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
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityLoginStatus
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginTokenResponseModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

/**
 * Base implementation of TallaviaBackendLibrary. Every call is forwarded to the current
 * RequestsManager, and endpoint URLs come from that manager's UrlInteractor. The environment and
 * app id come from backendConfig.
 */
abstract class AbstractTallaviaBackendLibrary constructor(
    protected var backendConfig: BackendConfig,
    protected var globalApiConfig: GlobalApiConfig? = null
) : TallaviaBackendLibrary {
    /**
     * This is not final. setCustomInteractorUrls and the urlInteractor setter replace it as a
     * whole. Each forwarding method reads it when called, so a Single obtained before a swap comes
     * from the previous manager.
     */
    private var requestsManager: RequestsManager

    init {
        // This runs before the manager is built, so the RetrofitHelper logging and user-agent
        // values are already set when the first RequestsManager is created.
        configureRetrofit()
        // The interactor receives the current backendConfig and globalApiConfig objects.
        // Reassigning those properties later does not reach this interactor, only one built
        // afterwards by setCustomInteractorUrls.
        requestsManager = RequestsManager(LiveUrlInteractor(backendConfig, globalApiConfig))
    }

    /**
     * This is read from backendConfig on every access, so it follows any reassignment of
     * backendConfig.
     */
    val appId: String
        get() = backendConfig.appId

    private fun configureRetrofit() {
        // RetrofitHelper is addressed through its type name, so every library instance shares
        // these settings. Constructing another instance overwrites them.
        RetrofitHelper.isLoggingEnabled = backendConfig.isLoggingEnabled

        // A null userAgent leaves whatever value RetrofitHelper already holds, which may come from
        // an earlier instance.
        backendConfig.userAgent?.let {
            RetrofitHelper.userAgent = it
        }
    }

    /**
     * This has the same effect as setCustomInteractorUrls.
     */
    override fun setCustomConstantsUrls(customUrls: CustomUrls) {
        setCustomInteractorUrls(customUrls)
    }

    override fun setCustomInteractorUrls(customUrls: CustomUrls) {
        // The interactor is built from the current backendConfig and globalApiConfig, so configs
        // reassigned after construction take effect here.
        val customUrlInteractor = CustomUrlInteractor(backendConfig, globalApiConfig)
        customUrlInteractor.setCustomUrls(customUrls)
        // This discards the previous manager, including any interactor assigned through
        // urlInteractor. If it is called twice, only the second set of URLs remains.
        requestsManager = RequestsManager(customUrlInteractor)
    }

    /**
     * The getter reports the interactor of the current manager. The setter wraps the given
     * interactor in a fresh RequestsManager instead of changing the existing one.
     */
    override var urlInteractor: UrlInteractor
        get() = requestsManager.urlInteractor
        set(value) {
            requestsManager = RequestsManager(value)
        }

    override fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean> =
        requestsManager.checkIdentityConfigUrlChanged(marketItem)

    override fun updateEShopUrl(): Single<String> =
        requestsManager.updateEShopUrl()

    override fun updateOnlineUrl(marketItem: MarketItem, authHeader: String): Single<String> =
        requestsManager.updateOnlineUrl(marketItem, authHeader)

    /**
     * Each call creates a new request Single. The body map may be null and is passed on unchecked,
     * unlike getAccessToken(marketItem).
     */
    override fun getAccessToken(): Single<AccessToken> =
        requestsManager.getAccessTokenWithDefaultUrl(backendConfig.clientAccessTokenBody.map)

    /**
     * A null client token body yields a Single that fails with IllegalArgumentException on
     * subscription, not a throw from this method. Otherwise the map is copied with toMap, so later
     * edits to the config map do not reach this request.
     */
    override fun getAccessToken(marketItem: MarketItem): Single<AccessToken> =
        backendConfig.clientAccessTokenBody.map?.let {
            requestsManager.getAccessTokenByMarket(marketItem, it.toMap())
        } ?: Single.error(IllegalArgumentException("Client AccessToken request body is null"))

    override fun getAccessToken(url: String, requestBody: Map<String, String>): Single<AccessToken> =
        requestsManager.getAccessTokenByUrl(url, requestBody)

    /**
     * This adds the configured environment and takes the app from the caller, unlike
     * getMarketSettings, which uses appId.
     */
    override fun getAvailableVersions(app: String): Single<VersionsModel> = 
            requestsManager.getAvailableVersions(app, backendConfig.environment)

    override fun getMarketSettings(marketId: String): Single<SettingsModel> =
        requestsManager.getSettingsModel(appId, marketId, backendConfig.environment)

    /**
     * This overload addresses the request by MarketItem, and the next one by a URL. Both pass the
     * auth body on as given, without copying it.
     */
    override fun getRefreshTokenByCode(
        marketItem: MarketItem,
        userAuthBody: Map<String, String>
    ): Single<RefreshToken> =
        requestsManager.getRefreshToken(marketItem, userAuthBody)

    override fun getRefreshTokenByCode(
        url: String,
        userAuthBody: Map<String, String>
    ): Single<RefreshToken> =
        requestsManager.getRefreshToken(url, userAuthBody)

    /**
     * The body is handed over as a fresh mutable copy, so anything the manager does to it leaves
     * the caller's map untouched.
     */
    override fun getRefreshTokenByUrl(
        url: String,
        refreshToken: RefreshToken,
        requestBody: Map<String, String>
    ): Single<RefreshToken> = requestsManager.getRefreshToken(url, refreshToken, requestBody.toMutableMap())

    /**
     * This copies the body as getRefreshTokenByUrl does. Only the target differs: a MarketItem
     * instead of a URL.
     */
    override fun getRefreshTokenByMarket(
        market: MarketItem,
        refreshToken: RefreshToken,
        requestBody: Map<String, String>
    ): Single<RefreshToken> = requestsManager.getRefreshToken(market, refreshToken, requestBody.toMutableMap())

    override fun getRefreshTokenByUser(
        url: String, user: CredentialsModel, userAuthBody: Map<String, String>
    ): Single<RefreshToken> = requestsManager.getRefreshToken(url, user, userAuthBody)

    /**
     * The market is given as an id string here and as a MarketItem in the next overload. Both pass
     * the cookie string through unchanged.
     */
    override fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity> =
        requestsManager.getActualBasketQuantity(marketId, cookies)

    override fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity> =
        requestsManager.getActualBasketQuantity(market, cookies)

    override fun getIdentityLoginStatus(url: String, authHeader: String): Single<IdentityLoginStatus> =
        requestsManager.getIdentityLoginStatus(url, authHeader)

    override fun getLoginToken(
        loginTokenUrl: String,
        authHeader: String,
        fields: Map<String, String>
    ): Single<LoginTokenResponseModel> =
        requestsManager.getLoginToken(loginTokenUrl, authHeader, fields)

    /**
     * This returns a Completable, so callers learn only success or failure, not a value.
     */
    override fun persistBasket(marketId: String, cookies: String): Completable =
        requestsManager.persistBasket(marketId, cookies)

    override fun persistBasket(market: MarketItem, cookies: String): Completable =
        requestsManager.persistBasket(market, cookies)

    override fun orisalesLoginRequest(
        url: String,
        oriHeaders: Map<String, String>,
        userOriMap: Map<String, String>
    ): Single<LoginOrisalesResponseModel> =
        requestsManager.getOrisalesLoginRequest(url, oriHeaders, userOriMap)

    /**
     * This overload adds the configured environment. The URL-and-headers overload above forwards
     * only what the caller supplies.
     */
    override fun orisalesLoginRequest(
        marketId: String,
        username: String,
        password: String
    ): Single<LoginOrisalesResponseModel> =
        requestsManager.getOrisalesLoginRequest(marketId, username, password, backendConfig.environment)

    /**
     * Like the id-based login, this adds the configured environment, while the server-and-headers
     * overload below does not.
     */
    override fun getOrisalesLoginCookies(marketId: String, jSession: String): Single<List<String>> =
        requestsManager.getOrisalesCookiesRequest(marketId, jSession, backendConfig.environment)

    override fun getOrisalesLoginCookies(server: String, oriHeaders: Map<String, String>): Single<List<String>> =
        requestsManager.getOrisalesCookiesRequest(server, oriHeaders)

    override fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean> =
        requestsManager.getForgotPassword(server, uatHeaders)

    override fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean> =
        requestsManager.getForgotPasswordEC(server, authHeader)

    override fun resetPassword(
        server: String, authHeader: String, userName: String, resetPasswordTo: ResetPasswordTo
    ): Completable = requestsManager.resetPassword(server, authHeader, userName, resetPasswordTo)

    override fun getAccountInfoByUser(user: CredentialsModel, accessToken: AccessToken): Single<AccountInfoResponse> =
        requestsManager.getAccountInfoByUser(user, accessToken)

    override fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String> =
        requestsManager.registerPushNotifications(dataForAzurePushModel)

    /**
     * The unregister model is passed as given, and the resulting string comes from the manager.
     */
    override fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String> =
        requestsManager.unregisterPushNotifications(azureUnregisterModel)


    override fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp> =
        requestsManager.getLabelsTimestamp(locale, marketId)

    override fun getMarketsTimestamp(locale: String): Single<Timestamp> =
        requestsManager.getMarketsTimestamp(locale)

    override fun getAllLabels(locale: String, marketId: String): Single<AllLabels> =
        requestsManager.getAllLabels(locale, marketId)

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        since: Date?
    ): Single<Notifications> =
        requestsManager.getGlobalNotifications(refreshToken, tenant, globalCustomerId, since)

    @Throws(GlobalConfigNotFoundException::class)
    override fun setSpecificGlobalNotificationViewed(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable =
        requestsManager.setSpecificGlobalNotificationViewed(refreshToken, tenant, globalCustomerId, notificationId)

    @Throws(GlobalConfigNotFoundException::class)
    override fun setAllGlobalNotificationsViewed(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String
    ): Completable =
        requestsManager.setViewedAllGlobalNotification(refreshToken, tenant, globalCustomerId)

    @Throws(GlobalConfigNotFoundException::class)
    override fun deleteSpecificGlobalNotification(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable =
        requestsManager.deleteSpecificGlobalNotification(refreshToken, tenant, globalCustomerId, notificationId)

    @Throws(GlobalConfigNotFoundException::class)
    override fun deleteAllGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String
    ): Completable =
        requestsManager.deleteAllGlobalNotifications(refreshToken, tenant, globalCustomerId)

    @Throws(GlobalConfigNotFoundException::class)
    override fun registerGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        locale: String,
        pnsHandle: String,
        platform: String,
        platformUserId: String?
    ): Completable =
        requestsManager.registerGlobalNotifications(refreshToken, tenant, globalCustomerId, locale, pnsHandle, platform, platformUserId)

    /**
     * The refresh token is forwarded with the ids. No access token is fetched here.
     */
    override fun getPaymentData(
        marketId: String,
        customerId: String,
        orderId: String,
        refreshToken: RefreshToken
    ): Single<PaymentDataResponse> =
        requestsManager.getPaymentData(marketId, customerId, orderId, refreshToken)

    override fun getCustomerProfile(
        marketId: String,
        customerId: String,
        authHeader: String
    ): Single<Profile> =
        requestsManager.getCustomerProfile(marketId, customerId, authHeader)

    /**
     * This adds the configured environment to the given market.
     */
    override fun getAppSuiteData(marketItem: MarketItem): Single<AppSuiteModel> =
        requestsManager.getAppSuiteData(marketItem, backendConfig.environment)

    /**
     * This is forwarded with no arguments, so the result depends only on the current manager and
     * its interactor.
     */
    override fun getAllMarkets(): Single<List<MarketItem>> =
        requestsManager.getAllMarkets()
}
