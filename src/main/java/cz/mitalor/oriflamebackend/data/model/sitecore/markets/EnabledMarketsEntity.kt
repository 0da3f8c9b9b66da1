/*
 * Gson-mapped wrapper holding the market list under the "Markets" JSON key.
 */
package cz.mitalor.oriflamebackend.data.model.sitecore.markets

import com.google.gson.annotations.SerializedName

data class EnabledMarketsEntity(
    @SerializedName("Markets")
    val markets: List<MarketEntity>
)
