/*
 * Builds backend endpoint URLs from a fixed template address that cannot be changed after
 * construction. Each getter passes the template through inherited market, environment, app-id and
 * domain steps, then appends a path constant. The identity address is computed once at
 * construction and can later be replaced by the identity setters. identityApiUrl starts empty and
 * is filled only through setIdentityApiUrl or setIdentityUrl.
 */
package cz.mitalor.oriflamebackend.interactors

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import cz.mitalor.oriflamebackend.util.Constants

class LiveUrlInteractor(backendConfig: BackendConfig, globalConfig: GlobalApiConfig? = null) : AbstractUrlInteractor(backendConfig, globalConfig) {

    private val defaultSitecoreUrl = "https://XX.beautyshop.example/api/online/APP/"
    private var identityApiUrl = ""
    /**
     * Computed during construction after the superclass constructor has run, so inherited state
     * such as backendConfig is already set.
     */
    private var defaultIdentityUrl = replaceIdentityStagingSuffix(addEnvironmentSuffix("https://identity.beautyshop.example/identity"))

    override fun getMarketdataSettingsUrl(app: String, marketId: String): String {
        return replaceTopLevelDomain(replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), app), marketId) + MARKETDATA_SETTINGS
    }

    override fun getVersionsUrl(app: String): String {
        val marketId = Constants.GLOBAL_MARKET_ID.toLowerCase()
        return replaceTopLevelDomain(replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), app), marketId) + VERSIONS_PATH
    }

    override fun getLoginTokenUrl(): String {
        return identityApiUrl + OAUTH_ACCESS_LOGIN_URL
    }

    override fun getIdentityApiUrl(): String {
        return replaceIdentityStagingSuffix(identityApiUrl.replace("XX", ""))
    }

    override fun setIdentityApiUrl(url: String) {
        this.identityApiUrl = url
    }

    override fun setIdentityUrl(config: IdentityConfigModel) {
        this.identityApiUrl = config.apiUrl
        this.defaultIdentityUrl = config.identityUrl
    }

    override fun getDefaultIdentityUrl(): String {
        // Returned as stored, without the XX removal and staging step that getIdentityApiUrl
        // applies; a value from setIdentityUrl or setIdentityBaseUrl comes back unchanged.
        return defaultIdentityUrl
    }

    override fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean {
        // Compares the raw stored values, so the result is true when either URL differs.
        return this.defaultIdentityUrl != newIdentityUrl || this.identityApiUrl != newIdentityApiUrl
    }

    override fun getSitecoreUrl(app: String): String {
        // Staging always reads from the we market; other environments use GLOBAL_MARKET_ID as
        // given, not lowercased as in getVersionsUrl.
        val url =
                if (backendConfig.environment == EnvironmentEnum.STG) {
                    // For Staging use WE market
                    val ukmMarket = replaceUrlMarket(defaultSitecoreUrl, "we")
                    addEnvironmentSuffix(ukmMarket)
                } else {
                    val ukmMarket = replaceUrlMarket(defaultSitecoreUrl, Constants.GLOBAL_MARKET_ID)
                    addEnvironmentSuffix(ukmMarket)
                }
        return replaceUrlAppId(url, app)
    }

    override fun getLabelsTimestampUrl(locale: String, marketId: String): String {
        // The app id comes from backendConfig, not a parameter; the locale is appended last so no
        // replacement step touches it.
        return replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), backendConfig.appId) + TIMESTAMPS_URL + LABELS_URL_PATH + TIMESTAMPS_URL_LOCALE_PARAMETER + locale
    }

    override fun getLabelsUrl(locale: String, marketId: String): String {
        return replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), backendConfig.appId) + LABELS_URL + locale
    }

    override fun setIdentityBaseUrl(url: String) {
        this.defaultIdentityUrl = url
    }
}
