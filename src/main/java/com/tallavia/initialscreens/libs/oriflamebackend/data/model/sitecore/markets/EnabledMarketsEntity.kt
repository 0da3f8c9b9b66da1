/*
 * Gson model of a response body whose "Markets" key holds a list of market entries.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.markets

import com.google.gson.annotations.SerializedName

data class EnabledMarketsEntity(
    @SerializedName("Markets")
    val markets: List<MarketEntity>
)
