/*
 * Drives a login screen through data binding: observable fields hold translated labels, visibility
 * flags and the typed user and password, while LiveData fields carry events (login click, success,
 * error, forgotten password, URL to open) to the view. setupViewModel starts the flow by calling
 * loadSettings, whose asynchronous settings result sets the terms, forgot-password and
 * become-consultant flags and then calls updateViews to push labels and visibility. Focus changes
 * on the input fields are published on the RxBus, and this view model's own subscriptions then
 * hide or restore the terms. The lateinit dependencies are injected in init, so a null
 * libraryComponent leaves them unset and their first use throws.
 */
package com.tallavia.initialscreens.viewmodel.login

import android.app.Application
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.domain.usecase.MapActionToUrlUseCase
import com.tallavia.initialscreens.ext.capitalizeFirst
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.RefreshToken
import com.tallavia.initialscreens.libs.oriflamebackend.model.sitecore.SettingsModel
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.manager.SettingsManager
import com.tallavia.initialscreens.util.binding.SingleLiveEvent
import com.tallavia.initialscreens.util.pref.AllTimePreferencesManager
import com.tallavia.initialscreens.util.rx.RxBus
import com.tallavia.initialscreens.util.rx.RxEventKeyboardHidden
import com.tallavia.initialscreens.util.rx.RxEventKeyboardShown
import com.tallavia.initialscreens.util.login.OnLoginListener
import com.tallavia.initialscreens.view.EditTextWithWhiteLine
import com.tallavia.initialscreens.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer
import javax.inject.Inject

class LoginViewModel(application: Application) : BaseViewModel(application), OnLoginListener, View.OnFocusChangeListener {

    @Inject
    lateinit var rxBus: RxBus
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var settingsManager: SettingsManager

    @Inject
    lateinit var mapActionToUrlUseCase: MapActionToUrlUseCase

    val isUsingJustCustomerId: ObservableBoolean = ObservableBoolean()

    val titleText = ObservableField<String>()
    val forgotText = ObservableField<String>()
    val becomeText = ObservableField<String>()

    val etUser = ObservableField<String>()
    val etPassword = ObservableField<String>()

    val twConsultantNumber = ObservableField<String>()
    val twPassword = ObservableField<String>()

    val imBackVisible = ObservableBoolean(/* value */ false)
    val becomeVisible = ObservableBoolean(/* value */ false)
    val termsVisible = ObservableBoolean(/* value */ false)
    val termsText = ObservableField<Spanned>()
    val hasBackgroundResource = ObservableBoolean(InitialScreens.get().hasBackgroundResource())
    val shouldShowForgotPassword = ObservableBoolean(/* value */ false)

    private var isTermsEnabled = false
    var isBecomeConsultantEnabled = false
    private var ecommerce = false

    /**
     * True only when the become-consultant option is shown and either the translations enable it
     * or a non-empty custom register URL exists; the comparison with true makes a null URL count
     * as false.
     */
    private val hasCustomRegisterUrl: Boolean = InitialScreens.get().isBecomeConsultantShown && (Translator.get().isBecomeConsultantEnabled
            || InitialScreens.get().customRegisterUrl?.isNotEmpty() == true)

    val onLoginSuccessLd = MutableLiveData<Pair<RefreshToken?, CredentialsModel>>()
    val showErrorToastLd = MutableLiveData<Throwable>()
    val forgotPasswordLe = SingleLiveEvent<String>()
    val openBrowserOrShowToastLd = MutableLiveData<String>()
    val loginClickedLd = MutableLiveData<Pair<String?, String?>>()

    init {
        Builder.libraryComponent?.inject(this)
    }

    /**
     * Reads the flags that loadSettings fills in, so a call made before settings arrive keeps
     * terms and become-consultant hidden because both flags start false.
     */
    fun updateViews() {

        var tmpTitle = Translator.get().getString(R.string.lbl_sign_in)
        tmpTitle = tmpTitle.capitalizeFirst()

        titleText.set(tmpTitle)

        // The ecommerce flag comes from the selected market in loadSettings and switches the user
        // label between email-or-consultant and consultant number.
        if (ecommerce) {
            twConsultantNumber.set(Translator.get().getString(R.string.lbl_email_or_consultant))
        } else {
            twConsultantNumber.set(Translator.get().getString(R.string.lbl_consultant_number))
        }
        twPassword.set(Translator.get().getString(R.string.lbl_password))

        isUsingJustCustomerId.set(InitialScreens.get().isUsingJustCustomerId)

        if (isTermsEnabled) {
            termsVisible.set(true)
            termsText.set(Html.fromHtml(Translator.get().getString(R.string.terms_conditions)))
        } else {
            termsVisible.set(false)
        }

        forgotText.set("» ${Translator.get().getString(R.string.lbl_forget_password)}")

        if (isBecomeConsultantEnabled) {
            becomeText.set("» ${Translator.get().getString(R.string.lbl_become_consultant)}")
            becomeVisible.set(true)
        } else {
            becomeVisible.set(false)
        }

        // Whichever of this branch and the assignment in setupViewModel runs last decides the back
        // image's visibility.
        if (AllTimePreferencesManager.isFirstStart(getContext())) {
            imBackVisible.set(false)
        } else {
            imBackVisible.set(true)
        }
    }

