/*
 * Screen offering a choice between continuing as guest and signing in. Its router and bus are
 * injected at construction, and on every resume it publishes its background colour on the bus and
 * marks the app idle for Espresso. On top of the base observers it listens to the view model's
 * browser, guest and sign-in events, turning them into a browser launch, a call on InitialScreens
 * or a fragment replacement.
 */
package com.tallavia.initialscreens.fragment

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventChangeBackground
import com.tallavia.initialscreens.viewmodel.ChooseModeViewModel
import javax.inject.Inject

/**
 * Fragment that asks for choice of login mode (Guest/Sign in)
 */
class ChooseModeFragment : BaseFragment<ChooseModeViewModel, ViewDataBinding>() {

  @Inject
  lateinit var router: Router

  @Inject
  lateinit var rxBus: RxBus

  private val layoutResId = R.layout.fragment_choose_mode
  private val backgroundDrawableResId = R.color.washed_out_purple

  init {
    // If libraryComponent is null nothing is injected, and the first use of router or rxBus in
    // onResume throws.
    Builder.libraryComponent?.inject(this)
  }
  override fun getLayoutId(): Int {
    return layoutResId
  }

  override fun getBackgroundDrawable(): Int {
    return backgroundDrawableResId
  }

  override fun tryToGoBack(): Boolean {
    return false // nothing to do
  }

  override fun onResume() {
    super.onResume()

    // Sent on each resume, so the background follows whichever screen is in front.
    rxBus.publish(RxEventChangeBackground(getBackgroundDrawable()))

    // Balances the increment made before navigating back or forward to this screen.
    EspressoIdlingResource.decrement()
  }

  override fun onViewModelCreated() {
    super.onViewModelCreated()
    observeEvents()
  }

  private fun observeEvents() {
    viewModel?.openBrowser?.apply {
      observe(this@ChooseModeFragment, Observer<String?> {
        activity?.let { activity ->
          it?.let { input ->
            Util.openBrowserOrShowToast(activity, input)
          }
        }
      })
    }

    viewModel?.onGuestClicked?.observe(this, Observer {
      InitialScreens.get().onAnonymousClicked(activity)
    })

    viewModel?.onSignInClicked?.observe(this, Observer {
      // Marked busy here and made idle again by the next screen's onResume.
      EspressoIdlingResource.increment()
      router.replaceFragment(OnboardingFragment::class.java, true)
    })
  }


  override fun onDestroyView() {
    super.onDestroyView()
  }
}
