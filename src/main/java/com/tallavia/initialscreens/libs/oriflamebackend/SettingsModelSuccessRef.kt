/*
 * Bridges function-typed code to a RequestCallback<SettingsModel?>; the callback is fixed at
 * construction as the bound receiver, so each later invoke reaches that same callback's onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class SettingsModelSuccessRef(callback: RequestCallback<SettingsModel?>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onSuccess",
        "onSuccess(Ljava/lang/Object;)V",
        0
    ),
    Function1<SettingsModel?, Any?> {
    /**
     * The cast cannot check the SettingsModel type argument at runtime; only the RequestCallback
     * interface itself is verified.
     */
    public override operator fun invoke(p1: SettingsModel?): Unit {
        (this.receiver as RequestCallback<SettingsModel?>).onSuccess(p1)
    }
}
