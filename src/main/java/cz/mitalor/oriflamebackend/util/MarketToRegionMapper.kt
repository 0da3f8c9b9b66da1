/*
 * Returns the first Region, in enum declaration order, whose isMarketInRegion accepts the market
 * code, or null when none does.
 */
package cz.mitalor.oriflamebackend.util

import cz.mitalor.oriflamebackend.model.Region

object MarketToRegionMapper {

    fun getRegionFromMarket(market: String): Region? {
        Region.values().forEach { region ->
            if (region.isMarketInRegion(market)) {
                return region
            }
        }
        return null
    }

}
