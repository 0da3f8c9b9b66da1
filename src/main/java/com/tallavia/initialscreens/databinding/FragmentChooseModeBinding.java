/*
 * Abstract data binding class for the fragment_choose_mode layout, holding the nine views it
 * exposes by id, among them the guest and sign-in buttons, the back image, the terms text and the
 * become-consultant text with its underline, plus the bound ChooseModeViewModel. Instances come
 * from the inflate overloads or from bind, each going through ViewDataBinding with
 * R.layout.fragment_choose_mode. A subclass must implement setViewModel, the only intended way to
 * change the model.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.viewmodel.ChooseModeViewModel;

public abstract class FragmentChooseModeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChooseModeGuest;

  @NonNull
  public final Button btnChooseModeSignin;

  @NonNull
  public final ImageView imOnboardingBack;

  @NonNull
  public final LinearLayout llBecomeConsultantWrapper;

  @NonNull
  public final LinearLayout llChooseModeWrapper;

  @NonNull
  public final RelativeLayout rlChooseModeRoot;

  @NonNull
  public final TextView tvBecomeConsultant;

  @NonNull
  public final TextView twTerms;

  /**
   * Typed as plain View, so only View methods are available on the underline without a cast.
   */
  @NonNull
  public final View vwBecomeConsultantUnderline;

  /**
   * Only setViewModel should change this field; getViewModel returns it as stored, which is null
   * until a model is set.
   */
  @Bindable
  public ChooseModeViewModel mViewModel;

  public FragmentChooseModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChooseModeGuest, Button btnChooseModeSignin, ImageView imOnboardingBack,
      LinearLayout llBecomeConsultantWrapper, LinearLayout llChooseModeWrapper,
      RelativeLayout rlChooseModeRoot, TextView tvBecomeConsultant, TextView twTerms,
      View vwBecomeConsultantUnderline) {
    // The views are stored exactly as passed; the @NonNull annotations are not checked here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChooseModeGuest = btnChooseModeGuest;
    this.btnChooseModeSignin = btnChooseModeSignin;
    this.imOnboardingBack = imOnboardingBack;
    this.llBecomeConsultantWrapper = llBecomeConsultantWrapper;
    this.llChooseModeWrapper = llChooseModeWrapper;
    this.rlChooseModeRoot = rlChooseModeRoot;
    this.tvBecomeConsultant = tvBecomeConsultant;
    this.twTerms = twTerms;
    this.vwBecomeConsultantUnderline = vwBecomeConsultantUnderline;
  }

  public abstract void setViewModel(@Nullable ChooseModeViewModel viewModel);

  @Nullable
  public ChooseModeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so both inflate paths end in
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseModeBinding>inflateInternal(inflater, R.layout.fragment_choose_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChooseModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned detached from any
    // ViewGroup.
    return ViewDataBinding.<FragmentChooseModeBinding>inflateInternal(inflater, R.layout.fragment_choose_mode, null, false, component);
  }

  public static FragmentChooseModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a fragment_choose_mode view tree that is already inflated instead of creating a new
    // one, and casts the result to this type.
    return (FragmentChooseModeBinding)bind(component, view, R.layout.fragment_choose_mode);
  }
}
