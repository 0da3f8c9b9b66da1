/*
 * Drives the forgot-password screen. The market in the session decides whether a reset goes
 * through the ecommerce account flow or the eshop endpoint, and the title, hint and button text
 * follow that choice. init must run after construction so the username and market are set before
 * recover is called. recover checks the username, shows progress, subscribes to
 * requestPasswordReset and turns the Boolean or the error into a success dialog or an error string
 * id. UI work is only signalled through observable fields and live events that the hosting view
 * observes.
 */
package com.tallavia.initialscreens.viewmodel.login

import android.app.Application
import android.content.DialogInterface

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.ext.capitalizeWord
import com.tallavia.initialscreens.fragment.MarketSelectionFragment
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper
import com.tallavia.initialscreens.libs.oriflamebackend.domain.model.sitecore.MarketItem
import com.tallavia.initialscreens.libs.oriflamebackend.model.EnvironmentEnum
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotActivatedException
import com.tallavia.initialscreens.libs.oriflamebackend.model.account.exception.UserNotFoundException
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.CredentialsModel
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.binding.SingleLiveEvent
import com.tallavia.initialscreens.viewmodel.BaseViewModel

import io.reactivex.Single
import io.reactivex.functions.Consumer

import java.io.IOException
import java.util.HashMap

import javax.inject.Inject

import kotlin.Pair

class ForgotViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var sharedPreferencesRepository: SharedPreferencesRepository
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Setting null posts a request to open market selection and leaves the stored market as it
     * was. A non-null market first restores a recent username, then updates the ecommerce flag and
     * the three translated texts, and only then is stored.
     */
    var selectedMarket: MarketItem? = null
        set(marketItem) {
            if(marketItem == null) {
                openMarketSelection()
            }

            marketItem?.let { market ->
                restoreUsername()
                isEcommerce.set(market.isEcommerce)
                if(market.isEcommerce) {
                    recoverTitle.set(Translator.get().getString(R.string.lbl_forgot_password_ec_title).capitalizeWord())
                    recoverButton.set(Translator.get().getString(R.string.lbl_forgot_password_ec_send))
                    consultantHint.set((Translator.get().getString(R.string.lbl_email_or_consultant)))
                } else {
                    recoverTitle.set(Translator.get().getString(R.string.lbl_screen_forgot_password).capitalizeWord())
                    recoverButton.set(Translator.get().getString(R.string.lbl_send_recovery))
                    consultantHint.set(Translator.get().getString(R.string.lbl_consultant_number))
                }
                field = market
            }
        }

    val recoverTitle = ObservableField<String?>()
    val consultantHint = ObservableField<String?>()
    val recoverButton = ObservableField<String?>()
    val isEcommerce = ObservableBoolean(false)
    val username = ObservableField<String?>()
    /**
     * Recomputed from isEcommerce and username whenever either changes: an ecommerce market with
     * username "" gives false, and typing any character gives true.
     */
    val isSetPasswordEnabled = object: ObservableBoolean(isEcommerce, username) {
        override fun get(): Boolean {
            return isEcommerce.get() && !username.get().isNullOrEmpty()
        }
    }
    val hasBackgroundResource = ObservableBoolean(InitialScreens.get().hasBackgroundResource())

    val replaceFragment = SingleLiveEvent<Pair<Class<out Fragment>, Boolean>>()
    val moveToSecondStep = SingleLiveEvent<String>()
    val showErrorDialog = SingleLiveEvent<Int>()
    val showSuccessDialog = MutableLiveData<DialogInterface.OnClickListener>()

    /**
     * Fills sharedPreferencesRepository and sessionManager; if the library component is null they
     * stay uninitialised and the first access to them throws.
     */
    init {
        Builder.libraryComponent?.inject(this)
    }

    /**
     * Second step of the ecommerce flow, reached through ForgotPasswordResponseMapper after the
     * account lookup succeeds. Each missing precondition (no or invalid token, no auth header, no
     * market id, no username) becomes a failed Single instead of a thrown exception, so the
     * subscriber's error consumer receives it.
     */
    fun sendEcommercePasswordReset(): Single<Boolean> {
        val accessToken = sessionManager.accessToken
        if(accessToken == null || !accessToken.isValid) {
            return Single.error(IllegalStateException("Cannot get valid access token from session manager"))
        }

        val authHeader = RequestHelper.getAuthHeader(accessToken) ?: return Single.error(IllegalStateException("selectedMarket is null"))
        val tenant = selectedMarket?.marketId ?: return Single.error(IllegalStateException("selectedMarket is null"))
        val username = username.get() ?: return Single.error(IllegalStateException("selectedMarket is null"))

        val url = InitialScreens.get().urlInteractor.getEcommerceAccountSendTemporaryPasswordUrl(tenant, username)

        return InitialScreens.get().backendLibrary.getForgotPasswordEC(url, authHeader)
    }

    fun alreadyHaveEmail() {
        proceedWithUsername()
    }

    /**
     * Chooses the flow from the selected market. Ecommerce looks up the account for the typed
     * login string and only then asks for a temporary password. The eshop path makes one call to a
     * URL built from the market id and the username.
     */
    fun requestPasswordReset(): Single<Boolean> {
        val market = selectedMarket ?: return Single.error(NullPointerException("selected market is null"))
        val tenant = market.marketId ?: return Single.error(IllegalStateException("selectedMarket is null"))

        if(selectedMarket?.isEcommerce == true) { // ecommerce

            // username can be email or consultant
            val credential = CredentialsModel().apply {
                loginString = username.get()
                this.tenant = tenant
            }

            // get access token
            val appAccessToken = sessionManager.accessToken ?: return Single.error(NullPointerException("AccessToken is null"))

            return InitialScreens.get().backendLibrary
                    .getAccountInfoByUser(credential, appAccessToken)
                    .flatMap(ForgotPasswordResponseMapper(credential, this))
        } else { // eshop
            val url = InitialScreens.get().urlInteractor.getEshopApiUrl(tenant) + InitialScreens.get().urlInteractor.eshopApiForgot+ username.get()

            // UAT, PAT and STG get the test-environment headers; any other environment sends an
            // empty header map.
            val headers: MutableMap<String, String> = when {
                InitialScreens.get().environment == EnvironmentEnum.UAT -> RequestHelper.getTestEnvHeaders()
                InitialScreens.get().environment == EnvironmentEnum.PAT -> RequestHelper.getTestEnvHeaders()
                InitialScreens.get().environment == EnvironmentEnum.STG -> RequestHelper.getTestEnvHeaders()
                else -> HashMap()
            }
            return InitialScreens.get().backendLibrary.getForgotPassword(url, headers)
        }
    }


    // Restores the saved username if it was stored less than a day ago
    @Synchronized
    fun restoreUsername() {
        if (sharedPreferencesRepository.hasUsername()) {
            val timestamp = sharedPreferencesRepository.getUsernameTimestamp()
            // 24 * 60 * 60 * 1000 = 86,400,000 ms, so a username saved 23 hours ago is restored
            // and one saved 25 hours ago is ignored, leaving the field unchanged.
            if(System.currentTimeMillis() - timestamp < 24 * 60 * 60 * 1000L) {
                username.set(sharedPreferencesRepository.getUsername())
            }
        }
    }

    /**
     * Saves the username only when it is non-null, but posts to moveToSecondStep in either case,
     * so observers can receive null.
     */
    fun proceedWithUsername() {
        username.get()?.let {
            saveUsername(it)
        }
        moveToSecondStep.postValue(username.get())
    }

    fun openMarketSelection() {
        replaceFragment.postValue(Pair(MarketSelectionFragment::class.java, false))
    }

    fun postSuccessDialog() {
        // The market is checked when the dialog button is clicked, not when the dialog is posted.
        // Ecommerce continues to the second step with the username; other markets go back.
        showSuccessDialog.postValue(DialogInterface.OnClickListener { _, _ ->
            if(selectedMarket?.isEcommerce == true) {
                username.get()?.let { saveUsername(it) }
                proceedWithUsername()
            } else {
                back()
            }
        })
    }

    /**
     * The username is reset to "" before the argument is applied. Assigning selectedMarket
     * afterwards runs its setter, which may replace that username with one saved within the last
     * day.
     */
    fun init(username: String?) {
        this.username.set("")
        username?.let { this.username.set(it) }

        selectedMarket = sessionManager.marketItem
        // Repeats the flag the setter already set, and forces it to false when the session has no
        // market, a case the setter leaves untouched.
        isEcommerce.set(selectedMarket != null && selectedMarket?.isEcommerce == true)
    }

    @Synchronized
    fun recover() {
        // The idling counter is raised for the whole request. The empty-username return and both
        // failure paths lower it again; the success path does not lower it within this method.
        EspressoIdlingResource.increment()
        // Only an empty string is rejected here; a null username goes on to the request.
        if(username.get()?.isEmpty() == true) {
            Util.translateAndShowToast(getContext(), R.string.error_alert_consultant_number)
            EspressoIdlingResource.decrement()
            return
        }

        hideKeyboardLd.postValue(null)
        showProgressDialog()

        subscribeSingle(requestPasswordReset(), Consumer { success ->
            dismissProgressDialog()
            if (success) {
                postSuccessDialog()
            } else {
                EspressoIdlingResource.decrement()
                if(selectedMarket?.isEcommerce == true) {
                    showErrorMessage(R.string.txt_alert_ecommerce_forgot_failed)
                } else {
                    showErrorMessage(R.string.txt_alert_forgot_failed)
                }
            }
        }, Consumer { t ->
            dismissProgressDialog()
            EspressoIdlingResource.decrement()
            // Known account exceptions get specific messages, an IOException is reported as a
            // connection problem, and any other throwable falls to the generic server error.
            when {
                t is UserNotActivatedException -> showErrorMessage(R.string.error_alert_restore_user_not_enabled)
                t is UserNotFoundException -> showErrorMessage(R.string.txt_alert_ecommerce_forgot_failed)
                t is IOException -> showErrorMessage(R.string.error_alert_restore_connection)
                else -> showErrorMessage(R.string.error_alert_restore_server)
            }
        })
    }

    fun saveUsername(username: String) {
        sharedPreferencesRepository.setUsername(username)
    }

    fun showErrorMessage(stringId: Int) {
        showErrorDialog.postValue(stringId)
    }

}
