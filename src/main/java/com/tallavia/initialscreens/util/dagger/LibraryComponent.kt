/*
 * Builds the library's object graph from AppModule under Singleton scope, so each singleton
 * binding is created once per component instance. Three provision methods let callers pull the
 * session manager, settings manager and router directly. The inject methods fill the @Inject
 * members of activities, fragments, view models, a custom view and helper classes that were
 * created outside Dagger. Because AppModule takes a constructor argument, the generated builder
 * must be given a module instance before build.
 */
package com.tallavia.initialscreens.util.dagger

import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.activity.InitialActivity
import com.tallavia.initialscreens.activity.LoginActivityForResult
import com.tallavia.initialscreens.fragment.ChooseModeFragment
import com.tallavia.initialscreens.fragment.MarketSelectionFragment
import com.tallavia.initialscreens.fragment.OnboardingFragment
import com.tallavia.initialscreens.fragment.login.ForgotPasswordFragment
import com.tallavia.initialscreens.fragment.login.LoginFragment
import com.tallavia.initialscreens.fragment.login.SetPasswordECFragment
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.util.login.EcommerceManager
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.util.routing.RouterImpl
import com.tallavia.initialscreens.view.EditTextWithWhiteLine
import com.tallavia.initialscreens.viewmodel.AbstractInitialViewModel
import com.tallavia.initialscreens.viewmodel.ChooseModeViewModel
import com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel
import com.tallavia.initialscreens.viewmodel.login.ForgotViewModel
import com.tallavia.initialscreens.viewmodel.login.LoginViewModel
import com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface LibraryComponent {

    fun provideSessionManager(): SessionManager
    fun provideSettingsManager(): SettingsManager
    fun provideRouter(): Router

    fun inject(builder: Builder)
    fun inject(initialScreens: InitialScreens)

    fun inject(mainActivity: InitialActivity)
    fun inject(loginActivityForResult: LoginActivityForResult)

    fun inject(chooseModeFragment: ChooseModeFragment)
    fun inject(marketSelectionFragment: MarketSelectionFragment)
    fun inject(onboardingFragment: OnboardingFragment)
    fun inject(forgotPasswordFragment: ForgotPasswordFragment)
    fun inject(loginFragment: LoginFragment)
    fun inject(loginFragmentEC: SetPasswordECFragment)

    fun inject(ecommerceManager: EcommerceManager)
    fun inject(routerImpl: RouterImpl)

    fun inject(editTextWithWhiteLine: EditTextWithWhiteLine)

    fun inject(abstractInitialViewModel: AbstractInitialViewModel)
    fun inject(chooseModeViewModel: ChooseModeViewModel)
    fun inject(marketSelectionViewModel: MarketSelectionViewModel)
    fun inject(onboardingViewModel: OnboardingViewModel)
    fun inject(forgotViewModel: ForgotViewModel)
    fun inject(loginViewModel: LoginViewModel)
    fun inject(loginViewModelEC: SetPasswordViewModel)
}
