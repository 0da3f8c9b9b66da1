/*
 * Declares how the initial screens navigate: replacing the shown fragment by instance or by class,
 * with optional back stack and arguments, opening market selection, and popping back to login.
 */
package com.tallavia.initialscreens.util.routing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

interface Router {

    /**
     * The host activity whose fragment manager carries out navigation; it is nullable, so it has
     * to be assigned first.
     */
    var activity: AppCompatActivity?

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean?)

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean?, bundle: Bundle?)

    fun replaceFragment(clazz: Class<out Fragment>, addToBackStack: Boolean?)

    fun goToMarketSelection()

    fun replaceFragment(clazz: Class<out Fragment>, addToBackStack: Boolean?, bundle: Bundle?)

    fun returnToLoginFromForgotPassword()

    fun returnToLoginFromSetPasswordEC()
}
