/*
 * Declares the binding for the onboarding_dot layout: it holds the dot ImageView plus bindable
 * position and viewModel values, and leaves both setters to a subclass that schedules rebinds. The
 * static inflate and bind helpers create an instance for R.layout.onboarding_dot or attach one to
 * an existing view, using the default binding component when none is given.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.viewmodel.OnboardingViewModel;

public abstract class OnboardingDotBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivOnboardingDot;

    @Bindable
    public int mPosition;

    @Bindable
    public OnboardingViewModel mViewModel;

    public OnboardingDotBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivOnboardingDot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivOnboardingDot = ivOnboardingDot;
    }

    public int getPosition() {
        return (int) mPosition;
    }

    public abstract void setPosition(int position);

    @Nullable
    public OnboardingViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    @NonNull
    public static OnboardingDotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot true, the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OnboardingDotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<OnboardingDotBinding>inflateInternal(inflater, R.layout.onboarding_dot, root, attachToRoot, component);
    }

    @NonNull
    public static OnboardingDotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OnboardingDotBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the view is returned detached and no
        // parent's layout params are applied.
        return ViewDataBinding.<OnboardingDotBinding>inflateInternal(inflater, R.layout.onboarding_dot, null, false, component);
    }

    public static OnboardingDotBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OnboardingDotBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (OnboardingDotBinding)bind(component, view, R.layout.onboarding_dot);
    }
}
