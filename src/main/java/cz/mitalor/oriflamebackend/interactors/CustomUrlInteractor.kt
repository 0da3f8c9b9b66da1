/*
 * Builds backend endpoint URLs from a base address that callers can swap at runtime through
 * setCustomUrls. Each getter splices market, environment and app id into a template URL using
 * helper steps inherited from AbstractUrlInteractor, in a fixed nesting order, and appends a path
 * constant last. Identity addresses are held as mutable state. They are set through
 * setIdentityUrl, setIdentityApiUrl or setIdentityBaseUrl and read back with the XX placeholder
 * removed. Because identityApiUrl starts empty, its setters should run before the getters that
 * read it.
 */
package cz.mitalor.oriflamebackend.interactors

import cz.mitalor.oriflamebackend.BackendConfig
import cz.mitalor.oriflamebackend.GlobalApiConfig
import cz.mitalor.oriflamebackend.model.EnvironmentEnum
import cz.mitalor.oriflamebackend.model.oauth.IdentityConfigModel
import cz.mitalor.oriflamebackend.util.Constants

class CustomUrlInteractor(backendConfig: BackendConfig, globalConfig: GlobalApiConfig? = null) : AbstractUrlInteractor(backendConfig, globalConfig) {

    /**
     * Only setCustomUrls sets this, and only when given a non-null argument that differs from the
     * CustomUrls defaults; a null argument leaves it as it was.
     */
    private var customUrlsSet = false
    /**
     * These three derive from DEFAULT_BASE_URL as it stands at construction, so setCustomUrls must
     * recompute them after changing the base.
     */
    private var becomeConsultantUrl = DEFAULT_BASE_URL + "business-opportunity/become-consultant"
    private var termsAndConditionsUrl = DEFAULT_BASE_URL + "terms-and-conditions/mobile-app"
    private var defaultSitecoreUrl = DEFAULT_BASE_URL + "api/online/APP/"
    /**
     * Empty until a setter runs; until then getLoginTokenUrl yields OAUTH_ACCESS_LOGIN_URL alone.
     */
    private var identityApiUrl = ""
    private var defaultIdentityUrl = "https://identityXX.beautyshop.example/identity"

    private var globalMarketAuthority = "cc.beautyshop.example"
    private var eshopApiUrl = "https://XX-eshop.beautyshop.example/"

    override fun getMarketdataSettingsUrl(app: String, marketId: String): String {
        // The market is substituted first, then the environment suffix, then the app id, then the
        // domain by market. MARKETDATA_SETTINGS is appended after every replacement, so the path
        // itself is not rewritten.
        return replaceTopLevelDomain(replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), app), marketId) + MARKETDATA_SETTINGS
    }

    override fun getVersionsUrl(app: String): String {
        // Lowercased here, whereas getSitecoreUrl passes GLOBAL_MARKET_ID unchanged.
        val marketId = Constants.GLOBAL_MARKET_ID.toLowerCase()
        return replaceTopLevelDomain(replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), app), marketId) + VERSIONS_PATH
    }

    override fun getLoginTokenUrl(): String {
        return identityApiUrl + OAUTH_ACCESS_LOGIN_URL
    }

    override fun getIdentityApiUrl(): String {
        // Removes every XX placeholder and then applies the staging adjustment; the stored value
        // itself stays untouched.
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
        return replaceIdentityStagingSuffix(defaultIdentityUrl.replace("XX", ""))
    }

    override fun isIdentityUrlChanged(newIdentityUrl: String, newIdentityApiUrl: String): Boolean {
        // Compares the raw stored values, not the XX-stripped forms the getters return, so callers
        // should pass URLs in the form setIdentityUrl received.
        return this.defaultIdentityUrl != newIdentityUrl || this.identityApiUrl != newIdentityApiUrl
    }

    override fun getSitecoreUrl(app: String): String {
        // Staging reads from the we market and every other environment from GLOBAL_MARKET_ID;
        // neither branch applies replaceTopLevelDomain.
        val url = if (backendConfig.environment == EnvironmentEnum.STG) {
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
        // The app id comes from backendConfig rather than a parameter, and the locale is appended
        // last so no replacement step touches it.
        return replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), backendConfig.appId) + TIMESTAMPS_URL + LABELS_URL_PATH + TIMESTAMPS_URL_LOCALE_PARAMETER + locale
    }

    override fun getLabelsUrl(locale: String, marketId: String): String {
        return replaceUrlAppId(addEnvironmentSuffix(replaceUrlMarket(defaultSitecoreUrl, marketId)), backendConfig.appId) + LABELS_URL + locale
    }

    fun setCustomUrls(customUrls: CustomUrls?) {
        val urls = if (customUrls == null) {
            CustomUrls()
        } else {
            // Compares against a fresh CustomUrls, so passing the defaults explicitly still leaves
            // the flag false.
            customUrlsSet = !customUrls.areUrlsDefault()
            customUrls
        }
        // The base changes first because the three derived URLs below read it.
        DEFAULT_BASE_URL = urls.baseUrl
        becomeConsultantUrl = DEFAULT_BASE_URL + "business-opportunity/become-consultant"
        termsAndConditionsUrl = DEFAULT_BASE_URL + "terms-and-conditions/mobile-app"
        defaultSitecoreUrl = DEFAULT_BASE_URL + "api/online/APP/"
        globalMarketAuthority = urls.globalMarketAuthority
        defaultIdentityUrl = urls.defaultIdentityUrl
        eshopApiUrl = urls.eshopApiUrl
    }

    override fun setIdentityBaseUrl(url: String) {
        // Only the identity URL changes; identityApiUrl keeps its value.
        defaultIdentityUrl = url
    }

    class CustomUrls {
        /**
         * The authority, identity and eshop defaults equal the interactor's initial field values,
         * so applying a default CustomUrls restores those addresses.
         */
        var globalMarketAuthority: String = "cc.beautyshop.example"
        var baseUrl: String = "https://XX.beautyshop.example/"
        var defaultIdentityUrl: String = "https://identityXX.beautyshop.example/identity"
        var eshopApiUrl: String = "https://XX-eshop.beautyshop.example/"

        constructor()
        constructor(globalMarketAuthority: String, baseUrl: String, defaultIdentityUrl: String, eshopApiUrl: String) {
            this.globalMarketAuthority = globalMarketAuthority
            this.baseUrl = baseUrl
            this.defaultIdentityUrl = defaultIdentityUrl
            this.eshopApiUrl = eshopApiUrl
        }

        fun areUrlsDefault(): Boolean {
            // All four fields must match a freshly built instance; any single difference makes the
            // set count as custom.
            val defaultUrls = CustomUrls()
            return baseUrl == defaultUrls.baseUrl &&
                    globalMarketAuthority == defaultUrls.globalMarketAuthority &&
                    defaultIdentityUrl == defaultUrls.defaultIdentityUrl &&
                    eshopApiUrl == defaultUrls.eshopApiUrl
        }

    }
}
