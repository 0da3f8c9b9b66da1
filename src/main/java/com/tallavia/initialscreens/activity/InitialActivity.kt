/*
 * Host activity for the initial flow; on creation it injects its router and session manager, then
 * opens market selection.
 */
package com.tallavia.initialscreens.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.fragment.MarketSelectionFragment
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.routing.RouterImpl
import com.tallavia.initialscreens.viewmodel.InitialViewModel
import javax.inject.Inject

class InitialActivity : BaseActivity<InitialViewModel>() {
    override val layoutId: Int
        get() = R.layout.activity_initial

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection happens after super.onCreate, so router and sessionManager are not yet set
        // during the base class's onCreate hooks.
        Builder.libraryComponent?.inject(this)

        // In testing mode the injected router is replaced with a plain RouterImpl.
        if (InitialScreens.isTesting) router = RouterImpl()

        // The router must know its activity before it can navigate.
        router.activity = this

        router.goToMarketSelection()
    }

    /**
     * Removes the given fragment with a slide-out animation, clears the whole back stack, and
     * shows market selection again.
     */
    fun returnToMarketSelection(fragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_left, R.anim.slide_to_right)
                .remove(fragment).commitAllowingStateLoss()

        try {
            // A popBackStack that throws IllegalStateException is ignored, so market selection is
            // still shown.
            supportFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
        } catch (e: IllegalStateException) {
        }

        router.replaceFragment(MarketSelectionFragment::class.java, false)
    }
}
