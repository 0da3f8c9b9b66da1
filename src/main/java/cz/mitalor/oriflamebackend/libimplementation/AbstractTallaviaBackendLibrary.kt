/*
 * Implements the backend library interface by forwarding every call to a RequestsManager, which is
 * built around a URL interactor. Construction first applies the config's logging and user-agent
 * settings to RetrofitHelper, then creates a manager backed by a LiveUrlInteractor.
 * setCustomInteractorUrls and setUrlInteractor do not mutate the manager; they replace it with a
 * new one, so later calls use the new interactor. Some forwards add values read from
 * BackendConfig, namely the environment and the app id, so callers never pass them.
 */
package cz.mitalor.oriflamebackend.libimplementation

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.TallaviaBackendLibrary
import cz.mitalor.oriflamebackend.api.RequestsManager
import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.data.model.notifications.AzureUnregisterModel
import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.domain.model.sitecore.VersionsModel
import cz.mitalor.oriflamebackend.interactors.CustomUrlInteractor
import cz.mitalor.oriflamebackend.interactors.LiveUrlInteractor
import cz.mitalor.oriflamebackend.interactors.UrlInteractor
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
import cz.mitalor.oriflamebackend.model.oauth.IdentityLoginStatus
import cz.mitalor.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import cz.mitalor.oriflamebackend.model.oauth.LoginTokenResponseModel
import cz.mitalor.oriflamebackend.model.oauth.RefreshToken
import cz.mitalor.oriflamebackend.model.sitecore.SettingsModel
import cz.mitalor.oriflamebackend.model.system.ajax.basket.BasketQuantity

import io.reactivex.Completable
import io.reactivex.Single

import java.io.UnsupportedEncodingException
import java.util.Date

/**
 * Abstract class that implements [TallaviaBackendLibrary] and saves passed [BackendConfig] and [GlobalApiConfig]
 * to local variables.
 */
