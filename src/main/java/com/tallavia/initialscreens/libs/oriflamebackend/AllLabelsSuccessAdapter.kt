package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.AllLabels

/**
 * Lets a RequestCallback<AllLabels> stand in where an AllLabels handler is expected.
 */
class AllLabelsSuccessAdapter(
    private val callback: RequestCallback<AllLabels>
) : (AllLabels) -> Unit {

    override fun invoke(p1: AllLabels) = callback.onSuccess(p1)
}
