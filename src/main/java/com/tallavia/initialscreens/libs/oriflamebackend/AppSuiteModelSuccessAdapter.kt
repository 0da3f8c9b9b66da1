package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.appsuite.AppSuiteModel

/**
 * Lets a RequestCallback<AppSuiteModel> stand in wherever a function taking an AppSuiteModel is expected.
 */
class AppSuiteModelSuccessAdapter(
    private val callback: RequestCallback<AppSuiteModel>
) : (AppSuiteModel) -> Unit {

    override fun invoke(p1: AppSuiteModel) = callback.onSuccess(p1)
}
