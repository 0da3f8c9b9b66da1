/*
 * Implements the login screen, which checks the typed username and password and starts a login
 * through a LoginManager chosen by market type and the configured login method. It then reacts to
 * the LiveData streams of LoginViewModel. Labels are translated when the view is created. Once the
 * view model exists, the arguments are passed to it and observers are attached for login clicks,
 * links, success, forgot-password navigation and errors. On success the session access token,
 * refresh token and credentials go to InitialScreens.onSuccess. Errors are mapped by type to
 * translated toasts.
 */
package com.tallavia.initialscreens.fragment.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.fragment.BaseFragment
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.LoginClosedError
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.ServerError
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.WrongLoginCredentialsError
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserTerminatedException
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.login.LoginManager
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.viewmodel.login.LoginViewModel
import java.io.IOException
import javax.inject.Inject
import kotlin.Pair

class LoginFragment : BaseFragment<LoginViewModel, ViewDataBinding>() {
  @Inject lateinit var router: Router

  @Inject lateinit var sessionManager: SessionManager

  @Inject lateinit var settingsManager: SettingsManager

  @Inject lateinit var rxBus: RxBus

  /**
   * The color of this particular fragment's background.
   */
  @ColorRes
  override fun getBackgroundDrawable() = R.color.tallavia_green

  /**
   * The layout resource id of this fragment.
   */
  @LayoutRes
  override fun getLayoutId() = R.layout.fragment_login

