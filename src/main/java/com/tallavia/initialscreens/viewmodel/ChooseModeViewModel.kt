/*
 * Backs the screen where the user picks sign in, guest, register or terms. The init block injects
 * dependencies and then calls setupVariables, which fills the bound fields from settings and from
 * the translation and library flags. The inject step must come first, because setupVariables reads
 * the lateinit settingsManager. If libraryComponent is null, that read throws. Clicks become
 * one-shot events or URLs posted to openBrowser.
 */
package com.tallavia.initialscreens.viewmodel

import android.app.Application
import android.util.Log

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.util.binding.SingleLiveEvent

import io.reactivex.functions.Consumer

import javax.inject.Inject

class ChooseModeViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var mapActionToUrlUseCase: MapActionToUrlUseCase
    @Inject
    lateinit var settingsManager: SettingsManager

    /**
     * This stays null unless the loaded settings have terms enabled.
     */
    val terms = ObservableField<String>()
    val termsEnabled = ObservableBoolean(false)
    val registerEnabled = ObservableBoolean(false)
    val openBrowser = SingleLiveEvent<String>()
    val onSignInClicked = SingleLiveEvent<Void>()
    val onGuestClicked = SingleLiveEvent<Void>()

    init {
        Builder.libraryComponent?.inject(this)
        setupVariables()
    }

    /**
     * This is true only when the library shows the become-consultant option and the translations
     * also enable it.
     */
    fun isBecomeConsultantAvailable(): Boolean {
        return (InitialScreens.get().isBecomeConsultantShown() && Translator.get().isBecomeConsultantEnabled())
    }

    fun setupVariables() {
        // If loading settings fails, the error is only logged, so termsEnabled keeps its false
        // default and terms stays null.
        subscriptionWrapper.subscribe(settingsManager.getSettings(), Consumer<SettingsModel> {
            termsEnabled.set(it.termsEnabled)
            if (it.termsEnabled) {
                terms.set(Translator.get().getString(R.string.terms_conditions))
            }
        }, SetupErrorLogger)
        // This only ever switches registerEnabled on, so when the option is unavailable it keeps
        // its initial false.
        if (isBecomeConsultantAvailable()) {
            registerEnabled.set(true)
        }
    }

    //region Input events

    fun onBackClicked() {
        back()
    }

    fun onGuestUserClicked() {
        onGuestClicked.call()
    }

    fun onRegisterClicked() {
        // The URL comes from the use case and is posted for the view to open in a browser.
        openBrowser.postValue(mapActionToUrlUseCase.map(MapActionToUrlUseCase.Action.BECOME_CONSULTANT_LABEL_CLICKED))
    }

    fun onSignInClicked() {
        onSignInClicked.call()
    }

    fun onTermsClicked() {
        openBrowser.postValue(mapActionToUrlUseCase.map(MapActionToUrlUseCase.Action.TERMS_LABEL_CLICKED))
    }
    //endregion

    //region Errors
    private object SetupErrorLogger : Consumer<Throwable> {
        /**
         * There is a single shared instance, and it logs setup failures under this class's simple
         * name.
         */
        override fun accept(throwable: Throwable?) {
            Log.e(ChooseModeViewModel::class.java.simpleName, "setupVariables", throwable)
        }
    }
    //endregion

}
