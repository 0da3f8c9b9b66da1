/*
 * Sends a new password for a user as a PUT and exposes only completion or failure.
 */
package com.tallavia.initialscreens.libs.oriflamebackend.api.request.eshop

import com.tallavia.initialscreens.libs.oriflamebackend.api.RetrofitHelper
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo

import io.reactivex.Completable

class ResetPasswordRequest(
    val server: String,
    val authHeader: String,
    val userName: String,
    val resetPasswordTo: ResetPasswordTo
) {
    /**
     * Does not implement RequestSingleInterface. Callers subscribe to this Completable, which
     * errors with IllegalStateException if the service chain yields null.
     */
    fun getCompletable(): Completable {
        return RetrofitHelper.retrofit.create(EshopRequests::class.java)?.run {
            resetPassword(server, authHeader, userName, resetPasswordTo)
        } ?: Completable.error(IllegalStateException("Could not create eshop requests"))
    }
}
