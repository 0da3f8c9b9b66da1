/*
 * Declares the backend client's operations: market and label lookup, market settings, sales-site
 * login and cookies, access and refresh tokens, account and payment data, basket calls, password
 * reset and notifications. Each result comes back as an RxJava Single, which emits one value or an
 * error, or as a Completable, which signals only completion or an error. Many operations come in
 * overloads that take either a MarketItem or a raw URL or market id. This leaves the caller to
 * choose between passing a market object and passing the endpoint directly. The URL source is
 * exposed as mutable state through urlInteractor and the setCustom methods.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.data.model.notifications.AzureUnregisterModel
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel
import com.tallavia.initialscreens.libs.oriflamebackend.exceptions.GlobalConfigNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.CustomUrlInteractor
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

interface TallaviaBackendLibrary {

    /**
     * Declared var, so the URL source can be replaced after the library is created rather than
     * being fixed once.
     */
    var urlInteractor: UrlInteractor

    /**
     * Returns only a Timestamp, which a caller can compare with a stored one before deciding
     * whether to fetch the full list through getAllMarkets.
     */
    fun getMarketsTimestamp(locale: String): Single<Timestamp>

    fun getAllMarkets(): Single<List<MarketItem>>

    /**
     * Answers with a Boolean only, so the caller learns whether a change happened but not the new
     * value.
     */
    fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean>

    fun getAllLabels(locale: String, marketId: String): Single<AllLabels>

    fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp>

    fun getMarketSettings(marketId: String): Single<SettingsModel>

    fun getAppSuiteData(marketItem: MarketItem): Single<AppSuiteModel>

    fun updateOnlineUrl(marketItem: MarketItem, authHeader: String): Single<String>

    fun updateEShopUrl(): Single<String>

    fun getOrisalesLoginCookies(marketId: String, jSession: String): Single<List<String>>

    /**
     * This overload takes a plain market id and raw credentials. The next one takes a full URL
     * plus header and field maps that the caller has already built.
     */
    fun orisalesLoginRequest(marketId: String, username: String, password: String): Single<LoginOrisalesResponseModel>

    fun orisalesLoginRequest(
        url: String,
        oriHeaders: Map<String, String>,
        userOriMap: Map<String, String>
    ): Single<LoginOrisalesResponseModel>

    fun getOrisalesLoginCookies(server: String, oriHeaders: Map<String, String>): Single<List<String>>

    /**
     * Takes no market or URL, so the endpoint and request body must come from state held by the
     * implementation. The two overloads below receive them explicitly.
     */
    fun getAccessToken(): Single<AccessToken>

    fun getAccessToken(marketItem: MarketItem): Single<AccessToken>

    fun getAccessToken(url: String, requestBody: Map<String, String>): Single<AccessToken>

    fun getAccountInfoByUser(user: CredentialsModel, accessToken: AccessToken): Single<AccountInfoResponse>

    fun getAvailableVersions(app: String): Single<VersionsModel>

    fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean>

    fun getPaymentData(marketId: String, customerId: String, orderId: String, refreshToken: RefreshToken): Single<PaymentDataResponse>

    /**
     * The cookies parameter is a single String, so several cookies must already be joined by the
     * caller. The overload two lines below takes a MarketItem in place of the market id.
     */
    fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity>

    fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity>

    /**
     * A Completable carries no value, so a subscriber sees only completion or an error.
     */
    fun persistBasket(marketId: String, cookies: String): Completable

    fun persistBasket(market: MarketItem, cookies: String): Completable

    fun getCustomerProfile(marketId: String, customerId: String, authHeader: String): Single<Profile>

    fun resetPassword(server: String, authHeader: String, userName: String, resetPasswordTo: ResetPasswordTo): Completable

    /**
     * A refresh token can be obtained in three ways: from an authorization code (by market or by
     * URL), from an existing refresh token (by market or by URL), or from user credentials (by
     * URL).
     */
    fun getRefreshTokenByCode(marketItem: MarketItem, userAuthBody: Map<String, String>): Single<RefreshToken>

    fun getRefreshTokenByCode(url: String, userAuthBody: Map<String, String>): Single<RefreshToken>

    fun getRefreshTokenByMarket(market: MarketItem, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken>

    fun getRefreshTokenByUrl(url: String, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken>

    fun getRefreshTokenByUser(url: String, user: CredentialsModel, userAuthBody: Map<String, String>): Single<RefreshToken>

    fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean>

    fun getIdentityLoginStatus(url: String, authHeader: String): Single<IdentityLoginStatus>

    fun getLoginToken(loginTokenUrl: String, authHeader: String, fields: Map<String, String>): Single<LoginTokenResponseModel>

    fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String>

    fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String>

    @Throws(GlobalConfigNotFoundException::class)
    fun registerGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        locale: String,
        pnsHandle: String,
        platform: String,
        platformUserId: String? = null
    ): Completable

    /**
     * since is optional and defaults to null, so callers may omit it.
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        since: Date? = null
    ): Single<Notifications>

    @Throws(GlobalConfigNotFoundException::class)
    fun deleteAllGlobalNotifications(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String
    ): Completable

    /**
     * Takes the same parameters as deleteAllGlobalNotifications plus a notificationId that names
     * the single notification.
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun deleteSpecificGlobalNotification(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable

    @Throws(GlobalConfigNotFoundException::class)
    fun setAllGlobalNotificationsViewed(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String
    ): Completable

    /**
     * Mirrors setAllGlobalNotificationsViewed with an added notificationId, the same way the two
     * delete calls pair up.
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun setSpecificGlobalNotificationViewed(
        refreshToken: RefreshToken,
        tenant: String,
        globalCustomerId: String,
        notificationId: String
    ): Completable

    /**
     * Takes the same CustomUrls type as setCustomInteractorUrls. The WARNING level only flags call
     * sites and does not stop compilation.
     */
    @Deprecated(message = "Constants renamed to url interactors", level = DeprecationLevel.WARNING)
    fun setCustomConstantsUrls(customUrls: CustomUrlInteractor.CustomUrls)

    fun setCustomInteractorUrls(customUrls: CustomUrlInteractor.CustomUrls)
}
