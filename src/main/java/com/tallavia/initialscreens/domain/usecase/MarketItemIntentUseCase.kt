/*
 * Declares storing a MarketItem in an Intent and reading it back, with null when none can be
 * loaded.
 */
package com.tallavia.initialscreens.domain.usecase

import android.content.Intent

import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

interface MarketItemIntentUseCase {

    fun saveToIntent(market: MarketItem, intent: Intent): Intent

    fun loadFromIntent(intent: Intent): MarketItem?
}
