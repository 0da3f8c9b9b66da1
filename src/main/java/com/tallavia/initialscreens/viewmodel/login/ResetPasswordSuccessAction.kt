/*
 * Runs when a password reset succeeds: it hides the view model's progress dialog, then posts the
 * reset-success string resource ID for observers to translate and show.
 */
package com.tallavia.initialscreens.viewmodel.login

import com.tallavia.initialscreens.R
import io.reactivex.functions.Action

internal class ResetPasswordSuccessAction(
  private val url: String,
  private val username: String,
  private val tenant: String,
  private val viewModel: SetPasswordViewModel,
  private val tempPassword: String?,
  private val newPassword: String?
) : Action {

  override fun run() {
    viewModel.dismissProgressDialog()
    viewModel.translateAndShowSuccessDialogLd.postValue(R.string.txt_alert_ecommerce_reset_success)
  }

}
