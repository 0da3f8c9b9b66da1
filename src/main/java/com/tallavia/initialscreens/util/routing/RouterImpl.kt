/*
 * Navigates by swapping fragments in the host activity's fl_video_activity container. After each
 * forward transition it publishes the new fragment's background drawable on the injected RxBus.
 * The class-based and bundle-free overloads all funnel into replaceFragment(fragment,
 * addToBackStack, bundle). Returning to login publishes the login colour and then pops the back
 * stack. Every method does nothing while activity is null.
 */
package com.tallavia.initialscreens.util.routing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.fragment.BaseFragment
import com.tallavia.initialscreens.fragment.MarketSelectionFragment
import com.tallavia.initialscreens.fragment.login.LoginFragment
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventChangeBackground
import javax.inject.Inject

class RouterImpl : Router {

    override var activity: AppCompatActivity? = null

    @Inject
    lateinit var rxBus: RxBus

    init {
        // If libraryComponent is null, rxBus stays uninitialized and the first publish throws
        // UninitializedPropertyAccessException.
        Builder.libraryComponent?.inject(this)
    }

    fun publishBackgroundChange(fragment: BaseFragment<*, *>) {
        rxBus.publish(RxEventChangeBackground(fragment.getBackgroundDrawable()))
    }

    override fun goToMarketSelection() {
        activity?.let {
            // Market selection is shown without a back stack entry, so Back cannot return to the
            // previous screen.
            val fragment = Fragment.instantiate(it, MarketSelectionFragment::class.java.name)
            it.supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.slide_to_left)
                .replace(R.id.fl_video_activity, fragment, MarketSelectionFragment::class.java.name)
                .commitAllowingStateLoss()

            // The cast requires the fragment to extend BaseFragment; otherwise it throws after the
            // commit.
            publishBackgroundChange(fragment as BaseFragment<*, *>)
        }
    }

    override fun replaceFragment(clazz: Class<out Fragment>, addToBackStack: Boolean?) {
        replaceFragment(clazz, addToBackStack, null)
    }

    override fun returnToLoginFromForgotPassword() {
        activity?.let {

            // The login colour is published before popping, because the popped-to fragment's
            // background is not published here.
            rxBus.publish(RxEventChangeBackground(LoginFragment.LOGIN_FRAGMENT_COLOR))

            it.supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun returnToLoginFromSetPasswordEC() {
        activity?.let {

            rxBus.publish(RxEventChangeBackground(LoginFragment.LOGIN_FRAGMENT_COLOR))

            // Pops two entries in a row, each done synchronously; a pop with an empty stack simply
            // does nothing.
            it.supportFragmentManager.popBackStackImmediate()
            it.supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun replaceFragment(clazz: Class<out Fragment>, addToBackStack: Boolean?, bundle: Bundle?) {
        activity?.let {
            // The bundle goes into instantiate and is then passed on, where it is assigned as
            // arguments once more.
            val fragment = Fragment.instantiate(it, clazz.name, bundle)
            replaceFragment(fragment, addToBackStack, bundle)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean?) {
        replaceFragment(fragment, addToBackStack, null)
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean?, bundle: Bundle?) {
        activity?.let {
            Util.hideKeyboardAndClearFocus(it)

            val transaction = it.supportFragmentManager.beginTransaction()
            // A null addToBackStack counts as false.
            if (addToBackStack == true) {
                // The last two animations run only on pop, so they matter only when the
                // transaction is added to the back stack.
                transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.slide_to_right
                )
            } else {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.slide_to_right)
            }

            // A non-null bundle replaces any existing arguments; a null one leaves them untouched.
            bundle?.let { bnd ->
                fragment.arguments = bnd
            }

            // The class name serves both as the fragment tag and as the back stack entry name, so
            // a later lookup by tag finds the newest instance.
            transaction.replace(R.id.fl_video_activity, fragment, fragment.javaClass.name)
            if (addToBackStack == true) {
                transaction.addToBackStack(fragment.javaClass.name)
            }
            // The commit is allowed after state is saved, but then the transaction can be lost if
            // the activity is restored.
            transaction.commitAllowingStateLoss()

            // Every fragment routed here must extend BaseFragment, or this cast throws
            // ClassCastException.
            publishBackgroundChange(fragment as BaseFragment<*, *>)
        }
    }
}