  init {
    // Injection runs at construction, ahead of onViewCreated, where bindLabels reads
    // sessionManager; the safe call skips injection when no component has been built.
    Builder.libraryComponent?.inject(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindLabels(view)
  }

  override fun onViewModelCreated() {
    super.onViewModelCreated()
    // Both steps need viewModel, which first exists here; arguments reach the view model before
    // any observer is attached.
    setupFromArguments()
    observeViewModel()
  }

  private fun observeViewModel() {

    // The pair holds username first, then password. The checks run in order and only the first
    // failure shows a toast: username "123" with password "ab" passes the two emptiness checks and
    // stops at the length check with error_alert_password2.
    viewModel?.loginClickedLd?.observe(this, Observer<Pair<String?, String?>> { pair ->
      val username = pair?.first
      val password = pair?.second

      if (username.isNullOrEmpty()) {
        Util.translateAndShowToast(context, R.string.error_alert_consultant_number)
      } else if (password.isNullOrEmpty()) {
        Util.translateAndShowToast(context, R.string.error_alert_password)
      } else if (password?.length!! < 3) {
        Util.translateAndShowToast(context, R.string.error_alert_password2)
      } else {
        // Without a selected market there is nothing to build credentials or a manager from, so
        // the view model is asked to go back instead.
        if (sessionManager.marketItem == null) {
          viewModel?.back()
        } else {
          context?.let {
            val credentialsModel = CredentialsModel(username, password, sessionManager.tenant)

            // An unknown market counts as non-ecommerce, because of the == true comparison.
            val loginManager = LoginManager.getLoginManager(
                sessionManager.marketItem?.isEcommerce == true, InitialScreens.get().loginMethod)

            val activity = activity
            // Login starts only with a host activity, a subscription wrapper and an existing
            // access token; otherwise a generic error toast is shown. The progress dialog is shown
            // before the call, and the view model and session manager are handed to the manager.
            if (activity != null && viewModel?.subscriptionWrapper != null
                && sessionManager.accessToken != null) {

              showProgressDialog()
              loginManager.login(activity, null, viewModel?.subscriptionWrapper!!, credentialsModel,
                  viewModel!!, sessionManager)
            } else {
              Util.translateAndShowToast(context, R.string.error_alert_unknown)
            }
          }
        }
      }
    })

    // Null URLs are ignored, and nothing happens while the fragment has no activity.
    viewModel?.openBrowserOrShowToastLd?.observe(this, Observer<String> { url ->
      activity?.let {
        if (url != null) {
          Util.openBrowserOrShowToast(it, url)
        }
      }
    })

    // The success is forwarded only when the session still holds an access token and an activity
    // is attached; pair.first is the possibly null refresh token, pair.second the credentials
    // used.
    viewModel?.onLoginSuccessLd?.observe(this,
        Observer<Pair<RefreshToken?, CredentialsModel>> { pair ->
          sessionManager.accessToken?.let {
            activity?.let { activity ->
              if (pair != null) {
                InitialScreens.get(activity).onSuccess(it, pair.first, pair.second, activity)
              }
            }
          }
        })

    // The possibly null username is handed to ForgotPasswordFragment under BUNDLE_USER_NAME_KEY,
    // and that fragment replaces this one.
    viewModel?.forgotPasswordLe?.observe(this, Observer<String?> { username ->
      val bundle = Bundle()
      bundle.putString("BUNDLE_USER_NAME_KEY", username)
      router.replaceFragment(ForgotPasswordFragment::class.java, true, bundle)
    })

    viewModel?.showErrorToastLd?.observe(this, Observer<Throwable> { throwable ->
      if (throwable != null) {
        showLoginError(throwable)
      }
    })
  }

  /**
   * The type checks run top to bottom and the first match wins, so subclasses of a later type are
   * caught by an earlier branch. IOException stands for connection problems. LoginClosedError
   * shows its own message untranslated, and any other throwable gets the unknown-error text.
   */
  fun showLoginError(throwable: Throwable) {
    if (throwable is WrongLoginCredentialsError) {
      Util.translateAndShowToast(context, R.string.error_alert_login_credentials)
    } else if (throwable is UserNotActivatedException) {
      Util.translateAndShowToast(context,
          R.string.error_login_unable_to_connect_user_not_activated)
    } else if (throwable is UserTerminatedException) {
      Util.translateAndShowToast(context,
          R.string.error_login_unable_to_connect_user_terminated)
    } else if (throwable is UserNotFoundException) {
      Util.translateAndShowToast(context, R.string.txt_alert_ecommerce_forgot_failed)
    } else if (throwable is ServerError) {
      Util.translateAndShowToast(context, R.string.error_alert_login_server)
    } else if (throwable is IOException) {
      Util.translateAndShowToast(context, R.string.error_alert_login_connection)
    } else if (throwable is LoginClosedError) {
      Util.showToast(context, throwable.message)
    } else {
      Util.translateAndShowToast(context, R.string.error_alert_unknown)
    }
  }

  fun setupFromArguments() {
    // A missing arguments bundle gives null, not false, so setupViewModel receives a nullable
    // Boolean.
    val shouldShowBack = arguments?.getBoolean(SHOULD_SHOW_BACK_KEY, false)
    viewModel?.setupViewModel(shouldShowBack)
  }

  fun bindLabels(view: View) {
    // Label texts come from the Translator at runtime, replacing the text in the layout. As in
    // LoginViewModel.updateViews, ecommerce markets ask for the e-mail or the consultant number.
    val userLabel = if (sessionManager.marketItem?.isEcommerce == true) R.string.lbl_email_or_consultant
        else R.string.lbl_consultant_number
    view.findViewById<TextView>(R.id.tw_consultant_number)!!.text = Translator.get(view.context).getString(userLabel)
    view.findViewById<TextView>(R.id.tw_password)!!.text = Translator.get(view.context).getString(R.string.lbl_password)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun tryToGoBack() = false

  companion object {

    /**
     * The same key is written by newInstance and read by setupFromArguments.
     */
    const val SHOULD_SHOW_BACK_KEY = "SHOULD_SHOW_BACK_KEY"

    /**
     * The color of the login fragment's background.
     */
    val LOGIN_FRAGMENT_COLOR = R.color.tallavia_green

    @JvmOverloads
    fun newInstance(shouldShowBack: Boolean = false): LoginFragment {
      val fragment = LoginFragment()
      val args = Bundle()
      fragment.arguments = args
      fragment.arguments?.putBoolean(SHOULD_SHOW_BACK_KEY, shouldShowBack)
      return fragment
    }
  }
}
