/*
 * Handles the first step of a password reset, driven entirely by the view model's events. After
 * the view model is created, the user name from the arguments is passed in and the observers are
 * attached. The router swaps fragments, errors and success messages appear as translated dialogs,
 * and the second-step event opens SetPasswordECFragment with the email. Back navigation routes to
 * login.
 */
package com.tallavia.initialscreens.fragment.login

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.fragment.BaseFragment
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.viewmodel.login.ForgotViewModel
import javax.inject.Inject

class ForgotPasswordFragment : BaseFragment<ForgotViewModel, ViewDataBinding>() {

  @Inject lateinit var router: Router

  private val backgroundColor = R.color.pastel_orange
  @LayoutRes private val layoutId = R.layout.fragment_forgot_password

  init {
    // Runs in the constructor, so router is set before any observer fires.
    Builder.libraryComponent?.inject(this)
  }

  override fun getBackgroundDrawable(): Int = backgroundColor
  @LayoutRes override fun getLayoutId(): Int = layoutId

  override fun onViewModelCreated() {
    super.onViewModelCreated()

    // Passes null when there are no arguments or the key is absent.
    viewModel?.init(arguments?.getString("BUNDLE_USER_NAME_KEY"))
    observeLiveData()
  }

  private fun observeLiveData() {
    // The pair supplies the fragment and the second router argument, in that order.
    viewModel?.replaceFragment?.observe(this, Observer { it?.let { router.replaceFragment(it.first, it.second) } })
    viewModel?.showErrorDialog?.observe(this, Observer { it?.let { activity?.let { activity -> Util.translateAndShowErrorDialog(activity, it) } } })
    viewModel?.showSuccessDialog?.observe(this, Observer { listener ->
      listener?.let { activity?.let { activity -> Util.translateAndShowSuccessDialog(activity, it, R.string.txt_alert_forgot_checkinbox)
        // Runs only after the dialog is shown, so no activity means no decrement.
        EspressoIdlingResource.decrement()} }
    })
    viewModel?.moveToSecondStep?.observe(this, Observer { email ->
      router.replaceFragment(SetPasswordECFragment::class.java, true, Bundle().apply {
        putString("BUNDLE_USER_NAME_SET_PASSWORD_KEY", email)
      })
    })
  }

  override fun tryToGoBack(): Boolean = run {
    // Always reports the back action as consumed after routing to login.
    router.returnToLoginFromForgotPassword(); true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
