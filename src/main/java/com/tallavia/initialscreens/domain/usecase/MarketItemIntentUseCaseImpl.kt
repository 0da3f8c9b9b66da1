/*
 * Passes a MarketItem between screens as a Gson JSON string stored under the "market" extra key.
 */
package com.tallavia.initialscreens.domain.usecase

import android.content.Intent

import com.google.gson.Gson
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

class MarketItemIntentUseCaseImpl(private val gson: Gson) : MarketItemIntentUseCase {

    companion object {
        const val KEY = "market"
    }

    override fun saveToIntent(
        market: MarketItem,
        intent: Intent
    ): Intent {
        intent.putExtra(KEY, gson.toJson(market, MarketItem::class.java))
        return intent
    }

    /**
     * Returns null when the intent has no extras or no market string. Malformed JSON makes Gson
     * throw.
     */
    override fun loadFromIntent(intent: Intent): MarketItem? = intent.extras?.getString(KEY)?.let {
        gson.fromJson(it, MarketItem::class.java)
    }
}
