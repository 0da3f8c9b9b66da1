/*
 * Builds the endpoint URLs a storefront client calls, from fixed templates plus the environment
 * and optional global region held in the supplied configs. Per-market URLs start from a template
 * with an "XX" host placeholder. replaceUrlMarket fills it with the market id and
 * addEnvironmentSuffix then tags the first host label with the environment suffix. Global
 * notification URLs are instead built from a region prefix, which getGlobalApiRegionPrefix chooses
 * by environment and tenant. Some environment and tenant pairs need globalConfig's region to
 * resolve that prefix, and throw GlobalConfigNotFoundException when it is absent. Subclasses share
 * the mutable base templates and globalConfig, so reassigning them changes what later calls
 * produce.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.interactors

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.exceptions.GlobalConfigNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.Environment
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.util.Constants
import com.tallavia.initialscreens.libs.oriflamebackend.util.StringUtils
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * globalConfig can be set after construction; until it has a region with a prefix, only the global
 * notification calls that reach getGlobalApiPrefix fail.
 */
abstract class AbstractUrlInteractor(
    val backendConfig: BackendConfig,
    var globalConfig: GlobalApiConfig? = null
) : UrlInteractor {

    /**
     * "XX" is the market placeholder that replaceUrlMarket substitutes; these two vars feed the
     * per-market and eShop URL builders.
     */
    var DEFAULT_BASE_URL = "https://XX.storefront.example/"
    var DEFAULT_ESHOP_URL = "https://XX-eshop.storefront.example/"
    val API_ONLINE_CONFIG_URL = "https://api.storefront.example/live/system/endpoints/online"
    /**
     * The single "%s" is filled with the environment suffix by getOnlineConfigUrl through a plain
     * text replace, not String.format.
     */
    val API_ONLINE_CONFIG_UAT_URL =
        "https://we-test-api.storefront.example/%s/system/endpoints/online"
    val URL_ENCODING = "UTF-8"
    val OAUTH_ACCESS_TOKEN_URL = "/connect/token"
    val ESHOP_API_SSO =
        "iframe/sso.aspx?isMobile=true&ds={984C3E8E-77E3-4286-BBCD-1EC707C64B98}&iframeId=web-api-init&locale=cs_CZ&JSESSIONID="
    val MODE_SELECTOR_ENABLED = "enabled"
    val MODE_SELECTOR_DISABLED = "disabled"
    val ORISALES_SET_COOKIE = "set-cookie"
    val ESHOP_API_FORGOT = "eshop/api/consultant/forgotpassword/"
    val ESHOP_API = "system/admin/BrowserApp/"
    val ESHOP_API_LOGIN = ESHOP_API + "Login"
    /**
     * Evaluated once at construction from the DEFAULT_BASE_URL value of that moment, so
     * reassigning DEFAULT_BASE_URL later leaves SYSTEM_AJAX_URL and BASKET_URL unchanged.
     */
    val SYSTEM_AJAX_URL = DEFAULT_BASE_URL + "system/ajax/"
    val BASKET_URL = SYSTEM_AJAX_URL + "Basket/"
    val OAUTH_ACCESS_LOGIN_URL = "/login/token"
    val ACCOUNT_API_V1 = "api/v1/accounts/account"
    val MARKETDATA_SETTINGS = "marketdata?path=settings"
    val APPSUITE_SETTINGS = "api/online/appsuite/settings"
    val VERSIONS_PATH = "marketdata?path=versions/android"
    val API_IDENTITY_LOGIN_STATUS_URL = "api/v1/system/loginInfo/loginStatus"
    val ACCOUNT_API = "api/v1/accounts/account/"
    val ACCOUNT_API_SEND_TEMPORARY_PASSWORD = "SendTemporaryPassword"
    val ACCOUNT_API_RESET_PASSWORD = "/resetPassword"
    val API_IDENTITY_CONFIG_URL = "api/v1/system/identityServerEndpoints"
    val TIMESTAMPS_URL = "TimeStamps?path="
    val TIMESTAMPS_URL_LOCALE_PARAMETER = "&locale="
    val LABELS_URL_PATH = "Labels"
    val MARKETS_URL_PATH = "EnabledMarkets"
    val LABELS_URL = "MarketData?path=Labels&locale="
    val SITECORE_API = "/api/online/APP/"
    val ESHOP_CONFIG_API = "api/v1/system/eShopEndpoints"

    val GLOBAL_API_NOTIFICATIONS =
        "https://%sapi.storefront.example/%s/customers/%s/inAppNotifications"
    val GLOBAL_API_NOTIFICATIONS_SINCE_PARAMETER = "?since=%s"
    val GLOBAL_API_NOTIFICATIONS_REGISTER_PATH = "/installations"
    val GLOBAL_API_NOTIFICATIONS_VIEWED_SINGLE_PATH = "/%s/viewed"
    val GLOBAL_API_NOTIFICATIONS_VIEWED_ALL_PATH = "/viewed"
    val GLOBAL_API_NOTIFICATIONS_DELETE_SINGLE_PATH = "/%s"

    val AZURE_NOTIFICATION_CENTER_URL = "https://notificationcenter-%s.cloudhost.example/"
    val AZURE_REGISTER_TEMPLATE_PATH = "api/v1/Notifications/RegisterTemplate"
    val AZURE_UNREGISTER_TEMPLATES_PATH = "api/v1/Notifications/UnregisterTemplates"

    /**
     * Writes the instant in UTC with a literal trailing Z, used for the notifications "since"
     * query value.
     */
    val rfc3339Format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalApiPrefix(): String {
        // Throws when globalConfig, its region or the region's prefix is null, so callers need a
        // configured region before building non-live, non-China notification URLs.
        return globalConfig?.region?.globalApiPrefix
            ?: throw GlobalConfigNotFoundException("Please provide global backendConfig to use this request in this environment.")
    }

    fun addEnvironmentSuffix(url: String): String {
        val environmentSuffix = backendConfig.environment.environmentSuffix
        //Only when an environment suffix is set and not yet present
        if (url.isNotEmpty() && environmentSuffix.isNotEmpty() && !url.contains(environmentSuffix)) {
            // Splitting on every dot means the first element holds the scheme plus the first host
            // label; a URL already containing the suffix anywhere is returned untouched, so
            // repeated calls do not stack suffixes.
            val urlParts = url.split(".").toTypedArray()
            // Append the suffix to the first host label
            urlParts[0] = "${urlParts[0]}-$environmentSuffix"
            return StringUtils.joinStringArray(urlParts, ".")
        }
        return url
    }

    override val accessTokenUrl: String get() {
        return getDefaultIdentityUrl() + OAUTH_ACCESS_TOKEN_URL
    }

    override fun getAccountInfoUrl(marketId: String, username: String): String {
        // The username is URL-encoded before being formatted into the loginString query, so
        // characters such as "@" or spaces cannot break the query string.
        return String.format(
            getUrlWithMarketId(marketId) + ACCOUNT_API_V1 + "?loginString=%s",
            encode(username)
        )
    }

    override fun getAppSuiteUrl(marketId: String, locale: String?): String {
        var appSuiteUrl = getUrlWithMarketId(marketId) + APPSUITE_SETTINGS
        // A null or empty locale leaves the URL without any query string.
        if (!locale.isNullOrEmpty()) {
            appSuiteUrl += "?locale=$locale"
        }
        return appSuiteUrl
    }

    override val azureRegisterTemplateUrl: String get() {
        // The notification center host is chosen solely by the environment's
        // notificationCenterSuffix, independent of market.
        return String.format(
            AZURE_NOTIFICATION_CENTER_URL,
            backendConfig.environment.notificationCenterSuffix
        ) + AZURE_REGISTER_TEMPLATE_PATH
    }

    override val azureUnregisterTemplatesUrl: String get() {
        return String.format(
            AZURE_NOTIFICATION_CENTER_URL,
            backendConfig.environment.notificationCenterSuffix
        ) + AZURE_UNREGISTER_TEMPLATES_PATH
    }

    override fun getBasketQuantityUrl(marketId: String): String {
        // Reuses getBasketUrl, so the market and environment substitutions happen there and the
        // action name is appended after the trailing slash of BASKET_URL.
        return getBasketUrl(marketId) + "GetActualBasketQuantity"
    }

    override fun getBasketUrl(marketId: String): String {
        // Market substitution must run first: the "XX" placeholder is the first host label that
        // addEnvironmentSuffix extends.
        return addEnvironmentSuffix(replaceUrlMarket(BASKET_URL, marketId))
    }

    override fun getCustomerProfileUrl(marketId: String, customerId: String): String {
        val path = "api/v1/customers/customer/%s/profile"
        // customerId is formatted in without URL encoding, unlike the ids in getPaymentDataUrl.
        return String.format(getUrlWithMarketId(marketId) + path, customerId)
    }

    override val defaultEShopUrl: String get() {
        return DEFAULT_ESHOP_URL
    }

    override val defaultOnlineUrl: String get() {
        return DEFAULT_BASE_URL
    }

    override fun getEShopConfigUrl(): String {
        // Uses DEFAULT_BASE_URL as is, so the "XX" placeholder and missing environment suffix
        // remain in the result.
        return DEFAULT_BASE_URL + ESHOP_CONFIG_API
    }

    override fun getEcommerceAccountSendTemporaryPasswordUrl(
        marketId: String,
        username: String
    ): String {
        // The channels[] parameters request delivery over both Email and Sms; only the username is
        // encoded.
        return String.format(
            getUrlWithMarketId(marketId) + ACCOUNT_API + ACCOUNT_API_SEND_TEMPORARY_PASSWORD
                    + "?loginString=%s&channels[]=Email&channels[]=Sms", encode(username)
        )
    }

    override val eshopApiForgot: String get() {
        return ESHOP_API_FORGOT
    }

    override val eshopApiLogin: String get() {
        return ESHOP_API_LOGIN
    }

    override val eshopApiSso: String get() {
        return ESHOP_API_SSO
    }

    override fun getEshopApiUrl(marketId: String): String {
        // Same two-step order as getUrlWithMarketId, applied to the eShop host template.
        val eshopApiUrl = replaceUrlMarket(DEFAULT_ESHOP_URL, marketId)
        return addEnvironmentSuffix(eshopApiUrl)
    }

    override fun getEshopUrl(marketId: String): String {
        return getUrlWithMarketId(marketId)
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotificationDeleteAllUrl(
        globalCustomerId: String,
        tenant: String
    ): String {
        // Deleting all notifications targets the collection URL itself with no since parameter;
        // the HTTP method distinguishes the action.
        return getGlobalNotificationsUrl(globalCustomerId, tenant)
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotificationDeleteSpecificUrl(
        globalCustomerId: String,
        tenant: String,
        notificationId: String
    ): String {
        var notificationUrl = getGlobalNotificationsUrl(globalCustomerId, tenant)
        notificationUrl += String.format(
            GLOBAL_API_NOTIFICATIONS_DELETE_SINGLE_PATH,
            notificationId
        )
        return notificationUrl
    }

    @Throws(GlobalConfigNotFoundException::class)
    fun getGlobalApiRegionPrefix(tenant: String, environment: Environment): String {
        // Resulting prefixes: LIVE gives ""; DEV gives "we-test-"; PAT gives "cn-pat-" for the
        // China tenant and "we-test-" otherwise. Any other environment gives the China tenant
        // constant plus "-test-", or the region prefix plus "-test-", e.g. "eu" becomes
        // "eu-test-".
        var globalRegionPrefix = ""

        // No region prefix needed for live
        if (environment == EnvironmentEnum.LIVE) {
            return ""

        } else {
            val isChinaTenant = tenant == Constants.CHINA_TENANT

            when (environment) {
                // Prefix for dev environment is always we-test
                EnvironmentEnum.DEV -> {
                    globalRegionPrefix = "we-test"
                }
                // Prefix for pat environment is either we-test or cn-pat
                EnvironmentEnum.PAT -> {
                    globalRegionPrefix = if (isChinaTenant) {
                        "cn-pat"
                    } else {
                        "we-test"
                    }
                }
                // Other environments use the China tenant or the global API region prefix with "-test"
                else -> {
                    globalRegionPrefix = if (isChinaTenant) {
                        Constants.CHINA_TENANT + "-test"
                    } else {
                        // The only branch that can throw GlobalConfigNotFoundException; every
                        // other environment and tenant pair works without globalConfig.
                        getGlobalApiPrefix() + "-test"
                    }
                }
            }
            // The trailing hyphen joins the prefix to "api" in the host, e.g. "we-test-" yields
            // "we-test-api.storefront.example".
            globalRegionPrefix += "-"
        }
        return globalRegionPrefix
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotificationsUrl(
        globalCustomerId: String,
        tenant: String,
        since: Date?
    ): String {
        // getGlobalApiRegionPrefix is evaluated first as a format argument, so a missing region
        // throws before any URL text is built.
        var notificationUrl = String.format(
            GLOBAL_API_NOTIFICATIONS,
            getGlobalApiRegionPrefix(tenant, backendConfig.environment),
            backendConfig.environment.globalApiSuffix,
            globalCustomerId
        )

        if (since != null) {
            // The formatted timestamp is URL-encoded, so its colons travel percent-escaped inside
            // the since value.
            notificationUrl += String.format(
                GLOBAL_API_NOTIFICATIONS_SINCE_PARAMETER,
                encode(rfc3339Format.format(since))
            )
        }
        return notificationUrl
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotificationsViewedAllUrl(
        globalCustomerId: String,
        tenant: String
    ): String {
        val viewedUrl = getGlobalNotificationsUrl(globalCustomerId, tenant)
        // Appends "/viewed" to the collection URL built without a since argument.
        return viewedUrl + GLOBAL_API_NOTIFICATIONS_VIEWED_ALL_PATH
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getGlobalNotificationsViewedSpecificUrl(
        globalCustomerId: String,
        tenant: String,
        notificationId: String
    ): String {
        var viewedUrl = getGlobalNotificationsUrl(globalCustomerId, tenant)
        // Yields ".../inAppNotifications/<notificationId>/viewed"; the id is inserted without
        // encoding.
        viewedUrl += String.format(GLOBAL_API_NOTIFICATIONS_VIEWED_SINGLE_PATH, notificationId)
        return viewedUrl
    }

    override fun getIdentityConfigUrl(marketId: String): String {
        return getEshopUrl(marketId) + API_IDENTITY_CONFIG_URL
    }

    override fun getIdentityLoginStatusUrl(marketId: String): String {
        return getEshopUrl(marketId) + API_IDENTITY_LOGIN_STATUS_URL
    }

    override fun getMarketsTimestampUrl(locale: String): String {
        return getSitecoreUrl(backendConfig.appId) + TIMESTAMPS_URL + MARKETS_URL_PATH +
                TIMESTAMPS_URL_LOCALE_PARAMETER + locale
    }

    override val marketsUrl: String get() {
        // A non-empty customMarketsUrl fully overrides the built URL; null or empty falls through
        // to the app-specific path.
        backendConfig.customMarketsUrl?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        return getSitecoreUrl(backendConfig.appId) + MARKETS_URL_PATH
    }

    override fun getModeSelectorDisabled(): String {
        return MODE_SELECTOR_DISABLED
    }

    override fun getModeSelectorEnabled(): String {
        return MODE_SELECTOR_ENABLED
    }

    override val oauthAccessTokenUrl: String get() {
        return OAUTH_ACCESS_TOKEN_URL
    }

    override fun getOnlineConfigUrl(marketId: String): String {
        val url: String
        val environmentSuffix = backendConfig.environment.environmentSuffix
        if (environmentSuffix.isEmpty()) {
            url = API_ONLINE_CONFIG_URL
        } else {
            url = API_ONLINE_CONFIG_UAT_URL.replace("%s", environmentSuffix)
        }
        return url
    }

    override fun getOrisalesSetCookie(): String {
        return ORISALES_SET_COOKIE
    }

    override fun getPaymentDataUrl(marketId: String, customerId: String, orderId: String): String {
        val path = "api/v1/payments/customer/%s/order/%s/paymentData"
        // Both ids are URL-encoded before substitution, so slashes inside them cannot add path
        // segments.
        return String.format(
            getUrlWithMarketId(marketId) + path,
            encode(customerId),
            encode(orderId)
        )
    }

    override fun getPersistBasketUrl(marketId: String): String {
        return getBasketUrl(marketId) + "PersistBaskets"
    }

    @Throws(GlobalConfigNotFoundException::class)
    override fun getRegisterGlobalNotificationsUrl(
        globalCustomerId: String,
        tenant: String
    ): String {
        // Reuses the in-app notifications URL and swaps the collection name, then appends
        // "/installations", giving ".../customers/<id>/pushNotifications/installations".
        return getGlobalNotificationsUrl(globalCustomerId, tenant).replace(
            "inAppNotifications",
            "pushNotifications"
        ) + GLOBAL_API_NOTIFICATIONS_REGISTER_PATH
    }

    override fun getResetPasswordUrl(marketId: String): String {
        return getUrlWithMarketId(marketId) + ACCOUNT_API_V1 + ACCOUNT_API_RESET_PASSWORD
    }

    override fun getUrlWithMarketId(marketId: String): String {
        return addEnvironmentSuffix(replaceUrlMarket(DEFAULT_BASE_URL, marketId))
    }

    override fun isUat(url: String): Boolean {
        // Matches hosts tagged by addEnvironmentSuffix with "uat" or "stg", case-insensitively;
        // the trailing dot requires the tag to end a host label.
        return url.lowercase().contains("-uat.") || url.lowercase().contains("-stg.")
    }

    fun replaceIdentityStagingSuffix(url: String): String {
        // Only the first "stg" is rewritten, and only while the configured suffix equals the STG
        // environment's suffix; other environments return the URL unchanged.
        if (url.contains("stg") &&
            backendConfig.environment.environmentSuffix == EnvironmentEnum.STG.environmentSuffix) {
            return url.replaceFirst("stg", "staging")
        }
        return url
    }

    /**
     * Replace the XX placeholder of a path with the market id
     */
    fun replaceUrlMarket(url: String, marketId: String): String {
        return when {
            // The global market id is substituted as given, bypassing the UK mapping applied to
            // every other market.
            marketId == Constants.GLOBAL_MARKET_ID -> {
                url.replace("XX", Constants.GLOBAL_MARKET_ID)
            }
            else -> {
                url.replace("XX", replaceUkMarket(marketId))
            }
        }
    }

    override fun replaceUkMarket(inputMarketId: String): String {
        return when {
            // Both "gb" and "ie", in any letter case, map to "uk"; all other ids pass through
            // unchanged with their original case.
            inputMarketId.equals("gb", ignoreCase = true) -> "uk"
            inputMarketId.equals("ie", ignoreCase = true) -> "uk"
            else -> inputMarketId
        }
    }

    /**
     * Replace the APP placeholder of a path with the appId
     */
    fun replaceUrlAppId(url: String, appId: String): String {
        // Replaces every "APP" occurrence, so a URL with "APP" elsewhere in its text would also
        // change.
        return url.replace("APP", appId)
    }

    fun encode(param: String): String {
        // Uses form encoding, so spaces become "+" rather than "%20".
        return URLEncoder.encode(param, URL_ENCODING)
    }
}
