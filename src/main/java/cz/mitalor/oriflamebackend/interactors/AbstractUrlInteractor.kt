/*
 * Builds the URLs the backend calls for each market and environment, and returns the fixed path
 * fragments it needs through simple getters. Most market URLs start from a template host with the
 * placeholder XX and pass through replaceUrlMarket, then addEnvironmentSuffix, then
 * replaceTopLevelDomain, in that order. The last step matches a host such as
 * "ru-uat.tallavia.com", which exists only after the first two steps have run. Notification URLs
 * are assembled separately from the tenant, the environment and, in some environments, the region
 * prefix held in the optional global config. User-supplied values are URL-encoded as UTF-8 before
 * they go into a query or path.
 */
package cz.mitalor.oriflamebackend.interactors

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.exceptions.GlobalConfigNotFoundException
import cz.mitalor.oriflamebackend.model.Environment
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.util.Constants
import cz.mitalor.oriflamebackend.util.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * globalConfig is mutable and may stay null; it is read only by getGlobalApiPrefixFromConfig,
 * which throws when it, its region or the region's prefix is absent.
 */
abstract class AbstractUrlInteractor(protected val backendConfig: BackendConfig,
                                     protected var globalConfig: GlobalApiConfig? = null) : UrlInteractor {


    //
    // Url part constants
    //
    protected val OAUTH_ACCESS_TOKEN_URL = "/connect/token"
    protected val ESHOP_API_SSO = "iframe/sso.aspx?isMobile=true&ds={984C3E8E-77E3-4286-BBCD-1EC707C64B98}&iframeId=web-api-init&locale=cs_CZ&JSESSIONID="
    protected val MODE_SELECTOR_ENABLED = "enabled"
    protected val MODE_SELECTOR_DISABLED = "disabled"
    protected val ORISALES_SET_COOKIE = "set-cookie"
    protected val ESHOP_API_FORGOT = "eshop/api/consultant/forgotpassword/"
    protected val ESHOP_API = "system/admin/BrowserApp/"
    protected val ESHOP_API_LOGIN = ESHOP_API + "Login"

    //
    // Base URLs
    //
    protected val DEFAULT_ESHOP_URL = "https://XX-eshop.tallavia.com/"
    /**
     * replaceUrlMarket fills the XX placeholder with the market id, and BASKET_URL inherits the
     * same placeholder.
     */
    protected val SYSTEM_AJAX_URL = "https://XX.tallavia.com/system/ajax/"
    protected val BASKET_URL = SYSTEM_AJAX_URL + "Basket/"
    protected val OAUTH_ACCESS_LOGIN_URL = "/login/token"

    //
    // AccountUrls
    //
    protected val ACCOUNT_API_V1 = "api/v1/accounts/account"

    //
    // Settings
    //
    protected val MARKETDATA_SETTINGS = "marketdata?path=settings"
    protected val APPSUITE_SETTINGS = "api/online/appsuite/settings"
    protected val VERSIONS_PATH = "marketdata?path=versions/android"

    //
    // IdentityServer urls
    //
    protected val API_IDENTITY_LOGIN_STATUS_URL = "api/v1/system/loginInfo/loginStatus"

    protected val ACCOUNT_API = "api/v1/accounts/account/"
    protected val ACCOUNT_API_SEND_TEMPORARY_PASSWORD = "SendTemporaryPassword"
    protected val ACCOUNT_API_RESET_PASSWORD = "/resetPassword"


    /**
     * Declared as a var, so it can be reassigned; every market URL built from it reads the current
     * value at call time.
     */
    protected var DEFAULT_BASE_URL = "https://XX.tallavia.com/"

    protected val API_IDENTITY_CONFIG_URL = "api/v1/system/identityServerEndpoints"

    // Markets urls
    protected val LABELS_URL_PATH = "Labels"
    protected val MARKETS_URL_PATH = "EnabledMarkets"


    //
    // Notifications urls
    //
    protected val GLOBAL_API_NOTIFICATIONS
            = "https://%sapi.tallavia.com/%s/customers/%s/inAppNotifications"
    /**
     * Appended after the three-slot notifications template, whose slots take the region prefix,
     * the environment's API suffix and the customer id; this slot takes the encoded since
     * timestamp.
     */
    protected val GLOBAL_API_NOTIFICATIONS_SINCE_PARAMETER = "?since=%s"
    protected val GLOBAL_API_NOTIFICATIONS_REGISTER_PATH = "/installations"
    protected val GLOBAL_API_NOTIFICATIONS_VIEWED_SINGLE_PATH = "/%s/viewed"
    protected val GLOBAL_API_NOTIFICATIONS_VIEWED_ALL_PATH = "/viewed"
    protected val GLOBAL_API_NOTIFICATIONS_DELETE_SINGLE_PATH = "/%s"
    protected val AZURE_NOTIFICATION_CENTER_URL = "https://notificationcenter-%s.azurewebsites.net/"
    protected val AZURE_REGISTER_TEMPLATE_PATH = "api/v1/Notifications/RegisterTemplate"
    protected val AZURE_UNREGISTER_TEMPLATES_PATH = "api/v1/Notifications/UnregisterTemplates"

    //
    // Translation urls
    //
    protected val LABELS_URL: String = "MarketData?path=Labels&locale="
    protected val TIMESTAMPS_URL = "TimeStamps?path="
    protected val TIMESTAMPS_URL_LOCALE_PARAMETER = "&locale="

    //
    // Encode constants
    //
    protected val URL_ENCODING = "UTF-8"

    // Tools
    protected val rfc3339Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

    protected val marketsWithTopLevelDomain = setOf("ru", "vn");

    override fun getIdentityConfigUrl(marketId: String): String {
        return getEshopUrl(marketId) + API_IDENTITY_CONFIG_URL
    }

    override fun getIdentityLoginStatusUrl(marketId: String): String {
        return getEshopUrl(marketId) + API_IDENTITY_LOGIN_STATUS_URL
    }

    override fun getEshopUrl(marketId: String): String {
        return replaceTopLevelDomain(addEnvironmentSuffix(replaceUrlMarket(DEFAULT_BASE_URL, marketId)), marketId)
    }

    /**
     * Uses the same host as getEshopUrl; the locale query is added only for a non-null, non-empty
     * locale, e.g. "cs" gives ".../api/online/appsuite/settings?locale=cs".
     */
    override fun getAppSuiteUrl(marketId: String, locale: String?): String {
        var url = replaceTopLevelDomain(addEnvironmentSuffix(replaceUrlMarket(DEFAULT_BASE_URL, marketId)), marketId) + APPSUITE_SETTINGS

        if (!locale.isNullOrEmpty()) {
            url += "?locale=" + locale
        }
        return url
    }

    override fun getAccessTokenUrl(): String {
        return getDefaultIdentityUrl() + OAUTH_ACCESS_TOKEN_URL
    }

    /**
     * ACCOUNT_API_V1 has no trailing slash and the reset suffix starts with one, so the path ends
     * in "api/v1/accounts/account/resetPassword".
     */
    override fun getResetPasswordUrl(marketId: String): String {
        return this.getUrlWithMarketId(marketId) + ACCOUNT_API_V1 + ACCOUNT_API_RESET_PASSWORD
    }

    override fun getBasketUrl(marketId: String): String {
        return replaceTopLevelDomain(addEnvironmentSuffix(replaceUrlMarket(BASKET_URL, marketId)), marketId)
    }

    override fun getBasketQuantityUrl(marketId: String): String {
        return getBasketUrl(marketId) + "GetActualBasketQuantity"
    }

    override fun getPersistBasketUrl(marketId: String): String {
        return getBasketUrl(marketId) + "PersistBaskets"
    }

    override fun getEshopApiUrl(marketId: String): String {
        return replaceTopLevelDomain(addEnvironmentSuffix(replaceUrlMarket(DEFAULT_ESHOP_URL, marketId)), marketId)
    }

    override fun getUrlWithMarketId(marketId: String): String {
        return replaceTopLevelDomain(addEnvironmentSuffix(replaceUrlMarket(DEFAULT_BASE_URL, marketId)), marketId)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getAccountInfoUrl(marketId: String, username: String): String {
        // The username is encoded before formatting, e.g. "a b@c" becomes "a+b%40c", so characters
        // such as & or = cannot break the query.
        return String.format(this.getUrlWithMarketId(marketId) + ACCOUNT_API_V1 + "?loginString=%s", encode(username))
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getEcommerceAccountSendTemporaryPasswordUrl(marketId: String, username: String): String {
        // Both channels[] parameters are literal; only the encoded username fills the single %s.
        return String.format(this.getUrlWithMarketId(marketId) + ACCOUNT_API + ACCOUNT_API_SEND_TEMPORARY_PASSWORD + "?loginString=%s&channels[]=Email&channels[]=Sms", encode(username))
    }

    protected fun replaceTopLevelDomain(url: String, marketId: String): String {
        val result = marketId.toLowerCase()
        // Order matters here: "vn" is caught before the set check, so Vietnam only gets its
        // staging host rewritten ("vn-stg.tallavia.com" becomes "stg.tallavia.vn") and is
        // otherwise left as is. Only "ru" reaches the general branch.
        when (result) {
            "vn" -> return if (backendConfig.environment == EnvironmentEnum.STG) url.replace("vn-stg.tallavia.com", "stg.tallavia.vn") else url
            in marketsWithTopLevelDomain -> {
                val suffix = backendConfig.environment.environmentSuffix
                return if (suffix.isEmpty()) {
                    url.replace("$marketId.tallavia.com", "www.tallavia.$marketId")
                } else {
                    url.replace("$marketId-$suffix.tallavia.com", "$suffix.tallavia.$marketId")
                }
            }
            else -> return url
        }
    }

    // Markets "gb" and "ie" are served under "uk"
    override fun replaceUkMarket(inputMarketId: String): String {
        // The comparison ignores case, so "GB" also maps to "uk"; any other id is returned exactly
        // as given.
        return if ("gb".equals(inputMarketId, true) || "ie".equals(inputMarketId, true)) "uk" else inputMarketId
    }

    override fun isUat(url: String): Boolean {
        return url.toLowerCase().contains("-uat.") || url.toLowerCase().contains("-stg.")
    }

    protected fun addEnvironmentSuffix(url: String): String {
        var result = url
        val suffix = backendConfig.environment.environmentSuffix
        if (url.isNotEmpty() && suffix.isNotEmpty()) {
            val splitUrl = url.split(".").toTypedArray()
            splitUrl[0] = splitUrl[0] + "-" + suffix
            result = StringUtils.joinStringArray(splitUrl, ".")
        }
        return result
    }

    protected fun replaceUrlMarket(url: String, marketId: String): String {
        // The global market id is inserted as is; any other id first goes through replaceUkMarket,
        // so "ie" yields "uk". Every XX occurrence is replaced.
        return if (marketId == Constants.GLOBAL_MARKET_ID) url.replace("XX", Constants.GLOBAL_MARKET_ID) else url.replace("XX", replaceUkMarket(marketId))
    }

    protected fun replaceIdentityStagingSuffix(url: String): String {
        return if (url.contains("stg") && backendConfig.environment.environmentSuffix == EnvironmentEnum.STG.environmentSuffix) {
            url.replaceFirst("stg", "staging")
        } else {
            url
        }
    }

    override fun getMarketsUrl(): String {
        val customUrl = backendConfig.customMarketsUrl
        // A non-null, non-empty custom URL wins; otherwise the markets path is appended to the
        // sitecore URL for the configured app id.
        if (customUrl != null && customUrl.isNotEmpty()) {
            return customUrl
        }

        return getSitecoreUrl(backendConfig.appId) + MARKETS_URL_PATH
    }

    protected fun replaceUrlAppId(url: String, appId: String): String {

        // Replaces every occurrence of "APP", not only the first.
        return url.replace("APP", appId)
    }

    override fun getMarketsTimestampUrl(locale: String): String {
        // Example with locale "en": the sitecore URL plus
        // "TimeStamps?path=EnabledMarkets&locale=en".
        return getSitecoreUrl(backendConfig.appId) + TIMESTAMPS_URL +
                MARKETS_URL_PATH + TIMESTAMPS_URL_LOCALE_PARAMETER + locale
    }

    override fun getModeSelectorDisabled(): String {
        return MODE_SELECTOR_DISABLED
    }

    override fun getModeSelectorEnabled(): String {
        return MODE_SELECTOR_ENABLED
    }

    override fun getOrisalesSetCookie(): String {
        return ORISALES_SET_COOKIE
    }

    override fun getEshopApiForgot(): String {
        return ESHOP_API_FORGOT
    }

    override fun getEshopApiLogin(): String {
        return ESHOP_API_LOGIN
    }

    override fun getEshopApiSso(): String {
        return ESHOP_API_SSO
    }

    override fun getOauthAccessTokenUrl(): String {
        return OAUTH_ACCESS_TOKEN_URL
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getPaymentDataUrl(marketId: String, customerId: String, orderId: String): String {
        // Both ids are encoded, e.g. order id "A/1" becomes "A%2F1", so each stays a single path
        // segment.
        return String.format(this.getUrlWithMarketId(marketId) + "api/v1/payments/customer/%s/order/%s/paymentData", encode(customerId), encode(orderId))
    }

    override fun getAzureRegisterTemplateUrl(): String {
        return String.format(AZURE_NOTIFICATION_CENTER_URL, backendConfig.environment.notificationCenterSuffix) + AZURE_REGISTER_TEMPLATE_PATH
    }

    override fun getAzureUnregisterTemplatesUrl(): String {
        return String.format(AZURE_NOTIFICATION_CENTER_URL, backendConfig.environment.notificationCenterSuffix) + AZURE_UNREGISTER_TEMPLATES_PATH
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotificationsUrl(globalCustomerId: String, tenant: String, since: Date?): String {
        val urlEnvironmentPrefix = getGlobalApiRegionPrefix(tenant, backendConfig.environment)

        val url = String.format(GLOBAL_API_NOTIFICATIONS, urlEnvironmentPrefix, backendConfig.environment.globalApiSuffix, globalCustomerId)

        var sinceString = ""
        since?.let {
            // The Z pattern writes a numeric offset such as +0100; encoding turns "+" into "%2B"
            // and ":" into "%3A", so the timestamp survives as a query value. With no since date,
            // no query is added.
            sinceString = String.format(GLOBAL_API_NOTIFICATIONS_SINCE_PARAMETER, encode(rfc3339Format.format(it)))
        }

        return url + sinceString
    }

    protected fun getGlobalApiRegionPrefix(tenant: String, environment: Environment): String {
        // Prefix is not used in production
        val addRegionPrefix = environment != EnvironmentEnum.LIVE
        if (!addRegionPrefix) {
            return ""
        }

        val isChina = tenant == Constants.CHINA_TENANT
        // Environment part, with a test suffix for the remaining environments
        val prefix = when (environment) {
            EnvironmentEnum.DEV -> "we-test"
            // The China tenant changes the result only in PAT and in the remaining non-LIVE
            // environments; DEV always uses "we-test".
            EnvironmentEnum.PAT -> if (isChina) "cn-pat" else "we-test"
            else -> (if (isChina) Constants.CHINA_TENANT else getGlobalApiPrefixFromConfig()) + "-test"
        }

        // Returns e.g. `we-test-`, `cn-pat-` or `cn-test-`
        return "$prefix-"
    }

    private fun getGlobalApiPrefixFromConfig(): String {
        // Any null along globalConfig, region or globalApiPrefix leads to the exception, so
        // non-China tenants in those remaining environments need globalConfig set before the call.
        globalConfig?.region?.globalApiPrefix?.let {
            return it
        }
        throw GlobalConfigNotFoundException("Please provide global backendConfig to use this request in this environment.")
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getRegisterGlobalNotificationsUrl(globalCustomerId: String, tenant: String): String {
        // The inAppNotifications segment is swapped for pushNotifications and "/installations" is
        // appended, e.g. ".../customers/42/pushNotifications/installations".
        return getGlobalNotificationsUrl(globalCustomerId, tenant)
                .replace("inAppNotifications", "pushNotifications") +
                GLOBAL_API_NOTIFICATIONS_REGISTER_PATH
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotificationsViewedSpecificUrl(globalCustomerId: String, tenant: String
                                                         , notificationId: String): String {

        // The notification id is inserted without encoding, giving
        // ".../inAppNotifications/<id>/viewed".
        return getGlobalNotificationsUrl(globalCustomerId, tenant) +
                String.format(GLOBAL_API_NOTIFICATIONS_VIEWED_SINGLE_PATH, notificationId)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotificationsViewedAllUrl(globalCustomerId: String, tenant: String): String {
        return getGlobalNotificationsUrl(globalCustomerId, tenant) +
                GLOBAL_API_NOTIFICATIONS_VIEWED_ALL_PATH
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotificationDeleteSpecificUrl(globalCustomerId: String, tenant: String, notificationId: String): String {
        // Same as the viewed path but without "/viewed", giving ".../inAppNotifications/<id>".
        return getGlobalNotificationsUrl(globalCustomerId, tenant) +
                String.format(GLOBAL_API_NOTIFICATIONS_DELETE_SINGLE_PATH, notificationId)
    }

    @Throws(UnsupportedEncodingException::class)
    override fun getGlobalNotificationDeleteAllUrl(globalCustomerId: String, tenant: String): String {
        // Returns exactly the URL that getGlobalNotificationsUrl builds from the customer and
        // tenant alone.
        return getGlobalNotificationsUrl(globalCustomerId, tenant)
    }

    @Throws(UnsupportedEncodingException::class)
    protected fun encode(param: String): String {
        // The declared UnsupportedEncodingException cannot occur for "UTF-8", because every Java
        // platform must support that charset.
        return URLEncoder.encode(param, URL_ENCODING)
    }
}
