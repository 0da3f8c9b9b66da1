package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity

/**
 * Lets a RequestCallback<BasketQuantity> stand in where a function taking a BasketQuantity is expected.
 */
class BasketQuantitySuccessAdapter(
    private val callback: RequestCallback<BasketQuantity>
) : (BasketQuantity) -> Unit {

    override fun invoke(p1: BasketQuantity) = callback.onSuccess(p1)
}
