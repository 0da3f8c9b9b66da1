/*
 * Holds typed references to the eight views the login layout exposes, plus its LoginViewModel
 * slot. A concrete subclass passes the views in through the constructor and implements
 * setViewModel. The static inflate and bind helpers return an instance for fragment_login in two
 * ways: by inflating it, with an optional parent, or by wrapping an already inflated view. Each
 * uses the default binding component when none is given.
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
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.view.EditTextWithWhiteLine;
import com.tallavia.initialscreens.viewmodel.login.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView becomeConsultant;
    @NonNull
    public final EditTextWithWhiteLine etPassword;
    @NonNull
    public final EditTextWithWhiteLine etUser;
    @NonNull
    public final RelativeLayout fragmentLogin;
    @NonNull
    public final ImageView imOnboardingBack;
    @NonNull
    public final TextView twConsultantNumber;
    @NonNull
    public final TextView twPassword;
    @NonNull
    public final TextView twTerms;
    @Bindable
    public LoginViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register. The eight
     * views must be passed in this parameter order, already cast to their types.
     */
    public FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView becomeConsultant
        , EditTextWithWhiteLine etPassword
        , EditTextWithWhiteLine etUser
        , RelativeLayout fragmentLogin
        , ImageView imOnboardingBack
        , TextView twConsultantNumber
        , TextView twPassword
        , TextView twTerms
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.becomeConsultant = becomeConsultant;
        this.etPassword = etPassword;
        this.etUser = etUser;
        this.fragmentLogin = fragmentLogin;
        this.imOnboardingBack = imOnboardingBack;
        this.twConsultantNumber = twConsultantNumber;
        this.twPassword = twPassword;
        this.twTerms = twTerms;
    }
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * parent and attachToRoot behave as for LayoutInflater.inflate; a null parent with
     * attachToRoot false returns a tree that is not attached.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload takes an explicit component instead of DataBindingUtil's default.
     */
    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so layout params on fragment_login's root element are not applied
     * until the view is added to a parent.
     */
    @NonNull
    public static FragmentLoginBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_login, null, false, component);
    }
    /**
     * Returns the binding for a view already inflated from fragment_login, using the default
     * component.
     */
    public static FragmentLoginBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload takes an explicit component and looks the binding up by the fragment_login
     * layout id.
     */
    @Deprecated
    public static FragmentLoginBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (FragmentLoginBinding)bind(component, view, com.tallavia.initialscreens.R.layout.fragment_login);
    }
}
