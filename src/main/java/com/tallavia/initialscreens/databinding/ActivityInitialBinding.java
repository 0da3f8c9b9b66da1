/*
 * Abstract data binding class for the activity_initial layout, exposing its video frame,
 * background image and background video views plus the bound InitialViewModel. The inflate
 * overloads and bind turn a layout or an existing view tree into an instance through
 * ViewDataBinding, and ActivityInitialBindingImpl supplies setViewModel, which stores the model
 * and schedules a rebind.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.view.BackgroundTextureView;
import com.tallavia.initialscreens.viewmodel.InitialViewModel;

public abstract class ActivityInitialBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideoActivity;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final BackgroundTextureView tvBackgroundVideo;

  /**
   * Read it through getViewModel and write it only through setViewModel, because assigning the
   * field directly sets no dirty bit in ActivityInitialBindingImpl and triggers no rebind.
   */
  @Bindable
  public InitialViewModel mViewModel;

  public ActivityInitialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flVideoActivity, ImageView ivBackgroundImage,
      BackgroundTextureView tvBackgroundVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoActivity = flVideoActivity;
    this.ivBackgroundImage = ivBackgroundImage;
    this.tvBackgroundVideo = tvBackgroundVideo;
  }

  public abstract void setViewModel(@Nullable InitialViewModel viewModel);

  @Nullable
  public InitialViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil's default component to the deprecated
    // ones, so every path ends in inflateInternal with R.layout.activity_initial.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInitialBinding>inflateInternal(inflater, R.layout.activity_initial, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root unattached.
    return ViewDataBinding.<ActivityInitialBinding>inflateInternal(inflater, R.layout.activity_initial, null, false, component);
  }

  public static ActivityInitialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInitialBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that is already inflated instead of inflating a new one.
    return (ActivityInitialBinding)bind(component, view, R.layout.activity_initial);
  }
}
