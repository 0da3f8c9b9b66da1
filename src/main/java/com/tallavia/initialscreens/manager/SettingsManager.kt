/*
 * Contract for fetching market settings as a Single, with one overload naming the market and one
 * reusing the last, plus cache flushing and defaults.
 */
package com.tallavia.initialscreens.manager

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import io.reactivex.Single

interface SettingsManager {
    fun getSettings(marketItem: MarketItem): Single<SettingsModel>
    fun getSettings(): Single<SettingsModel>
    fun flushSettings()
    fun getDefaultSettings(): SettingsModel
}
