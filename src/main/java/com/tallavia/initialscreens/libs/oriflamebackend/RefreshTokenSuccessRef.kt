/*
 * Exposes a RequestCallback<RefreshToken?> as a one-argument function: construction binds the
 * callback as receiver, and invoke delivers each RefreshToken, or null, to its onSuccess.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class RefreshTokenSuccessRef(callback: RequestCallback<RefreshToken?>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onSuccess",
        "onSuccess(Ljava/lang/Object;)V",
        0
    ),
    Function1<RefreshToken?, Any?> {
    /**
     * Returns Unit, matching the void onSuccess signature recorded in the constructor.
     */
    public override operator fun invoke(p1: RefreshToken?): Unit {
        (this.receiver as RequestCallback<RefreshToken?>).onSuccess(p1)
    }
}
