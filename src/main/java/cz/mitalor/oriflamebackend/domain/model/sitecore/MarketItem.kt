/*
 * Market with every field non-null, built by toModel and sortable by market id.
 */
package cz.mitalor.oriflamebackend.domain.model.sitecore

data class MarketItem(
    val code: String,
    val name: String,
    val locale: String,
    val language: String,
    val country: String,
    val currency: String,
    val isEcommerce: Boolean,
    val marketId: String,
    val languageId: String
) : Comparable<MarketItem> {
    /**
     * Ordering looks only at marketId and compares it as a plain string, so "cz" sorts before
     * "se".
     */
    override fun compareTo(other: MarketItem) = marketId.compareTo(other.marketId)
}
