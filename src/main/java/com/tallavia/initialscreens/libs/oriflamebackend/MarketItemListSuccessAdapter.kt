package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem

/**
 * Lets a RequestCallback<List<MarketItem>> stand in where a List<MarketItem> handler is expected, empty lists
 * included.
 */
class MarketItemListSuccessAdapter(
    private val callback: RequestCallback<List<MarketItem>>
) : (List<MarketItem>) -> Unit {

    override fun invoke(p1: List<MarketItem>) = callback.onSuccess(p1)
}
