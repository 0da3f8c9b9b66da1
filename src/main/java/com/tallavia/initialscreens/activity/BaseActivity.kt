/*
 * Base for the library's activities. It finds the ViewModel class from the subclass's generic type
 * argument, creates it through ViewModelProviders and binds it to the layout under the viewModel
 * binding variable. onCreate runs in a fixed order: onViewModelCreated, then the data-bound
 * content view, then onDataBindingCreated, all before super.onCreate. The base onViewModelCreated
 * subscribes to the ViewModel's spinner, keyboard and back LiveData. In testing mode only the
 * plain layout is set, with no ViewModel or binding.
 */
package com.tallavia.initialscreens.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tallavia.initialscreens.BR
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.fragment.BaseFragment
import com.tallavia.initialscreens.libs.translations.CustomInflaterFactory2
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.view.SpinnerDialog
import com.tallavia.initialscreens.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<V : BaseViewModel> : AppCompatActivity() {

    abstract val layoutId: Int

    var dataBinding: ViewDataBinding? = null

    var viewModel: V? = null

    private var progressDialog: SpinnerDialog? = null

    open fun onViewModelCreated() {
        observeViewModel()
    }

    open fun onDataBindingCreated() {

    }

    private fun observeViewModel() {
        // True shows the spinner; false or null dismisses it.
        viewModel?.spinnerDialogShownLd?.observe(this, Observer {
            if (it == true) showProgressDialog()
            else dismissProgressDialog()
        })

        viewModel?.hideKeyboardLd?.observe(this, Observer {
            Util.hideKeyboardAndClearFocus(this)
        })

        viewModel?.onBackPressedLd?.observe(this, Observer {
            onBackPressed()
        })
    }

    fun showProgressDialog() {
        // Created once and reused for later shows.
        if (progressDialog == null) progressDialog = SpinnerDialog(this)

        if (!isFinishing) {
            // show throws BadTokenException when the window is no longer attached; the spinner is
            // then simply not shown.
            try {
                progressDialog?.show()
            } catch (e: WindowManager.BadTokenException) {

            }
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        InitialScreens.get(this)

        // Installed before setContentView and super.onCreate so every view of this activity is
        // inflated through the custom factory.
        LayoutInflaterCompat.setFactory2(LayoutInflater.from(this), CustomInflaterFactory2(this))

        if (InitialScreens.isTesting) {
            // no viewModel and ViewDataBinding (required for Espresso testing)
            setContentView(layoutId)
        } else {
            // Reads the type argument of the direct superclass. This only works when the concrete
            // activity extends BaseActivity<SomeViewModel> itself; otherwise the cast throws
            // ClassCastException.
            val genericSuperclass = javaClass.genericSuperclass as ParameterizedType

            val types = genericSuperclass.actualTypeArguments

            if (types.isNotEmpty()) {
                (types[0] as? Class<V>)?.let {
                    viewModel = ViewModelProviders.of(this).get(it)
                    // Runs before the content view exists, so overrides see viewModel but
                    // dataBinding is still null.
                    onViewModelCreated()
                    dataBinding = DataBindingUtil.setContentView(this, layoutId)
                    dataBinding?.setVariable(BR.viewModel, viewModel)

                    onDataBindingCreated()
                }
            }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // A visible BaseFragment gets the first chance at back; if its tryToGoBack returns true,
        // the press is consumed.
        supportFragmentManager.fragments.forEach {
            if (it.isVisible && (it as? BaseFragment<*, *>)?.tryToGoBack() == true) {
                return
            }
        }

        // Marks the app busy for Espresso before the default back handling runs.
        EspressoIdlingResource.increment()

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 666 && resultCode == RESULT_OK) {
            finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dismissing here keeps the dialog from outliving the visible activity.
     */
    override fun onStop() {
        dismissProgressDialog()
        super.onStop()
    }
}
