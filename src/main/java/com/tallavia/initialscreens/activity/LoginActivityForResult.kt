/*
 * Runs login as an activity for result. The market item comes from the launching intent. If an
 * item is found, the ViewModel is set up with it. Without one, the ViewModel reports an error. The
 * activity observes the ViewModel's LiveData, and each value drives one action. A result value is
 * mapped to an activity result code and finishes the activity. A start value opens LoginFragment.
 * An error value shows an error dialog.
 */
package com.tallavia.initialscreens.activity

import androidx.lifecycle.Observer
import com.tallavia.initialscreens.Builder
import com.tallavia.initialscreens.R
import com.tallavia.initialscreens.domain.usecase.MapLoginResultToActivityResultUseCase
import com.tallavia.initialscreens.domain.usecase.MarketItemIntentUseCase
import com.tallavia.initialscreens.fragment.login.LoginFragment
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.util.routing.Router
import com.tallavia.initialscreens.viewmodel.login.LoginActivityViewModel
import javax.inject.Inject

class LoginActivityForResult : BaseActivity<LoginActivityViewModel>() {
    override val layoutId = R.layout.activity_login_for_result

    @Inject
    lateinit var mapLoginResultToActivityResultUseCase: MapLoginResultToActivityResultUseCase
    @Inject
    lateinit var marketItemIntentUseCase: MarketItemIntentUseCase
    @Inject
    lateinit var router: Router

    /**
     * Injected in the constructor, unlike InitialActivity. As a result, the router is ready when
     * BaseActivity.onCreate calls onViewModelCreated.
     */
    init {
        Builder.libraryComponent?.inject(this)
    }

    override fun onBackPressed() {
        // With only one fragment on the back stack, back closes the activity rather than leaving
        // it empty.
        if (supportFragmentManager.backStackEntryCount == 1) finish()
        else super.onBackPressed()
    }

    private fun observeLiveData() {
        viewModel?.result?.observe(this, Observer {
            // A null value is ignored, so no result is set and the activity stays open.
            val (loginResult, intent) = it ?: return@Observer
            // The mapped login result becomes the result code, and the paired intent is returned
            // as the result data.
            setResult(mapLoginResultToActivityResultUseCase.map(loginResult), intent)
            finish()
        })

        viewModel?.start?.observe(this, Observer {
            router.replaceFragment(LoginFragment::class.java, true)
        })

        viewModel?.showErrorDialogLd?.observe(this, Observer {
            val (showError, onDialogClicked) = it
            Util.showErrorDialog(showError, this, onDialogClicked)
        })
    }

    override fun onViewModelCreated() {
        super.onViewModelCreated()

        router.activity = this

        val marketItem = marketItemIntentUseCase.loadFromIntent(intent)

        // Both branches observe only after setup or onError. LiveData hands the latest value to a
        // new observer once it is active, so values set during those calls are still delivered.
        when {
            marketItem != null -> {
                viewModel?.setup(marketItem)
                observeLiveData()
            }
            else -> {
                viewModel?.onError()
                observeLiveData()
            }
        }
    }
}
