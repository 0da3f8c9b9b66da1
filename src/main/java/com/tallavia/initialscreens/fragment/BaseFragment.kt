/*
 * Base for fragments that pair a view model with a data-bound layout, resolved from the subclass's
 * generic type arguments. In onCreate it builds the view model scoped to the fragment and then
 * calls onViewModelCreated, so the default observers of the view model's LiveData are registered
 * before onCreateView binds the layout. Those observers turn view model events into UI actions:
 * the spinner dialog, hiding the keyboard, going back and error dialogs. The spinner dialog is
 * created lazily, and it is dismissed and dropped when the view is destroyed.
 */
package com.tallavia.initialscreens.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tallavia.initialscreens.BR
import com.tallavia.initialscreens.InitialScreens
import com.tallavia.initialscreens.espresso.EspressoIdlingResource
import com.tallavia.initialscreens.util.OnDialogClicked
import com.tallavia.initialscreens.util.Util
import com.tallavia.initialscreens.view.SpinnerDialog
import com.tallavia.initialscreens.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Base class for all fragments.
 */
abstract class BaseFragment<V : BaseViewModel, B : ViewDataBinding> : Fragment() {

  private var progressDialog: SpinnerDialog? = null

  var viewModel: V? = null

  //this property is null when using espresso tests and default data binding is not used
  var dataBinding: B? = null

  @LayoutRes
  abstract fun getLayoutId(): Int

  @DrawableRes
  abstract fun getBackgroundDrawable(): Int

  /**
   * Provide custom fragment/activity behavior in case that back button was pressed
   */
  abstract fun tryToGoBack(): Boolean

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)


    // The concrete class must extend BaseFragment directly with concrete type arguments, otherwise
    // this cast fails; the first argument is taken as the view model class.
    val genericSuperclass = javaClass.genericSuperclass as ParameterizedType
    val arguments = genericSuperclass.actualTypeArguments
    if (arguments.isNotEmpty()) {
      @Suppress("UNCHECKED_CAST")
      val viewModelClass = arguments.first() as? Class<V>
      if (viewModelClass != null) {
        viewModel = ViewModelProviders.of(this).get(viewModelClass)
        // Runs during onCreate, so subclasses overriding it must call super to keep the default
        // observers.
        onViewModelCreated()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // In the testing path dataBinding stays null and BR.viewModel is never set, so subclasses must
    // tolerate a null binding.
    if (InitialScreens.isTesting) { // espresso tests inflate the layout without data binding
      return inflater.inflate(getLayoutId(), null)
    } else {
      dataBinding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
      // The layout must declare a variable named viewModel for this to bind; the value may be
      // null.
      dataBinding?.setVariable(BR.viewModel, viewModel)

      onDataBindingCreated()

      return dataBinding?.root
    }
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    if (isVisibleToUser) {
      viewModel?.onViewVisible()
    } else {
      viewModel?.onViewHidden()
    }
  }

  private fun observeViewModel() {
    // Only true shows the dialog; false or null dismisses it.
    viewModel?.spinnerDialogShownLd?.observe(this, Observer {
      if (it == true) {
        showProgressDialog()
      } else {
        dismissProgressDialog()
      }
    })

    viewModel?.hideKeyboardLd?.observe(this, Observer {
      Util.hideKeyboardAndClearFocus(activity)
    })

    viewModel?.onBackPressedLd?.observe(this, Observer {
      // Counted as busy until a fragment's onResume calls decrement, as ChooseModeFragment does.
      EspressoIdlingResource.increment()
      activity?.onBackPressed()
    })

    viewModel?.showErrorDialogLd?.observe(this, Observer {
      // The pair's second value is the click callback and the dialog appears only when it is
      // present; a null first value counts as not a server error.
      it?.second?.let { second ->
        showErrorDialog(it.first, second)
      }
    })

  }

  open fun onDataBindingCreated() {
    //empty, used by subclasses
  }

  open fun onViewModelCreated() {
    //default behavior
    observeViewModel()
  }

  fun showErrorDialog(serverError: Boolean?, onDialogClicked: OnDialogClicked) {
    activity?.let {
      Util.showErrorDialog(serverError == true, it, onDialogClicked)
    }
  }

  fun showProgressDialog() {
    // Created once and reused for later shows, until onDestroyView clears it.
    if (progressDialog == null) {
      progressDialog = SpinnerDialog(context)
    }
    activity?.let {
      if (!it.isFinishing) {
        // A show attempt that the window manager rejects for a bad token is ignored.
        try {
          progressDialog?.show()
        } catch (e: WindowManager.BadTokenException) {
        }
      }
    }
  }

  fun dismissProgressDialog() {
    progressDialog?.dismiss()
  }

  override fun onDestroyView() {
    // Dismissing before dropping the reference keeps the dialog from outliving the view.
    dismissProgressDialog()
    progressDialog = null
    super.onDestroyView()
  }
}
