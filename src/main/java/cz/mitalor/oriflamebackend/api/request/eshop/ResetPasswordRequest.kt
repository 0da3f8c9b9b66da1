/*
 * Sends the password reset PUT, with userName going into the loginString query parameter.
 */
package cz.mitalor.oriflamebackend.api.request.eshop

import cz.mitalor.oriflamebackend.api.RetrofitHelper
import cz.mitalor.oriflamebackend.model.forgot.ResetPasswordTo

import io.reactivex.Completable

/**
 * Request for reset password
 */
internal class ResetPasswordRequest(
    private val server: String,
    private val authHeader: String,
    private val userName: String,
    private val resetPasswordTo: ResetPasswordTo
) {

    /**
     * Unlike the other eshop requests it returns a Completable, so callers learn only of success
     * or an error, with no payload.
     */
    fun getCompletable(): Completable =
        RetrofitHelper.getRetrofit()
            .create(EshopRequests::class.java)
            ?.resetPassword(server, authHeader, userName, resetPasswordTo)
            ?: Completable.error(IllegalStateException("Could not create eshop requests"))

}
