/*
 * Keeps app-wide values in one private SharedPreferences file: the first-start flag and the
 * enabled market list, which Gson stores as a JSON string. Each call opens the file again, and
 * writes use commit, so they finish before returning.
 */
package com.tallavia.initialscreens.util.pref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.util.Constants

object AllTimePreferencesManager {


    fun getAllTimePreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(Constants.ALL_TIME_PREF_FILE, Context.MODE_PRIVATE)
    }

    fun isFirstStart(context: Context): Boolean {
        return getAllTimePreferences(context)
            .getBoolean("pref_first_start", true)
    }

    fun setFirstStart(context: Context, firstStart: Boolean) {
        getAllTimePreferences(context)
            .edit()
            .putBoolean("pref_first_start", firstStart)
            .commit()
    }

    fun setEnabledMarkets(context: Context, allMarkets: List<MarketItem>) {
        val markets = Gson().toJson(allMarkets)
        getAllTimePreferences(context)
                .edit()
                .putString("pref_enabled_markets", markets)
                .commit()
    }

    fun getEnabledMarkets(context: Context): List<MarketItem>? {
        val json = getAllTimePreferences(context)
                .getString("pref_enabled_markets", "")
        // The TypeToken keeps the generic List<MarketItem> type, which Gson needs to build
        // MarketItem elements.
        val type = object : TypeToken<List<MarketItem>>() {}.type
        var data : List<MarketItem>? = null
        // Malformed stored JSON is swallowed here and null is returned instead of an exception.
        try {
            data = Gson().fromJson(json, type)
        } catch (e: JsonSyntaxException) {
        }

        return data
    }
}
