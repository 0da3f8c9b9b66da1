/*
 * Fetches the enabled markets and converts each entity into a MarketItem, passing urlInteractor to
 * the conversion.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.data.model.sitecore.markets.toModel
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.interactors.UrlInteractor

import io.reactivex.Single

class AllMarketsRequest(
    private val url: String,
    private val urlInteractor: UrlInteractor
) : RequestSingleInterface<List<MarketItem>> {

    override fun getSingle(): Single<List<MarketItem>> {
        // If the service or the call chain yields null, the Single fails with
        // IllegalStateException instead of being null.
        return RetrofitHelper.retrofit.create(EshopRequests::class.java)?.run {
            // Entity order is kept, and an empty markets list gives an empty result.
            getMarkets(url)?.unwrap()?.map { wrapper ->
                wrapper.markets.map { it.toModel(urlInteractor) }
            }
        } ?: Single.error(IllegalStateException("Could not create eshop requests"))
    }
}
