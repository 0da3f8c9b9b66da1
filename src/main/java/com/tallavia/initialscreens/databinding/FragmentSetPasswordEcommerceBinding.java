/*
 * Declares the binding for the set-password layout, with final references to three
 * EditTextWithWhiteLine inputs, a back image, a container and a title, plus the bound
 * SetPasswordViewModel. Static factories inflate R.layout.fragment_set_password_ecommerce or bind
 * an existing view. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones, which do the work.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.view.EditTextWithWhiteLine;
import com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel;

public abstract class FragmentSetPasswordEcommerceBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithWhiteLine etConfirmPassword;

  @NonNull
  public final EditTextWithWhiteLine etNewPassword;

  @NonNull
  public final EditTextWithWhiteLine etTempPassword;

  @NonNull
  public final ImageView imOnboardingBack;

  @NonNull
  public final RelativeLayout rlSetPassword;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the value last given to setViewModel, which a subclass implements; getViewModel returns
   * it and may return null.
   */
  @Bindable
  public SetPasswordViewModel mViewModel;

  /**
   * Each view reference is set once here. _localFieldCount is handed to the base class as the
   * number of observable fields a subclass may register.
   */
  public FragmentSetPasswordEcommerceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithWhiteLine etConfirmPassword,
      EditTextWithWhiteLine etNewPassword, EditTextWithWhiteLine etTempPassword,
      ImageView imOnboardingBack, RelativeLayout rlSetPassword, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.etTempPassword = etTempPassword;
    this.imOnboardingBack = imOnboardingBack;
    this.rlSetPassword = rlSetPassword;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SetPasswordViewModel viewModel);

  @Nullable
  public SetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSetPasswordEcommerceBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload below, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSetPasswordEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in inflateInternal with this fixed layout id, and attachToRoot
    // decides whether the new view tree is added to root.
    return ViewDataBinding.<FragmentSetPasswordEcommerceBinding>inflateInternal(inflater, R.layout.fragment_set_password_ecommerce, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSetPasswordEcommerceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetPasswordEcommerceBinding>inflateInternal(inflater, R.layout.fragment_set_password_ecommerce, null, false, component);
  }

  public static FragmentSetPasswordEcommerceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetPasswordEcommerceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view under the same layout id and casts the result to this binding
    // type.
    return (FragmentSetPasswordEcommerceBinding)bind(component, view, R.layout.fragment_set_password_ecommerce);
  }
}
