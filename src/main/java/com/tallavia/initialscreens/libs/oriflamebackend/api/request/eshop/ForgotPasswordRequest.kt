/*
 * Sends the password-reset request with a caller-supplied header map and reports completion as
 * true.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.RequestSingleInterface
import com.tallavia.initialscreens.libs.oriflamebackend.api.request.unwrap
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ForgotPasswordResponse

import io.reactivex.Single
import io.reactivex.functions.Function

class ForgotPasswordRequest(
    val url: String,
    val uatHeaders: Map<String, String>
) : RequestSingleInterface<Boolean> {

    /**
     * Every body that unwrap passes on becomes true, so this Single never emits false and a
     * failure can only arrive as onError. The content of the body is ignored.
     */
    object AlwaysTrueMapper : Function<ForgotPasswordResponse, Boolean> {
        override fun apply(response: ForgotPasswordResponse) = true
    }

    override fun getSingle(): Single<Boolean> = RetrofitHelper.retrofit
            .create(EshopRequests::class.java)
            .forgotPassword(url, uatHeaders)
            .unwrap<ForgotPasswordResponse>()
            .map(AlwaysTrueMapper)

}
