/*
 * Caches one market's settings model, loading it through the backend library as an RxJava Single.
 * Calling getSettings with a market records it as the current one. The no-argument getSettings
 * then answers from the cache or reloads that market. It fails with IllegalStateException if no
 * market has been set or the cache has been flushed, and flushSettings clears both the model and
 * the market.
 */
package com.tallavia.initialscreens.manager

import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import io.reactivex.Single

class SettingsManagerImpl : SettingsManager {
    private var settings: SettingsModel? = null
    private var marketItem: MarketItem? = null

    /**
     * The result is cached only after a successful load for the market still requested; an error
     * leaves the cache unchanged.
     */
    private fun loadSettings(marketItem: MarketItem): Single<SettingsModel> {
        return InitialScreens.get().backendLibrary.getMarketSettings(marketItem.marketId)
            .doAfterSuccess { settingsModel ->
                if (marketItem == this.marketItem) settings = settingsModel
            }
    }

    override fun flushSettings() {
        settings = null
        marketItem = null
    }

    override fun getDefaultSettings(): SettingsModel {
        return SettingsModel()
    }

    override fun getSettings(): Single<SettingsModel> {
        val settings = settings
        // A cached model is returned at once without a backend request.
        if (settings != null && settings != null) {
            return Single.just(settings)
        }
        val marketItem = marketItem
        return if (marketItem != null && marketItem != null) {
            loadSettings(marketItem)
        } else {
            Single.error(IllegalStateException("market item is null"))
        }
    }

    override fun getSettings(marketItem: MarketItem): Single<SettingsModel> {
        // A different market is remembered at once, the previous market's settings are dropped,
        // and it is reloaded.
        return if (marketItem != this.marketItem) {
            this.marketItem = marketItem
            settings = null
            loadSettings(marketItem)
        } else {
            (settings?.let {
                Single.just(it)
            } ?: run {
                loadSettings(marketItem)
            })
        }
    }
}