abstract class AbstractTallaviaBackendLibrary @JvmOverloads constructor(
        private val backendConfig: BackendConfig,
        private val globalApiConfig: GlobalApiConfig? = null
) : TallaviaBackendLibrary {

    /**
     * A var because the URL setters swap in a whole new manager. Each method reads this field when
     * it is called, so a Single obtained before a swap stays bound to the previous manager.
     */
    private var requestsManager: RequestsManager

    /**
     * The init block assigns requestsManager, so the non-null var needs no lateinit or placeholder
     * value. RetrofitHelper is configured before the manager is built, so the logging and
     * user-agent values are already set when the manager and interactor are constructed.
     */
    init {
        // RetrofitHelper is called on the type itself, not on an instance. Its settings are
        // therefore shared by every library object, and constructing another instance calls these
        // setters again.
        setRetrofitHelper()
        requestsManager = RequestsManager(
                LiveUrlInteractor(
                        backendConfig = backendConfig,
                        globalApiConfig = globalApiConfig
                )
        )
    }

    /**
     * A getter, not a stored value, so the app id is read from backendConfig on every use.
     */
    private val appId get() = backendConfig.getAppId()

    /** Set [RetrofitHelper] parameters from our [BackendConfig] */
    private fun setRetrofitHelper() {
        RetrofitHelper.setLoggingEnabled(backendConfig.isLoggingEnabled)
        // The user agent is only pushed when the config provides one. A null leaves whatever
        // RetrofitHelper already holds.
        backendConfig.userAgent?.let { RetrofitHelper.setUserAgent(it) }
    }

    override fun getAllMarkets(): Single<List<MarketItem>> = requestsManager.getAllMarkets()

    override fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean> = requestsManager.checkIdentityConfigUrlChanged(marketItem)
    /**
     * Passes the body map straight through, even when it is null. Null handling is left to the
     * manager, unlike the market overload below.
     */
    override fun getAccessToken(): Single<AccessToken> = requestsManager.getAccessTokenWithDefaultUrl(backendConfig.clientAccessTokenBody.map)
    /**
     * With a null body map, nothing is sent to the manager. The caller instead gets a Single that
     * fails with IllegalArgumentException on subscribe, not an exception thrown here. A non-null
     * map is copied with toMap before it is handed over.
     */
    override fun getAccessToken(marketItem: MarketItem): Single<AccessToken> = backendConfig.clientAccessTokenBody.map?.let {
        requestsManager.getAccessTokenByMarket(marketItem, it.toMap())
    } ?: Single.error(IllegalArgumentException("Client AccessToken request body is null"))

    @Throws(UnsupportedEncodingException::class)
    override fun getAccountInfoByUser(user: CredentialsModel, accessToken: AccessToken): Single<AccountInfoResponse> = requestsManager.getAccountInfoByUser(user, accessToken)

    override fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean> = requestsManager.getForgotPassword(server, uatHeaders)
    override fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean> = requestsManager.getForgotPasswordEC(server, authHeader)
    /**
     * Both getRefreshTokenByCode overloads, and the ByUser, ByUrl and ByMarket variants, map onto
     * overloads of the manager's getRefreshToken. Which one runs is decided by the argument types:
     * market, url, url plus user, or url/market plus an existing refresh token.
     */
    override fun getRefreshTokenByCode(marketItem: MarketItem, userAuthBody: Map<String, String>): Single<RefreshToken> = requestsManager.getRefreshToken(marketItem, userAuthBody)
    override fun getRefreshTokenByCode(url: String, userAuthBody: Map<String, String>): Single<RefreshToken> = requestsManager.getRefreshToken(url, userAuthBody)
    override fun getRefreshTokenByUser(url: String, user: CredentialsModel, userAuthBody: Map<String, String>): Single<RefreshToken> = requestsManager.getRefreshToken(url, user, userAuthBody)
    /**
     * toMutableMap passes a new mutable copy. The manager can then modify the body without
     * changing the caller's read-only map.
     */
    override fun getRefreshTokenByUrl(url: String, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken> = requestsManager.getRefreshToken(url, refreshToken, requestBody.toMutableMap())
    override fun getRefreshTokenByMarket(market: MarketItem, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken> = requestsManager.getRefreshToken(
            market,
            refreshToken,
            requestBody.toMutableMap()
    )

    override fun getIdentityLoginStatus(url: String, authHeader: String): Single<IdentityLoginStatus> = requestsManager.getIdentityLoginStatus(url, authHeader)

    override fun getLoginToken(
            loginTokenUrl: String,
            authHeader: String,
            fields: Map<String, String>
    ): Single<LoginTokenResponseModel> = requestsManager.getLoginToken(
            loginTokenUrl,
            authHeader,
            fields
    )

    override fun resetPassword(server: String, authHeader: String, userName: String, resetPasswordTo: ResetPasswordTo): Completable = requestsManager.resetPassword(
            server,
            authHeader,
            userName,
            resetPasswordTo
    )

    /**
     * This overload targets an explicit URL with a caller-supplied body. The two getAccessToken
     * overloads above take their body from the config instead.
     */
    override fun getAccessToken(url: String, requestBody: Map<String, String>): Single<AccessToken> = requestsManager.getAccessTokenByUrl(url, requestBody)

    /**
     * The market-id overload adds backendConfig.environment. The URL overload below takes explicit
     * headers and fields and no environment.
     */
    override fun orisalesLoginRequest(marketId: String, username: String, password: String): Single<LoginOrisalesResponseModel> = requestsManager.getOrisalesLoginRequest(
            marketId,
            username,
            password,
            backendConfig.environment
    )

    override fun orisalesLoginRequest(
            url: String,
            oriHeaders: Map<String, String>,
            userOriMap: Map<String, String>
    ): Single<LoginOrisalesResponseModel> = requestsManager.getOrisalesLoginRequest(url, oriHeaders, userOriMap)

    /**
     * As with login, the market-id form adds the configured environment, while the server form
     * relies on the headers it is given.
     */
    override fun getOrisalesLoginCookies(marketId: String, jSession: String): Single<List<String>> = requestsManager.getOrisalesCookiesRequest(
            marketId,
            jSession,
            backendConfig.environment
    )

    override fun getOrisalesLoginCookies(server: String, oriHeaders: Map<String, String>): Single<List<String>> = requestsManager.getOrisalesCookiesRequest(server, oriHeaders)

    override fun getAllLabels(locale: String, marketId: String): Single<AllLabels> = requestsManager.getAllLabels(locale, marketId)

    override fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp> = requestsManager.getLabelsTimestamp(locale, marketId)

    override fun getMarketsTimestamp(locale: String): Single<Timestamp> = requestsManager.getMarketsTimestamp(locale)

    /**
     * Combines the configured appId and environment with the caller's market id. The caller only
     * supplies marketId.
     */
    override fun getMarketSettings(marketId: String): Single<SettingsModel> = requestsManager.getSettingsModel(
            appId,
            marketId,
            backendConfig.environment
    )

    /**
     * The environment again comes from the config rather than the caller; getAvailableVersions
     * below does the same.
     */
    override fun getAppSuiteData(marketItem: MarketItem): Single<AppSuiteModel> = requestsManager.getAppSuiteData(marketItem, backendConfig.environment)

    override fun getAvailableVersions(app: String): Single<VersionsModel> = requestsManager.getAvailableVersions(app, backendConfig.environment)

    /**
     * The basket overloads differ only in identifying the market by id or by MarketItem; the
     * cookies string is forwarded untouched.
     */
    override fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity> = requestsManager.getActualBasketQuantity(marketId, cookies)
    override fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity> = requestsManager.getActualBasketQuantity(market, cookies)

    override fun persistBasket(marketId: String, cookies: String): Completable = requestsManager.persistBasket(marketId, cookies)
    override fun persistBasket(market: MarketItem, cookies: String): Completable = requestsManager.persistBasket(market, cookies)

    @Throws(UnsupportedEncodingException::class)
    override fun getPaymentData(
            marketId: String,
            customerId: String,
            orderId: String,
            refreshToken: RefreshToken
    ): Single<PaymentDataResponse> = requestsManager.getPaymentData(
            marketId,
            customerId,
            orderId,
            refreshToken
    )

    /**
     * Push registration and unregistration both resolve to a Single of String returned by the
     * manager.
     */
    override fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String> = requestsManager.registerPushNotifications(dataForAzurePushModel)

    override fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String> = requestsManager.unregisterPushNotifications(azureUnregisterModel)

    /**
     * An alias that behaves exactly like setCustomInteractorUrls.
     */
    override fun setCustomConstantsUrls(customUrls: CustomUrlInteractor.CustomUrls) = setCustomInteractorUrls(customUrls)

    /**
     * Creates a fresh CustomUrlInteractor with the same configs as the live one. The custom URLs
     * are set on it before it is wrapped, so the new manager never sees an interactor without
     * them.
     */
    override fun setCustomInteractorUrls(customUrls: CustomUrlInteractor.CustomUrls) {
        this.requestsManager = RequestsManager(
                CustomUrlInteractor(
                        backendConfig = backendConfig,
                        globalApiConfig = globalApiConfig
                ).apply {
                    this.customUrls = customUrls
                }
        )
    }

    /**
     * The supplied interactor is used as given; backendConfig and globalApiConfig are not applied
     * to it here.
     */
    override fun setUrlInteractor(urlInteractor: UrlInteractor) {
        this.requestsManager = RequestsManager(urlInteractor)
    }

    /**
     * Returns the interactor of the current manager. After a setter call this is the custom or
     * supplied one, not the original LiveUrlInteractor.
     */
    override fun getUrlInteractor(): UrlInteractor = requestsManager.getUrlInteractor()

    @Throws(UnsupportedEncodingException::class)
    override fun registerGlobalNotifications(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            locale: String,
            pnsHandle: String,
            platform: String,
            platformUserId: String?
    ): Completable = requestsManager.registerGlobalNotifications(
            refreshToken,
            tenant,
            globalCustomerId,
            locale,
            pnsHandle,
            platform,
            platformUserId
    )

    /**
     * since is nullable and is forwarded as is; how a null is treated is up to the manager.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotifications(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            since: Date?
    ): Single<Notifications> = requestsManager.getGlobalNotifications(refreshToken, tenant, globalCustomerId, since)

    @Throws(UnsupportedEncodingException::class)
    override fun setSpecificGlobalNotificationViewed(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            notificationId: String
    ): Completable = requestsManager.setSpecificGlobalNotificationViewed(
            refreshToken,
            tenant,
            globalCustomerId,
            notificationId
    )

    /**
     * The interface name and the manager name differ here: setAllGlobalNotificationsViewed maps to
     * setViewedAllGlobalNotification.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun setAllGlobalNotificationsViewed(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable =
        requestsManager.setViewedAllGlobalNotification(refreshToken, tenant, globalCustomerId)

    @Throws(UnsupportedEncodingException::class)
    override fun deleteSpecificGlobalNotification(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            notificationId: String
    ): Completable = requestsManager.deleteSpecificGlobalNotification(
            refreshToken,
            tenant,
            globalCustomerId,
            notificationId
    )

    /**
     * Like the other global notification calls, this needs a refresh token, tenant and global
     * customer id, and returns a Completable with no payload.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun deleteAllGlobalNotifications(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable =
        requestsManager.deleteAllGlobalNotifications(refreshToken, tenant, globalCustomerId)
}
