/*
 * Builds the same online, labels, identity and versions URLs as CustomUrlInteractor, but starts
 * from fixed hosts and has no bulk custom-URL setter. Online URLs substitute the market into
 * onlineApiUrl, add the environment suffix, substitute the app id and append a path. The config
 * setters later replace onlineApiUrl, the identity fields and the base-class base and eShop URLs.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.interactors

import com.tallavia.initialscreens.libs.oriflamebackend.BackendConfig
import com.tallavia.initialscreens.libs.oriflamebackend.GlobalApiConfig
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.EShopConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.OnlineConfigModel
import com.tallavia.initialscreens.libs.oriflamebackend.util.Constants

class LiveUrlInteractor(backendConfig: BackendConfig, globalConfig: GlobalApiConfig? = null) : AbstractUrlInteractor(backendConfig, globalConfig) {

    private var onlineApiUrl = "https://XX.brand.example/api/online/APP/"

    private var identityApiUrl = ""

    /**
     * The environment suffix and staging rewrite are applied once, here at construction;
     * getDefaultIdentityUrl returns the field as stored, so URLs passed to the setters come back
     * unchanged.
     */
    private var identityBaseUrl = replaceIdentityStagingSuffix(addEnvironmentSuffix("https://identity.brand.example/identity"))

    private fun buildOnlineUrl(app: String, marketId: String): String = replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(onlineApiUrl, marketId)), backendConfig.appId)

    override fun getDefaultIdentityUrl(): String = identityBaseUrl

    override fun getIdentityApiUrl() = replaceIdentityStagingSuffix(identityApiUrl.replace("XX", ""))

    override fun setIdentityBaseUrl(url: String) {
        identityBaseUrl = url
    }

    override fun setIdentityApiUrl(url: String) {
        identityApiUrl = url
    }

    override fun getLabelsTimestampUrl(locale: String, marketId: String): String {
        return buildOnlineUrl(backendConfig.appId, marketId) +
                TIMESTAMPS_URL +
                LABELS_URL_PATH +
                TIMESTAMPS_URL_LOCALE_PARAMETER +
                locale
    }

    override fun getLabelsUrl(locale: String, marketId: String): String {
        return buildOnlineUrl(backendConfig.appId, marketId) +
                LABELS_URL +
                locale
    }

    /**
     * Reads the raw identityApiUrl on each access, so it is only OAUTH_ACCESS_LOGIN_URL until an
     * identity API URL is set, and it gets no "XX" removal or staging rewrite.
     */
    override val loginTokenUrl get() = identityApiUrl + OAUTH_ACCESS_LOGIN_URL

    override fun getMarketdataSettingsUrl(app: String, marketId: String): String = replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(onlineApiUrl, marketId)), app) + MARKETDATA_SETTINGS

    /**
     * Staging uses the market "we"; other environments use Constants.GLOBAL_MARKET_ID as is, while
     * getVersionsUrl lower-cases it.
     */
    override fun getSitecoreUrl(app: String) = replaceUrlAppId(addEnvironmentSuffix(if (backendConfig.environment == EnvironmentEnum.STG) replaceUrlMarket(onlineApiUrl, "we") else replaceUrlMarket(onlineApiUrl, Constants.GLOBAL_MARKET_ID)), app)

    override fun getVersionsUrl(app: String): String {
        val onlineApiUrlReplacedMarket = replaceUrlMarket(onlineApiUrl, Constants.GLOBAL_MARKET_ID.toLowerCase())
        return replaceUrlAppId(addEnvironmentSuffix(onlineApiUrlReplacedMarket), app) + VERSIONS_PATH
    }

    /**
     * True when either stored value differs from its argument; the stored strings are compared
     * exactly as set.
     */
    override fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean = identityBaseUrl != newIdentityUrl || identityApiUrl != newIdentityApiUrl

    override fun setIdentityUrl(config: IdentityConfigModel) {
        identityApiUrl = config.apiUrl
        identityBaseUrl = config.identityUrl
    }

    override fun setOnlineUrl(config: OnlineConfigModel) {
        onlineApiUrl = config.onlineUrl + SITECORE_API
        // DEFAULT_BASE_URL gets the "/" while SITECORE_API is appended straight to onlineUrl.
        DEFAULT_BASE_URL = config.onlineUrl + "/"
    }

    override fun setEShopUrl(config: EShopConfigModel) {
        DEFAULT_ESHOP_URL = config.baseUrl.replace("iframe/", "")
    }
}
