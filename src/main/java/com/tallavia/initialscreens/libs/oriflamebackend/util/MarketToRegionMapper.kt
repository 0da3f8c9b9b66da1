/*
 * Returns the first Region, in Region.values() order, whose isMarketInRegion accepts the market,
 * or null when none does.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.util

import com.tallavia.initialscreens.libs.oriflamebackend.model.Region

object MarketToRegionMapper {
    fun getRegionFromMarket(market: String): Region? {
        for (region in Region.values()) {
            if (region.isMarketInRegion(market)) return region
        }
        return null
    }
}
