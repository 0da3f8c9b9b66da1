/*
 * Validated market record used by the domain layer. Sorting a list of them orders it by marketId,
 * using plain string comparison.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore

data class MarketItem(
    val code: String,
    val name: String,
    val locale: String,
    val language: String,
    val country: String,
    val currency: String,
    val isEcommerce: Boolean,
    val marketId: String,
    val languageId: String,
) : Comparable<MarketItem>{
    /**
     * These mutable URLs are declared in the class body, so they are left out of equals, hashCode,
     * toString and copy. They stay empty until a caller sets them.
     */
    var baseUrl = ""
    var eShopUrl = ""

    override fun compareTo(other: MarketItem): Int  =
            this.marketId.compareTo(other.marketId)


}
