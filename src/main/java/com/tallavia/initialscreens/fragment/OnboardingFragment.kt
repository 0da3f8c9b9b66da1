/*
 * Sets up the onboarding pager and reacts to the view model's navigation events. When the data
 * binding is ready, it reuses the adapter already held by the view model, or builds one from the
 * activity's configured onboarding screens, and then creates one indicator dot per page. Observers
 * are attached once the view model exists: a market-selection event pops the back stack, and a
 * page event scrolls the pager. Each of these raises the Espresso idling counter, and a page
 * scroll lowers it again once the pager reaches the target. On pause, focus is cleared and the
 * keyboard hidden.
 */
package com.tallavia.initialscreens.fragment

import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.adapter.ViewPagerAdapter
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.util.OnboardingDotFactory
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel
import javax.inject.Inject

/**
 * Entry screen showing the onboarding pages in a ViewPager with page indicator dots.
 */
class OnboardingFragment : BaseFragment<OnboardingViewModel, ViewDataBinding>() {
  @Inject
  lateinit var router: Router
  @Inject
  lateinit var rxBus: RxBus

  @ColorRes private val backgroundColor = R.color.water_blue
  @LayoutRes private val layoutId = R.layout.fragment_onboarding

  init {
    // Injection runs in the constructor, so the lateinit fields are set before any lifecycle
    // callback; if libraryComponent is null they stay unset and reading them throws.
    Builder.libraryComponent?.inject(this)
  }

  @LayoutRes override fun getLayoutId(): Int = layoutId
  @ColorRes override fun getBackgroundDrawable(): Int = backgroundColor

  override fun onDataBindingCreated() {
    super.onDataBindingCreated()
    // If the view model, binding or activity is missing, nothing is set up, including the idling
    // call at the end.
    viewModel?.let { vm ->
      dataBinding?.let { binding ->
        val thisRef = this@OnboardingFragment
        activity?.let { activity ->

          // Set up ViewPager and init fragments.
          val adapter = if (vm.adapter.get() != null) vm.adapter.get() as ViewPagerAdapter
                        else ViewPagerAdapter(thisRef.childFragmentManager,
                                        InitialScreens.get(activity).onboardingScreens)
          vm.init(adapter, binding)
          // The page count drives the dots, e.g. three onboarding screens give three dots.
          val fragmentCount = adapter.count

          // Set up dots
          val dotsContainer = binding.root.findViewById<ViewGroup>(R.id.ll_onboarding_view_pager_indicator_container)!!
          OnboardingDotFactory.createDots(fragmentCount, vm, activity, dotsContainer)

          // Setup is complete here, so Espresso may proceed.
          EspressoIdlingResource.setIdling()
        }
      }
    }
  }

  fun clearFocusedView() {
    view?.findFocus()?.clearFocus()
  }

  fun hideKeyboard() {
    // Skipped when the fragment is detached or its activity is finishing.
    activity?.takeIf { !it.isFinishing }?.let {
      Util.hideKeyboardAndClearFocus(activity)
    }
  }

  override fun onViewModelCreated() {
    super.onViewModelCreated()
    observeLiveData()
  }

  private fun observeLiveData() {

    // Return to market selection
    viewModel?.goToMarketSelectionLd?.observe(this, Observer {
      EspressoIdlingResource.increment()
      fragmentManager?.popBackStack()
    })

    // Changing the fragments in the ViewPager
    viewModel?.goToPage?.observe(this, Observer { page ->
      EspressoIdlingResource.getIdlingResource().isIdleNow
      if (page != null) {
        dataBinding?.root?.findViewById<ViewPager>(R.id.vp_onboarding)?.let { pager ->
          val adapter = pager.adapter
          // Only indexes below the count are used, e.g. with 3 pages, values 0 to 2 scroll and 3
          // is ignored without touching the idling counter.
          if (adapter != null && adapter.count > page) {
            EspressoIdlingResource.increment()
            // The listener lowers the counter once the pager reports scrolling at the target page,
            // then removes itself so one request lowers it only once.
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
              override fun onPageScrollStateChanged(state: Int) {}
              override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == page) {
                  EspressoIdlingResource.decrement()
                  pager.removeOnPageChangeListener(this)
                }
              }
              override fun onPageSelected(position: Int) {}

            })
            // This is set after the listener is registered so that the scroll callbacks it
            // triggers are seen.
            pager.currentItem = page
          }
        }
      }
    })
  }

  override fun onPause() {
    // Focus is cleared before the keyboard is hidden, while the view is still active.
    clearFocusedView()
    hideKeyboard()
    super.onPause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun tryToGoBack(): Boolean {
    return false
  }

}
