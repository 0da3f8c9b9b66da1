/*
 * Declares the backend client contract, with every call returning an RxJava Single or Completable:
 * labels, markets and settings, OAuth access and refresh tokens, account and payment data,
 * password reset, basket state, Orisales login, identity status and global push notifications.
 * Several operations come as overloads, one that takes a MarketItem or market id and one that
 * takes an explicit url or server with prepared headers or key-value fields. A UrlInteractor can
 * be read and replaced, and custom urls can be set on it. Most notification calls return nullable
 * types, so callers must handle a null result as well as an error.
 */
package cz.mitalor.oriflamebackend

import cz.mitalor.oriflamebackend.data.model.notifications.AzureUnregisterModel
import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.domain.model.sitecore.VersionsModel
import cz.mitalor.oriflamebackend.interactors.CustomUrlInteractor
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
 * Interface for all backend services
 */
interface TallaviaBackendLibrary {

    /**
     * Takes the same locale and market id pair as getLabelsTimestamp.
     */
    fun getAllLabels(locale: String, marketId: String): Single<AllLabels>

    fun getAllMarkets(): Single<List<MarketItem>>

    /**
     * Settings are looked up by market id alone, with no locale.
     */
    fun getMarketSettings(marketId: String): Single<SettingsModel>

    fun getAppSuiteData(marketItem: MarketItem): Single<AppSuiteModel>
    fun getAvailableVersions(app: String): Single<VersionsModel>

    /**
     * Access token overloads: no argument, from a MarketItem, or from an explicit url with a
     * string key-value request body.
     */
    fun getAccessToken(): Single<AccessToken>
    fun getAccessToken(marketItem: MarketItem): Single<AccessToken>
    fun getAccessToken(url:String, requestBody: Map<String, String>): Single<AccessToken>

    /**
     * The authorization header is passed as a single prepared string, separate from the key-value
     * fields.
     */
    fun getLoginToken(loginTokenUrl: String,
                      authHeader: String,
                      fields: Map<String, String>): Single<LoginTokenResponseModel>

    fun getLabelsTimestamp(locale: String, marketId: String): Single<Timestamp>

    /**
     * Unlike the labels timestamp, this takes only a locale.
     */
    fun getMarketsTimestamp(locale: String): Single<Timestamp>

    /**
     * Gets the refresh token based on the user information.
     */
    fun getRefreshTokenByUser(url: String, user: CredentialsModel, userAuthBody: Map<String, String>): Single<RefreshToken>