    fun loadSettings() {
        val marketItem = sessionManager.marketItem

        // Falls back to the generic settings when no market is selected or it has none
        val single = if (marketItem != null) {
            marketItem.locale
            ecommerce = marketItem.isEcommerce
            settingsManager.getSettings(marketItem) ?: settingsManager.getSettings()
        } else {
            settingsManager.getSettings()
        }

        // On success all three flags are refreshed from the model. On error only the terms flag is
        // recomputed from the default settings, so forgot-password and become-consultant keep
        // their earlier values, which are false if no settings ever loaded.
        subscriptionWrapper.subscribe(single, Consumer { model: SettingsModel ->
            shouldShowForgotPassword.set(!model.forgotPasswordDisabled)
            isTermsEnabled = model.termsEnabled || InitialScreens.get().customTermsUrl?.isNotEmpty() == true
            // For example, with anonymous access disabled and hasCustomRegisterUrl true, the label
            // becomes visible; enabling anonymous access hides it whatever the URL.
            isBecomeConsultantEnabled = !model.anonymousAccessEnabled && hasCustomRegisterUrl
            updateViews()
        }, Consumer { t ->
            isTermsEnabled = settingsManager.getDefaultSettings().termsEnabled || InitialScreens.get().customTermsUrl?.isNotEmpty() == true
            updateViews()
            if (InitialScreens.get().isLoggingEnabled)
                Log.e("LoginViewModel", "setForgotPasswordVisibility", t)
        })
    }

    fun become() {
        // postValue delivers on the main thread, and if several values are posted before delivery
        // only the last one reaches observers.
        openBrowserOrShowToastLd.postValue(mapActionToUrlUseCase.map(MapActionToUrlUseCase.Action.BECOME_CONSULTANT_LABEL_CLICKED))
    }

    fun forgot() {
        // Posts the current user text, which stays null until the bound field has been set.
        forgotPasswordLe.postValue(etUser.get())
    }

    fun terms() {
        openBrowserOrShowToastLd.postValue(mapActionToUrlUseCase.map(MapActionToUrlUseCase.Action.TERMS_LABEL_CLICKED))
    }

    /**
     * The keyboard is hidden before the click is forwarded; neither value is checked here, so
     * either may be null or empty.
     */
    fun login() {
        hideKeyboardLd.postValue(null)

        val login = etUser.get()
        val password = etPassword.get()
        loginClickedLd.postValue(login to password)
    }

    /**
     * The progress dialog is dismissed first so it does not stay over the error toast.
     */
    override fun onError(throwable: Throwable) {
        dismissProgressDialog()
        showErrorToastLd.postValue(throwable)
    }

    /**
     * Only EditTextWithWhiteLine views publish events: gaining focus counts as the keyboard shown
     * and losing it as hidden, which drives the terms handlers registered in setupViewModel.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is EditTextWithWhiteLine) {
            if (hasFocus) {
                rxBus.publish(RxEventKeyboardShown())
            } else {
                rxBus.publish(RxEventKeyboardHidden())
            }
        }
    }

    fun onKeyboardHidden() {
        rxBus.publish(RxEventKeyboardHidden())
    }

    override fun onLogin(refreshToken: RefreshToken?, user: CredentialsModel) {
        onLoginSuccessLd.postValue(refreshToken to user)
    }

    /**
     * A null showBackButton is treated as false.
     */
    fun setupViewModel(showBackButton: Boolean?) {
        loadSettings()
        imBackVisible.set(showBackButton == true)

        // Terms hide while the keyboard is shown and are set visible again, if enabled, when it is hidden.
        rxBus.register(RxEventKeyboardShown::class.java, Consumer<RxEventKeyboardShown> {
            termsVisible.set(false)
        })
        rxBus.register(RxEventKeyboardHidden::class.java, Consumer<RxEventKeyboardHidden> {
            // Restores the enabled flag rather than true, so terms that are disabled stay hidden
            // after the keyboard closes.
            termsVisible.set(isTermsEnabled)
        })
    }
}
