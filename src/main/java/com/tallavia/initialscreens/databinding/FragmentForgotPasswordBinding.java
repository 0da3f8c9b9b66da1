/*
 * Holds typed view references and a view-model slot for the forgot-password layout;
 * FragmentForgotPasswordBindingImpl fills them in and implements setViewModel. The static helpers
 * return an instance in one of two ways: by inflating fragment_forgot_password, optionally into a
 * parent, or by wrapping a view already inflated from it. Each uses the default binding component
 * when none is passed.
 */
package com.tallavia.initialscreens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.view.EditTextWithWhiteLine;
import com.tallavia.initialscreens.viewmodel.login.ForgotViewModel;

public abstract class FragmentForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditTextWithWhiteLine etUser;
    @NonNull
    public final ImageView imOnboardingBack;
    @NonNull
    public final TextView tvAlready;
    @NonNull
    public final TextView twConsultantNumber;
    @Bindable
    public ForgotViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register. The four views
     * arrive already cast from the subclass's bindings array.
     */
    public FragmentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditTextWithWhiteLine etUser
        , ImageView imOnboardingBack
        , TextView tvAlready
        , TextView twConsultantNumber
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etUser = etUser;
        this.imOnboardingBack = imOnboardingBack;
        this.tvAlready = tvAlready;
        this.twConsultantNumber = twConsultantNumber;
    }
    public abstract void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel);

    @Nullable
    public com.tallavia.initialscreens.viewmodel.login.ForgotViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * parent and attachToRoot behave as for LayoutInflater.inflate. A null parent with
     * attachToRoot false returns a tree that is not attached.
     */
    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload takes an explicit component instead of the default one.
     */
    @NonNull
    @Deprecated
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentForgotPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_password, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout params on the root element are not applied until the view
     * is added to a parent.
     */
    @NonNull
    public static FragmentForgotPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentForgotPasswordBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_forgot_password, null, false, component);
    }
    /**
     * Returns the binding for a view already inflated from fragment_forgot_password, using the
     * default component.
     */
    public static FragmentForgotPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentForgotPasswordBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentForgotPasswordBinding)bind(component, view, com.tallavia.initialscreens.R.layout.fragment_forgot_password);
    }
}
