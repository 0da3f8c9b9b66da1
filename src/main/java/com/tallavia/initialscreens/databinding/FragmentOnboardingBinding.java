/*
 * Declares the onboarding screen's binding, which holds final references to seven layout views and
 * the bound OnboardingViewModel. Its static factories either inflate the fragment_onboarding
 * layout or bind an existing view to it. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which do the work, and
 * setViewModel is left to a subclass.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel;

public abstract class FragmentOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imOnboardingBack;

  @NonNull
  public final LinearLayout llOnboardingGoToLogin;

  @NonNull
  public final LinearLayout llOnboardingViewPagerIndicatorContainer;

  @NonNull
  public final RelativeLayout rlOnboardingViewPagerIndicatorWrapper;

  @NonNull
  public final TextView twOnboardingGoToLogin;

  @NonNull
  public final ViewPager vpOnboarding;

  @NonNull
  public final View vwOnboardingWhiteDivider;

  /**
   * Holds the last view model given to setViewModel, and stays null until one is set. getViewModel
   * returns it as is.
   */
  @Bindable
  public OnboardingViewModel mViewModel;

  /**
   * The view references are assigned once here and never change; _localFieldCount tells the base
   * class how many observable fields the subclass may register.
   */
  public FragmentOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imOnboardingBack, LinearLayout llOnboardingGoToLogin,
      LinearLayout llOnboardingViewPagerIndicatorContainer,
      RelativeLayout rlOnboardingViewPagerIndicatorWrapper, TextView twOnboardingGoToLogin,
      ViewPager vpOnboarding, View vwOnboardingWhiteDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imOnboardingBack = imOnboardingBack;
    this.llOnboardingGoToLogin = llOnboardingGoToLogin;
    this.llOnboardingViewPagerIndicatorContainer = llOnboardingViewPagerIndicatorContainer;
    this.rlOnboardingViewPagerIndicatorWrapper = rlOnboardingViewPagerIndicatorWrapper;
    this.twOnboardingGoToLogin = twOnboardingGoToLogin;
    this.vpOnboarding = vpOnboarding;
    this.vwOnboardingWhiteDivider = vwOnboardingWhiteDivider;
  }

  public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

  @Nullable
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component to the overload that inflates with no parent, so the new
    // view tree is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is fixed to R.layout.fragment_onboarding. attachToRoot decides whether the
    // inflated tree is added to root.
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingBinding>inflateInternal(inflater, R.layout.fragment_onboarding, null, false, component);
  }

  public static FragmentOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated, using the same layout id as inflate, and casts
    // the result to this binding type.
    return (FragmentOnboardingBinding)bind(component, view, R.layout.fragment_onboarding);
  }
}
