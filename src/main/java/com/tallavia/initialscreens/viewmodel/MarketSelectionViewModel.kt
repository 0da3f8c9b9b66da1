/*
 * Drives the market selection screen: it lists markets, picks those whose id matches the device
 * country as suggested choices and, once the user chooses one, runs a chain of backend calls
 * before handing the market and its settings to the view. The chain goes refreshOnlineUrl,
 * refreshEShopUrl, applyMarket, downloadLabels (only when an app id is set), checkIdentityConfig,
 * then loadSettings and postSelectedMarket, each step started from the previous one's success
 * callback. Any failing step goes through showError, whose retry button re-enters the chain at the
 * step named by its ErrorState. filteredMarkets is shared state: selectMarketsForLocale writes it
 * and onMarketSelected reads it by position.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.adapter.MarketRecyclerAdapter
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.ext.capitalizeFirst
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.translations.Downloader
import com.tallavia.initialscreens.libs.translations.LocaleUtils
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.util.OnDialogClicked
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.binding.SingleLiveEvent
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class MarketSelectionViewModel(application: Application) : BaseViewModel(application), MarketRecyclerAdapter.OnLanguageClickListener {

    private val logTag = "MarketSelectionVM"

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var settingsManager: SettingsManager

    /**
     * Markets matching the device country; positions passed to onMarketSelected index this list,
     * not the adapter's full list.
     */
    private var filteredMarkets: List<MarketItem> = emptyList()

    val titleText = ObservableField<String>()
    val txtOnboardingDecision = ObservableField<String>("")
    /**
     * Final result of the selection chain, posted by postSelectedMarket once settings for the
     * chosen market have loaded.
     */
    val selectedMarketLe = SingleLiveEvent<Pair<MarketItem, SettingsModel>>()
    val btnSelectCountry1 = ObservableField<String>("")
    val btnSelectCountry2 = ObservableField<String>("")
    val marketRecyclerAdapter = ObservableField<MarketRecyclerAdapter>()
    /**
     * Count of markets matched to the device country, posted even when it is zero.
     */
    val detectedMarketsLd = MutableLiveData<Int>()

    init {
        // Fills the @Inject fields; if libraryComponent is null nothing is injected and the first
        // read of sessionManager or settingsManager throws, as they are lateinit.
        Builder.libraryComponent?.inject(this)
        // The adapter gets this view model as its listener, so taps on a list row arrive in
        // onLanguageClick.
        marketRecyclerAdapter.set(MarketRecyclerAdapter(this))
        titleText.set(Translator.get().getString(R.string.txt_onboarding_select_language).capitalizeFirst())
    }

    fun loadAllMarkets() {
        // On success the shown list drops the global market and the locale-matched subset is
        // recomputed; on failure the dialog's positive button calls this method again and the
        // negative one navigates back.
        subscribeSingle(InitialScreens.get().backendLibrary.getAllMarkets(),
                Consumer { it ->
                    val marketsWithoutGlobal = it.marketsWithoutGlobal()
                    marketRecyclerAdapter.get()?.setMarkets(marketsWithoutGlobal)
                    selectMarketsForLocale(marketsWithoutGlobal)
                },
                Consumer {
                    showErrorDialogLd.postValue(Pair(true, object : OnDialogClicked {
                        override fun onNegativeButtonClicked() {
                            onBackPressedLd.postValue(null)
                        }

                        override fun onPositiveButtonClicked() {
                            loadAllMarkets()
                        }
                    }))
                })
    }

    fun showDetectedMarkets(defaultMarkets: List<MarketItem>) {
        detectedMarketsLd.postValue(defaultMarkets.size)

        if (defaultMarkets.isNotEmpty()) {
            val locale = Util.getCurrentLocale(getContext())
            // For zh and ru the decision text is used unformatted; otherwise the first detected
            // market's country fills the format string, so two detected markets give text for
            // defaultMarkets[0] and labels for both buttons.
            if (locale.language == "zh" || locale.language == "ru") {
                txtOnboardingDecision.set(getContext().getString(R.string.txt_onboarding_decision))
            } else {
                txtOnboardingDecision.set(String.format(getContext().getString(R.string.txt_onboarding_decision), defaultMarkets[0].country))
            }

            setButtonLabels(defaultMarkets, btnSelectCountry1, btnSelectCountry2)
        }
    }

    /**
     * Last backend step: on success the market and its settings are posted together; failure
     * reuses DOWNLOAD_LABELS, so retry restarts at the label download.
     */
    @Synchronized
    fun loadSettings(market: MarketItem) {
        subscribeSingle(settingsManager.getSettings(market),
                Consumer { settingsModel -> postSelectedMarket(market, settingsModel) },
                Consumer { showError(market, ErrorState.DOWNLOAD_LABELS) })
    }

    /**
     * Resolves btn_select_country in the market's own locale rather than the app's current one.
     */
    fun buildCountryLabel(market: MarketItem): String =
            Util.getLocalizedString(getContext(), R.string.btn_select_country, LocaleUtils.fromString(market.locale))

    /**
     * Stores the fetched e-shop URL on the market object itself before continuing to applyMarket.
     */
    fun refreshEShopUrl(market: MarketItem) {
        subscribeSingle(InitialScreens.get().backendLibrary.updateEShopUrl(),
                Consumer<String> {
                    market.eShopUrl = it
                    applyMarket(market)
                },
                Consumer { showError(market, ErrorState.E_SHOP_URL) })
    }

    fun applyMarket(market: MarketItem) {
        val currentLocale = Translator.get().getPreferenceHelper().getLocale()
        // The locale changes only when none is stored or it differs from the market's, so picking
        // the current market leaves it alone.
        if (currentLocale == null || currentLocale != market.locale)
            Translator.get().changeLocale(market.locale)
        // Labels are downloaded only when an app id is configured.
        if (InitialScreens.get().getAppId() != null) {
            downloadLabels(market)
        } else {
            checkIdentityConfig(market)
        }
    }

    /**
     * Entry point of the selection chain. Without an auth header built from the stored access
     * token no request is made, and the INVALID_TOKEN error makes retry fetch a new token first.
     */
    @Synchronized
    fun refreshOnlineUrl(market: MarketItem) {
        val authHeader = RequestHelper.getAuthHeader(sessionManager.accessToken)
        if (authHeader != null) {
            subscribeSingle(InitialScreens.get().backendLibrary.updateOnlineUrl(market, authHeader),
                    Consumer<String> {
                        // The new online URL replaces market.baseUrl before the e-shop URL is
                        // fetched.
                        market.baseUrl = it
                        refreshEShopUrl(market)
                    },
                    Consumer { showError(market, ErrorState.UPDATE_ONLINE_URL) })
        } else {
            showError(market, ErrorState.INVALID_TOKEN_UPDATE_ONLINE_URL)
        }
    }

    /**
     * Markets passed in the intent are used as they are; an empty list falls back to fetching all
     * markets from the backend.
     */
    fun loadMarketsForAdapter(marketsFromIntent: List<MarketItem>) {
        if (marketsFromIntent.isNotEmpty()) {
            val marketsWithoutGlobal = marketsFromIntent.marketsWithoutGlobal()
            marketRecyclerAdapter.get()?.setMarkets(marketsWithoutGlobal)
            selectMarketsForLocale(marketsWithoutGlobal)
        } else {
            loadAllMarkets()
        }
    }

    override fun onLanguageClick(item: MarketItem) {
        // Marks the idling resource busy before the asynchronous chain starts.
        EspressoIdlingResource.increment()
        showProgressDialog()
        refreshOnlineUrl(item)
    }

    fun onMarketSelected(position: Int) {
        EspressoIdlingResource.increment()
        // getOrNull stops an out-of-range position, e.g. 1 when only one market was detected, from
        // throwing; that case is only logged.
        val selectedItem = filteredMarkets.getOrNull(position)

        selectedItem?.let {
            showProgressDialog()
            refreshOnlineUrl(it)
        } ?: Log.e(logTag, "User clicked CONTINUE IN X button without any market detected")
    }

    fun selectMarketsForLocale(allMarkets: List<MarketItem>) {
        // From API 24 the primary locale comes from the locale list; older versions read the
        // single deprecated locale field.
        val country = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            getContext().resources.configuration.locales[0].country
        else
            getContext().resources.configuration.locale.country

        // Compares market ids with the device country ignoring case, e.g. country "SE" matches
        // marketId "se".
        filteredMarkets = allMarkets.filter { it.marketId.toLowerCase() == country.toLowerCase() }.toMutableList()

        showDetectedMarkets(filteredMarkets)
    }

    fun checkIdentityConfig(market: MarketItem) {
        // A changed identity config URL means a new access token is fetched, with baseChanged true
        // only when market.baseUrl is non-empty; a false or null result goes straight to settings.
        subscribeSingle(InitialScreens.get().backendLibrary.checkIdentityConfigUrlChanged(market),
                Consumer { baseChanged ->
                    if (baseChanged == true) loadAccessToken(market, market.baseUrl?.isNotEmpty() == true) else loadSettings(market)
                },
                Consumer { showError(market, ErrorState.DOWNLOAD_LABELS) })
    }

    fun setButtonLabels(markets: List<MarketItem>, vararg buttons: ObservableField<String>) {
        // Each market at index i sets buttons[i]. Markets beyond the buttons passed get no
        // label.
        for (i in 0 until minOf(markets.size, buttons.size)) {
            // If the label in the market's locale is empty, a formatted fallback naming the
            // market's language is used instead.
            val label = with(buildCountryLabel(markets[i])) {
                if (isEmpty())
                    String.format(getContext().getString(R.string.btn_select_country_formated), markets[i].language)
                else
                    Util.getLocalizedString(getContext(), R.string.btn_select_country, LocaleUtils.fromString(markets[i].locale))
            }
            buttons[i].set(label)
        }
    }

    fun loadAccessToken(market: MarketItem, baseChanged: Boolean) {
        subscribeSingle(InitialScreens.get().backendLibrary.getAccessToken(),
                Consumer { accessToken ->
                    sessionManager.accessToken = accessToken
                    // With baseChanged the new token is enough to load settings; otherwise the
                    // chain restarts at refreshOnlineUrl using the new token.
                    if (baseChanged) loadSettings(market) else refreshOnlineUrl(market)
                },
                Consumer {
                    // The error state chosen decides where retry resumes: label download, or
                    // fetching a token again.
                    if (baseChanged) showError(market, ErrorState.DOWNLOAD_LABELS) else showError(market, ErrorState.INVALID_TOKEN_UPDATE_ONLINE_URL)
                })
    }

    @Synchronized
    fun downloadLabels(market: MarketItem) {
        // Progress is shown here too because retry from showError calls this method without
        // showing it first.
        showProgressDialog()
        subscriptionWrapper.subscribeCompletable(Downloader.downloadLabels(Translator.get()),
                Action { checkIdentityConfig(market) },
                Consumer { showError(market, ErrorState.DOWNLOAD_LABELS) })
    }

    fun showError(market: MarketItem, errorState: ErrorState) {
        // The progress dialog is closed before the error dialog is posted.
        dismissProgressDialog()
        showErrorDialogLd.postValue(Pair(
                false, object : OnDialogClicked {
            override fun onNegativeButtonClicked() {
                // Declining notifies the library through onError and navigates back.
                InitialScreens.get().onError()
                onBackPressedLd.postValue(null)
            }

            override fun onPositiveButtonClicked() {
                // Retry resumes at the failed step; every branch but DOWNLOAD_LABELS shows
                // progress first, since downloadLabels shows its own. Any other ErrorState does
                // nothing.
                when (errorState) {
                    ErrorState.INVALID_TOKEN_UPDATE_ONLINE_URL -> {
                        showProgressDialog()
                        loadAccessToken(market, market.baseUrl?.isNotEmpty() == true)
                    }
                    ErrorState.UPDATE_ONLINE_URL -> {
                        showProgressDialog()
                        refreshOnlineUrl(market)
                    }
                    ErrorState.E_SHOP_URL -> {
                        showProgressDialog()
                        refreshEShopUrl(market)
                    }
                    ErrorState.DOWNLOAD_LABELS -> downloadLabels(market)
                    else -> {
                    }
                }
            }
        }))
    }

    fun postSelectedMarket(market: MarketItem, settingsModel: SettingsModel) {
        dismissProgressDialog()
        // postValue lets this run from a background callback; the view receives the pair once.
        selectedMarketLe.postValue(Pair(market, settingsModel))
    }
}

/**
 * Returns a new list without markets whose id is "cc" in any letter case, keeping the original
 * order.
 */
fun List<MarketItem>.marketsWithoutGlobal(): List<MarketItem> {
    val filteredMarkets = mutableListOf<MarketItem>()
    this.forEach {
        if (it.marketId.toLowerCase() != "cc") {
            filteredMarkets.add(it)
        }
    }
    return filteredMarkets
}