    /**
     * Both refresh overloads take the current RefreshToken and emit a new one; they differ only in
     * whether the target comes from a MarketItem or a raw url.
     */
    fun getRefreshTokenByMarket(market: MarketItem, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken>
    fun getRefreshTokenByUrl(url: String, refreshToken: RefreshToken, requestBody: Map<String, String>): Single<RefreshToken>

    /**
     * Same split as above: the code exchange targets either a MarketItem or an explicit url.
     */
    fun getRefreshTokenByCode(marketItem: MarketItem, userAuthBody: Map<String, String>): Single<RefreshToken>
    fun getRefreshTokenByCode(url: String, userAuthBody: Map<String, String>): Single<RefreshToken>
    @Throws(UnsupportedEncodingException::class)
    fun getAccountInfoByUser(user: CredentialsModel, accessToken: AccessToken): Single<AccountInfoResponse>
    /**
     * Unlike getAccountInfoByUser, this call authorizes with a RefreshToken rather than an
     * AccessToken.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getPaymentData(marketId: String,
                       customerId: String,
                       orderId: String,
                       refreshToken: RefreshToken): Single<PaymentDataResponse>

    /**
     * The plain variant takes a header map, while the EC variant takes one authorization header
     * string; both emit a Boolean.
     */
    fun getForgotPassword(server: String, uatHeaders: Map<String, String>): Single<Boolean>
    fun getForgotPasswordEC(server: String, authHeader: String): Single<Boolean>

    /**
     * Returns a Completable, so success carries no value and failure arrives only as an error.
     */
    fun resetPassword(server: String,
                      authHeader: String,
                      userName: String,
                      resetPasswordTo: ResetPasswordTo): Completable

    // AJAX
    fun getActualBasketQuantity(market: MarketItem, cookies: String): Single<BasketQuantity>
    /**
     * Market id counterpart of the MarketItem overload above, with cookies passed as one string.
     */
    fun getActualBasketQuantity(marketId: String, cookies: String): Single<BasketQuantity>

    /**
     * Completable: callers learn only whether persisting finished or failed.
     */
    fun persistBasket(market: MarketItem, cookies: String): Completable
    fun persistBasket(marketId: String, cookies: String): Completable

    /**
     * The first overload takes a market id and plain credentials; the second takes a url with
     * prepared header and credential maps.
     */
    fun orisalesLoginRequest(marketId: String, username: String, password: String): Single<LoginOrisalesResponseModel>
    fun orisalesLoginRequest(url: String, oriHeaders: Map<String, String>, userOriMap: Map<String, String>): Single<LoginOrisalesResponseModel>
    /**
     * Cookies come back as a list of strings; the first overload builds the call from a market id
     * and session value, the second from a server and header map.
     */
    fun getOrisalesLoginCookies(marketId: String, jSession: String): Single<List<String>>
    fun getOrisalesLoginCookies(server: String, oriHeaders: Map<String, String>): Single<List<String>>

    fun checkIdentityConfigUrlChanged(marketItem: MarketItem): Single<Boolean>

    /**
     * Authorization is passed as one header string, as in getLoginToken.
     */
    fun getIdentityLoginStatus(url: String, authHeader: String): Single<IdentityLoginStatus>

    /**
     * This and the get, delete and set-viewed notification calls all take a refresh token, tenant
     * and global customer id and return nullable types; platformUserId and since default to null,
     * but Java callers must pass every argument because no JVM overloads are generated.
     */
    @Throws(UnsupportedEncodingException::class)
    fun registerGlobalNotifications(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            locale: String,
            pnsHandle: String,
            platform: String,
            platformUserId: String? = null
    ): Completable?

    fun unregisterPushNotifications(azureUnregisterModel: AzureUnregisterModel): Single<String>?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotifications(
            refreshToken: RefreshToken,
            tenant: String,
            globalCustomerId: String,
            since:Date?=null
    ): Single<Notifications>?

    @Throws(UnsupportedEncodingException::class)
    fun deleteAllGlobalNotifications(refreshToken: RefreshToken, tenant: String, globalCustomerId: String): Completable?
    @Throws(UnsupportedEncodingException::class)
    fun deleteSpecificGlobalNotification(refreshToken: RefreshToken, tenant: String, globalCustomerId: String,notificationId: String): Completable?

    @Throws(UnsupportedEncodingException::class)
    fun setAllGlobalNotificationsViewed(refreshToken: RefreshToken, tenant: String, globalCustomerId: String):Completable?
    @Throws(UnsupportedEncodingException::class)
    fun setSpecificGlobalNotificationViewed(refreshToken: RefreshToken, tenant: String, globalCustomerId: String,notificationId: String) : Completable?

    fun getUrlInteractor(): UrlInteractor?
    fun setUrlInteractor(urlInteractor: UrlInteractor)
    /**
     * Takes the same CustomUrls type as setCustomInteractorUrls, so callers can switch to that
     * method without changing their argument.
     */
    @Deprecated("Constants renamed to url interactors")
    fun setCustomConstantsUrls(customUrls: CustomUrlInteractor.CustomUrls)
    fun setCustomInteractorUrls(customUrls: CustomUrlInteractor.CustomUrls)

    /**
     * Registration from a prepared push model, separate from registerGlobalNotifications; the
     * result is a nullable Single of String.
     */
    fun registerPushNotifications(dataForAzurePushModel: DataForAzurePushModel): Single<String>?
}
