/*
 * Loads the market list from a given URL and converts each entry to a MarketItem, passing the
 * UrlInteractor to the conversion.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.api.request.RequestSingleInterface
import cz.mitalor.oriflamebackend.api.request.unwrap
import cz.mitalor.oriflamebackend.data.model.sitecore.markets.toModel
import cz.mitalor.oriflamebackend.domain.model.sitecore.MarketItem
import cz.mitalor.oriflamebackend.interactors.UrlInteractor

import io.reactivex.Single

/**
 * Request for receiving all markets
 */
internal class AllMarketsRequest(
    private val url: String,
    private val urlInteractor: UrlInteractor
) : RequestSingleInterface<List<MarketItem>> {

    override fun getSingle(): Single<List<MarketItem>> {
        // A missing body becomes ServerError through unwrap, and an empty markets list yields an
        // empty list. The elvis branch covers a null anywhere in the safe-call chain.
        return RetrofitHelper.getRetrofit()
            .create(EshopRequests::class.java)
            ?.getMarkets(url)
            ?.unwrap()
            ?.map { marketsEntity -> marketsEntity.markets.map { item -> item.toModel(urlInteractor) } }
            ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
