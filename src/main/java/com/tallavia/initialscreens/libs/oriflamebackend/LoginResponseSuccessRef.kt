/*
 * Turns a RequestCallback for LoginOrisalesResponseModel into a Function1, so login results can
 * flow through function-typed code into the callback. The signature string names Object because
 * onSuccess takes the generic result type, which erases to Object on the JVM.
 */
package com.tallavia.initialscreens.libs.oriflamebackend

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibraryCallbacks.RequestCallback
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.LoginOrisalesResponseModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to [RequestCallback.onSuccess].
 */
public class LoginResponseSuccessRef(callback: RequestCallback<LoginOrisalesResponseModel?>) :
    FunctionReferenceImpl(
        1,
        callback,
        RequestCallback::class.java,
        "onSuccess",
        "onSuccess(Ljava/lang/Object;)V",
        0
    ),
    Function1<LoginOrisalesResponseModel?, Any?> {
    /**
     * A null model is passed through unchanged; no check happens before onSuccess.
     */
    public override operator fun invoke(p1: LoginOrisalesResponseModel?): Unit {
        (this.receiver as RequestCallback<LoginOrisalesResponseModel?>).onSuccess(p1)
    }
}
