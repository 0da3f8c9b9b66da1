/*
 * Abstract data binding class for the activity_login_for_result layout, holding its video frame,
 * background image and background texture view together with the bound LoginActivityViewModel.
 * Instances come from the inflate overloads or from bind, all routed through ViewDataBinding with
 * R.layout.activity_login_for_result. ActivityLoginForResultBindingImpl implements setViewModel,
 * which marks the model dirty and asks for a rebind so the views follow the model.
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
import com.tallavia.initialscreens.viewmodel.login.LoginActivityViewModel;

public abstract class ActivityLoginForResultBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flVideoActivity;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final BackgroundTextureView tvBackgroundVideo;

  /**
   * Change this field only via setViewModel; a direct assignment skips the dirty bit in
   * ActivityLoginForResultBindingImpl, so the views would not be refreshed.
   */
  @Bindable
  public LoginActivityViewModel mViewModel;

  public ActivityLoginForResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flVideoActivity, ImageView ivBackgroundImage,
      BackgroundTextureView tvBackgroundVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flVideoActivity = flVideoActivity;
    this.ivBackgroundImage = ivBackgroundImage;
    this.tvBackgroundVideo = tvBackgroundVideo;
  }

  public abstract void setViewModel(@Nullable LoginActivityViewModel viewModel);

  @Nullable
  public LoginActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginForResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates, so the deprecated overload does
    // the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginForResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginForResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginForResultBinding>inflateInternal(inflater, R.layout.activity_login_for_result, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginForResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<ActivityLoginForResultBinding>inflateInternal(inflater, R.layout.activity_login_for_result, null, false, component);
  }

  public static ActivityLoginForResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginForResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing activity_login_for_result view tree and casts the result to this type.
    return (ActivityLoginForResultBinding)bind(component, view, R.layout.activity_login_for_result);
  }
}
