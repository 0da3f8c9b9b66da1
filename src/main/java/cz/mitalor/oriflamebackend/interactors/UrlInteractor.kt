/*
 * Declares the full set of endpoint URLs the backend client needs, covering market data, labels
 * and identity through e-commerce, basket, payment and per-customer notifications. Getters return
 * nullable strings, so implementations may narrow them to non-null, as the live and custom
 * interactors do for the methods they override. The three identity setters are the only mutating
 * members and feed the identity getters.
 */
package cz.mitalor.oriflamebackend.interactors

import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import java.io.UnsupportedEncodingException
import java.util.Date

interface UrlInteractor {

    fun getUrlWithMarketId(marketId: String): String?
    fun replaceUkMarket(inputMarketId: String): String?
    fun isUat(url: String): Boolean

    /**
     * Both market-scoped Sitecore endpoints take the app and market explicitly, while the label
     * getters further down take the locale and market instead.
     */
    fun getMarketdataSettingsUrl(app: String, marketId: String): String?

    fun getVersionsUrl(app: String): String?

    fun getLoginTokenUrl(): String?

    fun getMarketsUrl(): String?

    fun getMarketsTimestampUrl(locale: String): String?

    fun getSitecoreUrl(app: String): String?

    fun getIdentityApiUrl(): String?

    fun setIdentityApiUrl(url: String)

    /**
     * Sets both the API and identity URLs from one config, whereas setIdentityApiUrl and
     * setIdentityBaseUrl each change only one.
     */
    fun setIdentityUrl(config: IdentityConfigModel)

    /**
     * May differ from the value passed to setIdentityUrl: one implementation strips placeholders
     * and adjusts for staging here, while another returns the value as stored.
     */
    fun getDefaultIdentityUrl(): String?

    fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean

    fun getAppSuiteUrl(marketId: String, locale: String): String?

    fun getEshopUrl(marketId: String): String?

    fun getEshopApiUrl(marketId: String): String?

    fun getLabelsTimestampUrl(locale: String, marketId: String): String?

    fun getLabelsUrl(locale: String, marketId: String): String?

    fun getModeSelectorEnabled(): String?

    fun getModeSelectorDisabled(): String?

    fun getAzureRegisterTemplateUrl(): String?

    fun getAzureUnregisterTemplatesUrl(): String?

    //Ecommerce
    fun getEshopApiForgot(): String?

    //Ecommerce
    fun getEshopApiLogin(): String?

    //Ecommerce
    fun getEshopApiSso(): String?

    //Ecommerce
    fun getOauthAccessTokenUrl(): String?

    fun getAccessTokenUrl(): String?

    @Throws(UnsupportedEncodingException::class)
    fun getAccountInfoUrl(marketId: String, username: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getEcommerceAccountSendTemporaryPasswordUrl(marketId: String, username: String): String?

    fun getResetPasswordUrl(marketId: String): String?

    fun getBasketUrl(marketId: String): String?

    fun getPersistBasketUrl(marketId: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getPaymentDataUrl(marketId: String, customerId: String, orderId: String): String?

    fun getIdentityConfigUrl(marketId: String): String?

    fun getIdentityLoginStatusUrl(marketId: String): String?

    fun getBasketQuantityUrl(marketId: String): String?

    //Personalization global notification
    @Throws(UnsupportedEncodingException::class)
    fun getRegisterGlobalNotificationsUrl(globalCustomerId: String, tenant: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotificationsUrl(globalCustomerId: String, tenant: String, since: Date? = null): String?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotificationsViewedAllUrl(globalCustomerId: String, tenant: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotificationsViewedSpecificUrl(globalCustomerId: String, tenant: String, notificationId: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotificationDeleteAllUrl(globalCustomerId: String, tenant: String): String?

    @Throws(UnsupportedEncodingException::class)
    fun getGlobalNotificationDeleteSpecificUrl(globalCustomerId: String, tenant: String, notificationId: String): String?

    fun getOrisalesSetCookie(): String?

    fun setIdentityBaseUrl(url: String)

}
