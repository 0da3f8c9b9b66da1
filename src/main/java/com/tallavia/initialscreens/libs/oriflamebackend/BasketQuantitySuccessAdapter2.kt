/*
 * Turns a RequestCallback<BasketQuantity> into a function value: each invocation hands the
 * BasketQuantity straight to onSuccess, unchanged and without checks.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.system.ajax.basket.BasketQuantity

class BasketQuantitySuccessAdapter2(
    private val callback: RequestCallback<BasketQuantity>
) : (BasketQuantity) -> Unit {

    override fun invoke(p1: BasketQuantity) = callback.onSuccess(p1)
}
