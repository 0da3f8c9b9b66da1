/*
 * Builds online, identity, labels and notification-centre URLs from hosts that can be replaced at
 * runtime, using the helpers of AbstractUrlInteractor. Online URLs take onlineApiUrl, substitute
 * the market, add the environment suffix, substitute the app id, then append a path constant.
 * setCustomUrls replaces every host at once, while setOnlineUrl, setIdentityUrl and setEShopUrl
 * later overwrite single ones from config models.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.interactors

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.util.Constants
import java.net.URI

class CustomUrlInteractor(backendConfig: BackendConfig, globalConfig: GlobalApiConfig? = null) : AbstractUrlInteractor(backendConfig, globalConfig) {

    private var onlineApiUrl = "${DEFAULT_BASE_URL}api/online/APP/"

    /**
     * Empty until setIdentityApiUrl or setIdentityUrl runs, so until then loginTokenUrl is only
     * OAUTH_ACCESS_LOGIN_URL.
     */
    private var identityApiUrl = ""

    private var identityBaseUrl = "https://identityXX.brand.example/identity"

    override fun getDefaultIdentityUrl() = replaceIdentityStagingSuffix(identityBaseUrl.replace("XX", ""))

    override fun getIdentityApiUrl() = replaceIdentityStagingSuffix(identityApiUrl.replace("XX", ""))

    override fun setIdentityApiUrl(url: String) {
        identityApiUrl = url
    }

    override fun setIdentityBaseUrl(url: String) {
        identityBaseUrl = url
    }

    override fun getLabelsTimestampUrl(locale: String, marketId: String) = replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(onlineApiUrl, marketId)), backendConfig.appId) + TIMESTAMPS_URL + LABELS_URL_PATH + TIMESTAMPS_URL_LOCALE_PARAMETER + locale

    override fun getLabelsUrl(locale: String, marketId: String) = replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(onlineApiUrl, marketId)), backendConfig.appId) + LABELS_URL + locale

    /**
     * Unlike getIdentityApiUrl, this uses identityApiUrl unchanged, without removing "XX" or
     * applying replaceIdentityStagingSuffix.
     */
    override val loginTokenUrl get() = identityApiUrl + OAUTH_ACCESS_LOGIN_URL

    /**
     * Takes the app id from the argument, whereas the labels URLs above use backendConfig.appId.
     */
    override fun getMarketdataSettingsUrl(app: String, marketId: String) = replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(onlineApiUrl, marketId)), app) + MARKETDATA_SETTINGS


    /**
     * Staging uses the market "we"; every other environment uses Constants.GLOBAL_MARKET_ID as
     * given, while getVersionsUrl lower-cases it first.
     */
    override fun getSitecoreUrl(app: String) = replaceUrlAppId(addEnvironmentSuffix(if (backendConfig.environment == EnvironmentEnum.STG) replaceUrlMarket(onlineApiUrl, "we") else replaceUrlMarket(onlineApiUrl, Constants.GLOBAL_MARKET_ID)), app)

    override fun getVersionsUrl(app: String): String {
        val onlineApiUrlReplacedMarket = replaceUrlMarket(onlineApiUrl, Constants.GLOBAL_MARKET_ID.toLowerCase())
        return replaceUrlAppId(addEnvironmentSuffix(onlineApiUrlReplacedMarket), app) + VERSIONS_PATH
    }

    /**
     * Compares the raw stored fields, before any "XX" removal, so the default identityBaseUrl only
     * matches a new URL that still contains the placeholder.
     */
    override fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean = identityBaseUrl != newIdentityUrl || identityApiUrl != newIdentityApiUrl

    override fun setIdentityUrl(config: IdentityConfigModel) {
        identityApiUrl = config.apiUrl
        identityBaseUrl = config.identityUrl
    }

    override fun setOnlineUrl(config: OnlineConfigModel) {
        onlineApiUrl = config.onlineUrl + SITECORE_API
        // The base URL gets "/" added while SITECORE_API is joined directly, so an onlineUrl
        // already ending in "/" gives a doubled slash in the base URL.
        DEFAULT_BASE_URL = config.onlineUrl + "/"
    }

    override fun setEShopUrl(config: EShopConfigModel) {
        DEFAULT_ESHOP_URL = config.baseUrl.replace("iframe/", "")
    }

    /**
     * The online-config endpoint lies on the custom base URL, under the path the default host
     * uses (for LIVE "live/system/endpoints/online"). It keeps that base after setOnlineUrl.
     */
    override fun getOnlineConfigUrl(marketId: String): String =
        replaceUrlMarket(customBaseUrl, marketId) + URI(super.getOnlineConfigUrl(marketId)).path.removePrefix("/")

    /**
     * Captured from DEFAULT_BASE_URL at construction, since initialisers run in declaration order,
     * and changed only by setCustomUrls, unlike DEFAULT_BASE_URL.
     */
    private var customBaseUrl = DEFAULT_BASE_URL

    private var notificationCenterUrl = AZURE_NOTIFICATION_CENTER_URL

    override val azureRegisterTemplateUrl: String
        get() = String.format(notificationCenterUrl, backendConfig.environment.notificationCenterSuffix) + AZURE_REGISTER_TEMPLATE_PATH

    override val azureUnregisterTemplatesUrl: String
        get() = String.format(notificationCenterUrl, backendConfig.environment.notificationCenterSuffix) + AZURE_UNREGISTER_TEMPLATES_PATH

    // Applies the base, identity, eShop and notification-centre URLs, falling back to the defaults when none are given.
    fun setCustomUrls(customUrls: CustomUrls?) {
        val customUrlsSafe = customUrls ?: CustomUrls()
        DEFAULT_BASE_URL = customUrlsSafe.baseUrl
        customBaseUrl = customUrlsSafe.baseUrl
        onlineApiUrl = DEFAULT_BASE_URL + "api/online/APP/"
        // identityApiUrl is left as it is, and globalMarketAuthority is not applied.
        identityBaseUrl = customUrlsSafe.defaultIdentityUrl
        DEFAULT_ESHOP_URL = customUrlsSafe.eshopApiUrl
        notificationCenterUrl = customUrlsSafe.notificationCenterUrl
    }


    data class CustomUrls(
            var globalMarketAuthority: String = "cc.brand.example",
            var baseUrl: String = "https://XX.brand.example/",
            var defaultIdentityUrl: String = "https://identityXX.brand.example/identity",
            var eshopApiUrl: String = "https://XX-eshop.brand.example/",
            /** The notification centre's host; "%s" takes the environment's notification-centre suffix. */
            var notificationCenterUrl: String = "https://notificationcenter-%s.cloudhost.example/",
    ) {
        /**
         * True only when all five fields equal a freshly built default instance.
         */
        fun areUrlsDefault () : Boolean {
            // Built on each call so the check is against the constructor defaults; as a data
            // class, the result matches this == CustomUrls().
            val default = CustomUrls()
            return baseUrl == default.baseUrl
                    && globalMarketAuthority == default.globalMarketAuthority
                    && defaultIdentityUrl == default.defaultIdentityUrl
                    && eshopApiUrl == default.eshopApiUrl
                    && notificationCenterUrl == default.notificationCenterUrl
        }
    }

}
