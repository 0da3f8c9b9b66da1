/*
 * Declares the URLs needed for online and labels content, identity and login, eShop and basket,
 * market lists and the global notifications service. Implementations keep the hosts as mutable
 * state. The plain setters and setIdentityUrl, setOnlineUrl and setEShopUrl, which take config
 * models, change what later getter calls return. So a config has to be applied before URLs built
 * from it are requested.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.interactors

import com.tallavia.initialscreens.libs.oriflamebackend.exceptions.GlobalConfigNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel

import java.util.Date

interface UrlInteractor {

    fun getDefaultIdentityUrl(): String
    fun getIdentityApiUrl(): String

    fun setIdentityBaseUrl(url: String)
    fun setIdentityApiUrl(url: String)
    fun getLabelsTimestampUrl(locale: String, marketId: String): String
    fun getLabelsUrl(locale: String, marketId: String): String
    /**
     * In LiveUrlInteractor and CustomUrlInteractor this is a getter recomputed on each read, so it
     * follows later identity setter calls.
     */
    val loginTokenUrl: String
    fun getMarketdataSettingsUrl(app: String, marketId: String): String
    fun getSitecoreUrl(app: String): String
    fun getVersionsUrl(app: String): String

    /**
     * In both implementations, true when either stored identity URL differs exactly from its
     * argument.
     */
    fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean

    /**
     * Sets the identity API URL and base URL together, the same as calling setIdentityApiUrl and
     * setIdentityBaseUrl with the config's apiUrl and identityUrl.
     */
    fun setIdentityUrl(config: IdentityConfigModel)
    /**
     * In both implementations this also overwrites the base-class DEFAULT_BASE_URL, not just the
     * online API URL.
     */
    fun setOnlineUrl(config: OnlineConfigModel)
    fun setEShopUrl(config: EShopConfigModel)

    val defaultOnlineUrl: String

    val defaultEShopUrl: String
    fun replaceUkMarket(inputMarketId: String): String
    fun isUat(url: String): Boolean
    fun getUrlWithMarketId(marketId: String): String

    fun getBasketUrl(marketId: String): String
    fun getBasketQuantityUrl(marketId: String): String
    val eshopApiSso: String
    fun getPersistBasketUrl(marketId: String): String

    fun getCustomerProfileUrl(marketId: String, customerId: String): String
    val eshopApiLogin: String
    val eshopApiForgot: String
    fun getEcommerceAccountSendTemporaryPasswordUrl(marketId: String, username: String): String
    fun getEshopApiUrl(marketId: String): String
    fun getResetPasswordUrl(marketId: String): String
    fun getModeSelectorEnabled(): String
    fun getModeSelectorDisabled(): String
    fun getEShopConfigUrl(): String
    fun getEshopUrl(marketId: String): String
    fun getPaymentDataUrl(marketId: String, customerId: String, orderId: String): String
    val azureUnregisterTemplatesUrl: String
    val azureRegisterTemplateUrl: String
    fun getAppSuiteUrl(marketId: String, locale: String?): String
    val marketsUrl: String
    fun getMarketsTimestampUrl(locale: String): String

    // region Online service URLs
    fun getOnlineConfigUrl(marketId: String): String
    fun getIdentityConfigUrl(marketId: String): String
    // endregion

    // region Identity service URLS
    fun getIdentityLoginStatusUrl(marketId: String): String
    val accessTokenUrl: String
    val oauthAccessTokenUrl: String
    fun getOrisalesSetCookie(): String
    fun getAccountInfoUrl(marketId: String, username: String): String
    // endregion

    // region Global Notifications Service URLs
    @Throws(GlobalConfigNotFoundException::class)
    fun getRegisterGlobalNotificationsUrl(globalCustomerId: String, tenant: String): String

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotificationDeleteSpecificUrl(globalCustomerId: String, tenant: String, notificationId: String): String

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotificationDeleteAllUrl(globalCustomerId: String, tenant: String): String

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotificationsViewedSpecificUrl(globalCustomerId: String, tenant: String, notificationId: String): String

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotificationsViewedAllUrl(globalCustomerId: String, tenant: String): String

    /**
     * since is optional; Kotlin overrides inherit this null default and may not redeclare it, so
     * calls through the interface that omit it pass null.
     */
    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalNotificationsUrl(globalCustomerId: String, tenant: String, since: Date? = null): String

    // endregion
}
