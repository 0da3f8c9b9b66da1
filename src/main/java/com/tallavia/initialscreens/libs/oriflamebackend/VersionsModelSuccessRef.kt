/*
 * Wraps a RequestCallback<VersionsModel?> as a one-argument function; the constructor binds the
 * callback with onSuccess and its erased Object signature, and invoke delivers each versions
 * result to it.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.VersionsModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class VersionsModelSuccessRef(callback: RequestCallback<VersionsModel?>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onSuccess",
        "onSuccess(Ljava/lang/Object;)V",
        0
    ),
    Function1<VersionsModel?, Any?> {
    /**
     * Null results pass straight through to onSuccess without any check.
     */
    public override operator fun invoke(p1: VersionsModel?): Unit {
        (this.receiver as RequestCallback<VersionsModel?>).onSuccess(p1)
    }
}
