/*
 * Drives an onboarding pager by holding observable state for the page dots, keyboard visibility
 * and whether the login page is showing, plus LiveData signals for navigation. Before init is
 * called, rxBus must have been injected through the library component in the constructor. init
 * stores the adapter, animates each rebind of the binding, and subscribes to keyboard events on
 * the bus. Each page selection updates the dot index and the login flag, and publishes a
 * background colour event.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.adapter.ViewPagerAdapter
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventChangeBackground
import com.tallavia.initialscreens.util.rx.RxEventKeyboardHidden
import com.tallavia.initialscreens.util.rx.RxEventKeyboardShown
import io.reactivex.functions.Consumer
import javax.inject.Inject

class OnboardingViewModel(application: Application) : BaseViewModel(application),
    ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Indexed by page position modulo its size, so page order maps onto this colour order.
         */
        private val pageColors = arrayOf(
            R.color.water_blue,
            R.color.washed_out_purple,
            R.color.dirty_pink,
            R.color.tallavia_green
        )

        fun getColors(): Array<Int> {
            return pageColors
        }
    }

    val goToPage = MutableLiveData<Int>()

    val goToMarketSelectionLd = MutableLiveData<Void>()

    @Inject
    lateinit var rxBus: RxBus

    val keyboardShown = ObservableBoolean(false)

    val activeDotIndex = ObservableInt(0)

    val loginScreenShown = ObservableBoolean(false)

    val adapter = ObservableField<ViewPagerAdapter>()

    init {
        Builder.libraryComponent?.inject(this)
    }

    fun addRebindCallback(viewDataBinding: ViewDataBinding) {
        viewDataBinding.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
            override fun onPreBind(binding: ViewDataBinding?): Boolean {
                // The root must be a ViewGroup, because it serves as the scene root for the
                // delayed transition.
                val root = binding?.root as ViewGroup
                TransitionManager.beginDelayedTransition(root)
                return super.onPreBind(binding)
            }
        })
    }

    fun updateLoginScreenShown(position: Int) {
        val showToolbar = InitialScreens.get().onboardingScreens
        // The login page sits just after the configured onboarding screens, so with 3 screens only
        // position 3 sets this true.
        loginScreenShown.set(position == showToolbar.size)
    }

    fun goToLoginScreen() {
        val adapter = adapter.get()
        if (adapter != null) {
            // The last page is the login page; a count of 4 sends the pager to index 3.
            val lastIndex = adapter.count - 1
            goToPage.postValue(lastIndex)
        }
    }

    fun goToMarketSelection() {
        // A null value serves as a bare signal, and postValue lets this be called off the main
        // thread.
        goToMarketSelectionLd.postValue(null)
    }

    fun init(viewPagerAdapter: ViewPagerAdapter, viewDataBinding: ViewDataBinding) {
        this.adapter.set(viewPagerAdapter)
        addRebindCallback(viewDataBinding)
        // Each init call adds its own bus registrations.
        rxBus.register(RxEventKeyboardShown::class.java, Consumer { keyboardShown.set(true) })
        rxBus.register(RxEventKeyboardHidden::class.java, Consumer { keyboardShown.set(false) })
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activeDotIndex.set(position)
        updateLoginScreenShown(position)
        changeBackground(position)
    }

    // Background colors repeat cyclically across the pages
    fun changeBackground(position: Int) {
        // With 4 colours, position 5 gives index 1, which is washed_out_purple.
        rxBus.publish(RxEventChangeBackground(pageColors[position % pageColors.size]))
    }
}
