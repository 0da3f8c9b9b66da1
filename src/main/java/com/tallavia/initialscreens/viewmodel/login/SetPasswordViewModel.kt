/*
 * Backs a set-password screen whose two-way bound fields hold the temporary, new and confirm
 * passwords. resetPassword checks them locally, takes the username from preferences if none is
 * set, and reads the tenant and access token from the session manager. It then subscribes to the
 * backend reset call. Results reach the view only as string resource IDs on three LiveData
 * channels: toast, success dialog and error dialog. The progress dialog opens before the session
 * lookups, and each failure branch, the success action or errorHandler closes it.
 */
package com.tallavia.initialscreens.viewmodel.login

import android.app.Application
import android.util.Log
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.data.repository.SharedPreferencesRepository
import com.tallavia.initialscreens.ext.capitalizeWord
import com.tallavia.initialscreens.libs.oriflamebackend.api.RequestHelper
import com.tallavia.initialscreens.libs.oriflamebackend.api.error.PasswordResetError
import com.tallavia.initialscreens.libs.oriflamebackend.model.forgot.ResetPasswordTo
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken
import com.tallavia.initialscreens.libs.translations.Translator
import com.tallavia.initialscreens.manager.SessionManager
import com.tallavia.initialscreens.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer
import java.io.IOException
import javax.inject.Inject

class SetPasswordViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var sharedPreferencesRepository: SharedPreferencesRepository

    /**
     * May be set by the caller beforehand; resetPassword overwrites it from preferences when it is
     * null or blank.
     */
    var username: String? = null

    val titleText: ObservableField<String> = ObservableField()
    /**
     * These carry resource IDs, not text; postValue allows posting from any thread, and if several
     * values are posted before the main thread runs, observers see only the last.
     */
    val translateAndShowToastLd: MutableLiveData<Int> = MutableLiveData()
    val translateAndShowSuccessDialogLd: MutableLiveData<Int> = MutableLiveData()
    val translateAndShowErrorDialogLd: MutableLiveData<Int> = MutableLiveData()
    val etTempPassword: ObservableField<String> = ObservableField()
    val etNewPassword: ObservableField<String> = ObservableField()
    val etConfirmPassword: ObservableField<String> = ObservableField()
    /**
     * Holds a drawable resource ID for the error icon, with 0 meaning no icon; only
     * validateConfirmPassword writes it.
     */
    val errorShown: ObservableInt = ObservableInt(0)
    val hasBackgroundResource: ObservableBoolean = ObservableBoolean(InitialScreens.get().hasBackgroundResource())

    private val logTag: String = "SetPasswordViewModel"

    init {
        // If libraryComponent is null, injection is skipped, and reading the lateinit properties
        // later throws UninitializedPropertyAccessException.
        Builder.libraryComponent?.inject(this)

        // Set title text
        val title: String = Translator.get().getString(R.string.lbl_reset_password_ec_title)
        titleText.set(title.capitalizeWord())
    }

    /**
     * Example: new "abc " and confirm " abc" both trim to "abc", so the icon is cleared and true
     * is returned.
     */
    fun validateConfirmPassword(): Boolean {
        val confirm = etConfirmPassword.get()?.trim()
        // A null confirm field counts as valid. Only a non-null trimmed value that differs from
        // the trimmed new-password field sets the error.
        val errCondition: Boolean = (confirm != null) && (confirm != etNewPassword.get()?.trim())
        if (errCondition) {
            errorShown.set(R.drawable.ic_error)
            return false
        }
        errorShown.set(0)
        return true
    }

    /**
     * The checks run in this order: empty fields, minimum length, confirm match, then session
     * data; the first failure posts one message and stops.
     */
    fun resetPassword() {
        val newPassword = etNewPassword.get()?.trim()
        val currentPassword = etTempPassword.get()?.trim()

        // Validate passwords are not empty
        if (newPassword.isNullOrEmpty() || currentPassword.isNullOrEmpty()) {
            translateAndShowToastLd.postValue(R.string.error_alert_password)
            return
        }

        // Validate passwords have appropriate length
        if ((newPassword != null && newPassword.length < 3) || (currentPassword != null && currentPassword.length < 3)) {
            // Example: a trimmed new password "ab" has length 2, so this toast is posted even when
            // the temporary password is long enough.
            translateAndShowToastLd.postValue(R.string.error_alert_password2)
            return
        }

        // Validate confirm password matches new password
        if (!validateConfirmPassword()) return

        // Init username if not set
        if (username.isNullOrBlank()) username = sharedPreferencesRepository.getUsername()

        // Get tenant
        showProgressDialog()
        // The progress dialog is already showing, so each else branch below must dismiss it.
        val tenant = sessionManager.tenant
        if (tenant != null) {

            // Get username
            val username = username?.trim()
            // This is null only if both the field and the stored preference were null; a blank
            // stored value passes on as an empty string.
            if (username != null) {

                // Build url
                val url: String = InitialScreens.get().urlInteractor.getResetPasswordUrl(tenant)
                val token: AccessToken? = sessionManager.accessToken
                // The safe call makes a null token count as invalid, which leads to the error
                // dialog at the outer else without a log entry.
                if (token?.isValid() == true) {
                    val authHeader = RequestHelper.getAuthHeader(token)
                    if (authHeader != null) {

                        // Send reset password request
                        val body = ResetPasswordTo(currentPassword, newPassword)
                        // On completion ResetPasswordSuccessAction runs, and on failure
                        // errorHandler runs; each dismisses the progress dialog before posting its
                        // message.
                        subscribeCompletable(
                            completable = InitialScreens.get().backendLibrary.resetPassword(url, authHeader, username, body),
                            action = ResetPasswordSuccessAction(url, username, tenant, this, currentPassword, newPassword),
                            throwableAction = errorHandler
                        )

                    } else {
                        Log.e(logTag, "AccessToken is invalid", IllegalStateException("AccessToken is invalid"))
                        dismissProgressDialog()
                        translateAndShowErrorDialogLd.postValue(R.string.error_alert_unknown)
                    }
                } else {
                    dismissProgressDialog()
                    translateAndShowErrorDialogLd.postValue(R.string.error_alert_unknown)
                }
            } else {
                Log.e(logTag, "Cannot get username", IllegalStateException("Cannot get username"))
                dismissProgressDialog()
                translateAndShowErrorDialogLd.postValue(R.string.error_alert_unknown)
            }
        } else {
            Log.e(logTag, "Cannot get market ID", IllegalStateException("Cannot get market ID from session manager"))
            dismissProgressDialog()
            translateAndShowErrorDialogLd.postValue(R.string.error_alert_unknown)
        }

    }

    /**
     * This property is initialised during construction, so it is set before resetPassword can pass
     * it to subscribeCompletable.
     */
    private val errorHandler = Consumer<Throwable> { error ->
        dismissProgressDialog()
        // The branches are tested in order; only network IOExceptions and PasswordResetError get
        // specific messages, and every other error shows the generic server toast.
        when (error) {
            is IOException -> translateAndShowToastLd.postValue(R.string.error_alert_restore_connection)
            is PasswordResetError -> translateAndShowErrorDialogLd.postValue(R.string.txt_alert_ecommerce_reset_failed)
            else -> translateAndShowToastLd.postValue(R.string.error_alert_restore_server)
        }
    }

}
