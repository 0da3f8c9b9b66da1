/*
 * Runs the market selection screen: it parses markets from a JSON intent extra into the view
 * model, then watches the view model for the detected-market count and for the chosen market, and
 * routes to the next fragment. Views are looked up in bindViews, which must run before
 * setupExpandListeners because the click listeners and the arrow animator attach to those views.
 * Expanding and collapsing the market list each happen in two phases: one group of views is hidden
 * at once, and the other is shown after the slide duration. Two AtomicBoolean flags let a newer
 * opposite action cancel a pending second phase.
 */
package com.tallavia.initialscreens.fragment

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.fragment.login.LoginFragment
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventChangeBackground
import com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class MarketSelectionFragment : BaseFragment<MarketSelectionViewModel, ViewDataBinding>() {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var rxBus: RxBus

    var welcomeFragmentAnimationWrapper: LinearLayout? = null
    var expandArrowWrapper: RelativeLayout? = null
    var rootLayout: LinearLayout? = null
    var showMoreText: TextView? = null
    var welcomeFragmentRecycler: RecyclerView? = null
    var btnSelectCountry2: Button? = null
    var paddingTopView: View? = null
    var paddingBottomView: View? = null
    var rotateAnimator: ObjectAnimator? = null

    /**
     * Each flag is true only between the first and the delayed phase of its action. Starting one
     * action clears the other flag, so the other action's pending callback does nothing.
     */
    var expanding: AtomicBoolean = AtomicBoolean(false)
    var closing: AtomicBoolean = AtomicBoolean(false)
    /**
     * The lazy delegate defers reading resources until first use in onViewCreated, after the
     * fragment is attached; reading them from init would fail.
     */
    val animationDuration: Long by lazy { resources.getInteger(R.integer.slide_animation_duration).toLong() }

    init {
        // The injection runs at construction. If libraryComponent is null, the lateinit fields
        // stay unset and throw when they are first read.
        Builder.libraryComponent?.inject(this)
    }

    override fun getBackgroundDrawable(): Int = R.color.dirty_green

    override fun getLayoutId(): Int = R.layout.fragment_market_selection

    /**
     * Returns true only when the wrapper is GONE (the list is expanded) and at least one market
     * was detected; in that case the back press collapses the list instead. A missing wrapper
     * gives false.
     */
    override fun tryToGoBack(): Boolean =
        welcomeFragmentAnimationWrapper?.let {
            if (it.visibility == View.GONE && hasDetectedMarkets()) {
                collapseMarkets()
                true
            } else false
        } ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observeMarketSelection()
        setupExpandListeners()
    }

    override fun onResume() {
        super.onResume()
        rxBus.publish(RxEventChangeBackground(getBackgroundDrawable()))
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()
        // When the testing flag is set, no markets are loaded here.
        if (!InitialScreens.isTesting)
            viewModel?.loadMarketsForAdapter(tryToParseMarkets(activity?.intent))
    }

    fun observeMarketSelection() {
        viewModel?.selectedMarketLe?.observe(viewLifecycleOwner, Observer {
            // The pair holds the chosen MarketItem first and its settings model second.
            it?.let { data ->
                val marketItem = data.first
                val settingsModel = data.second

                sessionManager.marketItem = marketItem

                dismissProgressDialog()
                activity?.apply {
                    val initialScreens = InitialScreens.get(this)
                    // The anonymous-mode screen wins when both the library flag and the market
                    // setting allow it. Otherwise Login follows, unless this is a first start with
                    // onboarding screens. For example, a first start with two onboarding screens
                    // and anonymous access disabled leads to OnboardingFragment.
                    if (initialScreens.isAnonymousLoginShown && settingsModel.anonymousAccessEnabled) {
                        router.replaceFragment(ChooseModeFragment::class.java, true)
                    } else {
                        when (!AllTimePreferencesManager.isFirstStart(this) || InitialScreens.get(this).onboardingScreens.isEmpty()) {
                            true -> router.replaceFragment(LoginFragment::class.java, true)
                            else -> router.replaceFragment(OnboardingFragment::class.java, true)
                        }
                    }
                }
            }
        })
        viewModel?.detectedMarketsLd?.observe(viewLifecycleOwner,
            Observer {
                when {
                    // With no count or zero detected markets, the list opens at once so the user
                    // picks manually. More than one shows the second select-country button.
                    // Exactly one changes nothing here.
                    it == null || it == 0 -> expandMarkets()
                    it > 1 -> btnSelectCountry2?.visibility = View.VISIBLE
                }
                // Runs for every emission, including the exactly-one case, so Espresso waits until
                // the count arrives.
                EspressoIdlingResource.decrement()
            })
    }

    fun bindViews() {
        view?.apply {
            welcomeFragmentAnimationWrapper = findViewById(R.id.ll_market_selection_animation_wrapper)
            expandArrowWrapper = findViewById(R.id.rl_market_selection_expand_arrow_wrapper)
            rootLayout = findViewById(R.id.ll_market_selection_root)
            showMoreText = findViewById(R.id.tv_market_selection_show_more)
            welcomeFragmentRecycler = findViewById(R.id.rv_market_selection)
            btnSelectCountry2 = findViewById(R.id.btn_market_selection_select_country_2)
            paddingTopView = findViewById(R.id.vw_padding_helper_top)
            paddingBottomView = findViewById(R.id.vw_padding_helper_bottom)
        }
    }

    /**
     * Parse market items from the JSON extra of the given intent
     *
     * @param intent from which the market items are obtained
     * @return List<MarketItem>, empty if the intent or its extra is missing
     */
    fun tryToParseMarkets(intent: Intent?): List<MarketItem> {
        // Yields an empty list for a null intent, a missing extra or an empty string. A non-empty
        // string that is not valid JSON makes Gson throw.
        intent?.let { _intent ->
            _intent.getStringExtra("ALL_MARKETS_INTENT_KEY")?.let {
                if (it.isNotEmpty()) {
                    return Gson().fromJson(
                        it, object :
                            TypeToken<List<MarketItem?>?>() {}.type
                    )
                }
            }
        }
        return emptyList()
    }

    fun expandMarkets() {
        // While a delayed expand is pending, further taps fail this check and do nothing.
        if (expanding.compareAndSet(false, true)) {
            closing.set(false)
            welcomeFragmentAnimationWrapper?.visibility = View.GONE
            paddingTopView?.visibility = View.GONE
            paddingBottomView?.visibility = View.GONE
            // The delay matches the root layout transition, so the list appears after the wrapper
            // has animated away. If collapseMarkets ran meanwhile, it reset expanding to false,
            // and this callback skips.
            Handler(Looper.getMainLooper()).postDelayed({
                if (expanding.compareAndSet(true, false)) {
                    rotateAnimator?.start()
                    welcomeFragmentRecycler?.visibility = View.VISIBLE
                }
            }, animationDuration)
        }
    }

    fun collapseMarkets() {
        // Mirror of expandMarkets: closing guards repeated taps, and clearing expanding cancels a
        // pending expand.
        if (closing.compareAndSet(false, true)) {
            expanding.set(false)
            welcomeFragmentRecycler?.visibility = View.GONE
            Handler(Looper.getMainLooper()).postDelayed({ 
                // A later expandMarkets clears closing, so this restoration is skipped.
                if (closing.compareAndSet(true, false)) {
                    rotateAnimator?.reverse()
                    welcomeFragmentAnimationWrapper?.visibility = View.VISIBLE
                    paddingTopView?.visibility = View.VISIBLE
                    paddingBottomView?.visibility = View.VISIBLE
                }
            }, animationDuration)
        }
    }

    fun setupExpandListeners() {
        expandArrowWrapper?.let {
            // The animator rotates the arrow to 180 degrees on start; reverse brings it back to
            // its starting angle.
            rotateAnimator = ObjectAnimator.ofFloat(it, "rotation", 180f)
        }
        val expandClickListener = View.OnClickListener {
            // Taps do nothing until at least one market is detected. The recycler's visibility
            // decides the direction.
            if (hasDetectedMarkets()) {
                if (welcomeFragmentRecycler?.visibility == View.VISIBLE)
                    collapseMarkets()
                else
                    expandMarkets()
            }
        }
        showMoreText?.setOnClickListener(expandClickListener)
        expandArrowWrapper?.setOnClickListener(expandClickListener)
        setupLayoutTransitions()
    }

    fun setupLayoutTransitions() {
        rootLayout?.apply {
            layoutTransition = LayoutTransition()
            // CHANGING animates the root's size changes caused by children switching visibility.
            // Its duration is the same one the delayed phases wait for.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            layoutTransition.setDuration(animationDuration)
        }
    }

    /**
     * A null count counts as zero.
     */
    fun hasDetectedMarkets(): Boolean =
        (viewModel?.detectedMarketsLd?.value ?: 0) > 0
}
