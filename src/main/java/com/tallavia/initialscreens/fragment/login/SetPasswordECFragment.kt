/*
 * Implements the ecommerce set-password screen, which only presents what SetPasswordViewModel
 * emits: toasts, error dialogs and a success dialog whose button goes back to login. Once the view
 * model exists, the observers are attached and the username from the arguments is copied into it.
 * Returning to login marks the Espresso idling resource busy, hides the keyboard and then routes
 * through the Router.
 */
package com.tallavia.initialscreens.fragment.login

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.fragment.BaseFragment
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel
import javax.inject.Inject

/**
 * Set Password EC Screen
 *
 */
class SetPasswordECFragment : BaseFragment<SetPasswordViewModel, ViewDataBinding>() {
  @Inject lateinit var router: Router

  /**
   * The layout resource id of this fragment.
   */
  override fun getLayoutId() = R.layout.fragment_set_password_ecommerce

  /**
   * The color of this particular fragment's background.
   */
  override fun getBackgroundDrawable() = R.color.pastel_orange

  init {
    // Injection happens at construction, so router is set before returnToLogin can use it,
    // provided a component exists.
    Builder.libraryComponent?.inject(this)
  }

  override fun onViewModelCreated() {
    super.onViewModelCreated()
    observeViewModel()
    // Null when there are no arguments or the key was never put.
    viewModel?.username = arguments?.getString("BUNDLE_USER_NAME_SET_PASSWORD_KEY")
  }

  private fun observeViewModel() {
    // Null emissions are ignored in each observer; this toast is translated here through
    // Translator, while both dialogs are translated inside Util.
    viewModel?.translateAndShowToastLd?.observe(this, Observer {
      if (it != null) {
        context?.let { context ->
          Util.showToast(context, Translator.get(context).getString(it))
        }
      }
    })

    viewModel?.translateAndShowErrorDialogLd?.observe(this, Observer {
      if (it != null) {
        activity?.let { activity -> Util.translateAndShowErrorDialog(activity, it) }
      }
    })

    viewModel?.translateAndShowSuccessDialogLd?.observe(this, Observer {
      if (it != null) {
        activity?.let { activity ->
          Util.translateAndShowSuccessDialog(activity, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
              returnToLogin()
            }
          }, it)
        }
      }
    })
  }

  fun returnToLogin() {
    // Marks the app busy for Espresso tests before the keyboard is hidden and navigation starts.
    EspressoIdlingResource.increment()
    activity?.let { activity ->
      Util.hideKeyboardAndClearFocus(activity)
    }
    router.returnToLoginFromSetPasswordEC()
  }

  override fun tryToGoBack(): Boolean {
    return false
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
