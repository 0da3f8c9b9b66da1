/*
 * Binds a password-setting screen's views to a SetPasswordViewModel held in mViewModel. Setting
 * the view model, or a change in any of its six observables, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, re-registers observers and
 * refreshes only the views tied to the set bits. Three text listeners copy edits from the
 * temporary, new and confirm password fields back into the matching observables. Three click
 * callbacks route through _internalCallbackOnClick to resetPassword or back. Only the
 * full-invalidation bit installs those listeners, and the constructor sets it by calling
 * invalidateAll.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.viewmodel.BaseViewModel;

public class FragmentSetPasswordEcommerceBindingImpl extends FragmentSetPasswordEcommerceBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the view id rl_set_password to slot 8 of the bindings array, so mapBindings
        // collects that view for the parent constructor even though no expression binds it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_set_password, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.Button btnPrimary;
    @NonNull
    public final android.widget.Button btnSecondary;
    // variables
    @Nullable
    public final android.view.View.OnClickListener secondaryButtonCallback;
    @Nullable
    public final android.view.View.OnClickListener primaryButtonCallback;
    @Nullable
    public final android.view.View.OnClickListener backButtonCallback;
    // listeners
    public InverseBindingListener confirmPasswordChangedListener = new InverseBindingListener() {
        // Runs when the confirm password field's text changes. It copies the field's current text
        // into viewModel.etConfirmPassword and does nothing if either the view model or that
        // observable is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.etConfirmPassword.get()
            //         is viewModel.etConfirmPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etConfirmPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;
            // viewModel.etConfirmPassword != null
            boolean viewModelEtConfirmPasswordJavaLangObjectNull = false;
            // viewModel.etConfirmPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelEtConfirmPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtConfirmPassword = viewModel.getEtConfirmPassword();

                viewModelEtConfirmPasswordJavaLangObjectNull = (viewModelEtConfirmPassword) != (null);
                if (viewModelEtConfirmPasswordJavaLangObjectNull) {




                    // Setting the observable reaches onEtConfirmPasswordChanged, which sets bit
                    // 0x10, and the next pass writes the same text back.
                    // TextViewBindingAdapter.setText skips text equal to what the field already
                    // shows, so the round trip does not loop.
                    viewModelEtConfirmPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public InverseBindingListener newPasswordChangedListener = new InverseBindingListener() {
        // Same pattern as the confirm listener, but for the new password field and
        // viewModel.etNewPassword; a null view model or observable drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.etNewPassword.get()
            //         is viewModel.etNewPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNewPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;
            // viewModel.etNewPassword != null
            boolean viewModelEtNewPasswordJavaLangObjectNull = false;
            // viewModel.etNewPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtNewPassword = viewModel.getEtNewPassword();

                viewModelEtNewPasswordJavaLangObjectNull = (viewModelEtNewPassword) != (null);
                if (viewModelEtNewPasswordJavaLangObjectNull) {




                    // This set notifies slot 1, so onEtNewPasswordChanged sets bit 0x2 and the new
                    // password text is rebound on the next pass.
                    viewModelEtNewPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public InverseBindingListener tempPasswordChangedListener = new InverseBindingListener() {
        // Same pattern for the temporary password field, writing into viewModel.etTempPassword
        // only when both it and the view model are non-null.
        @Override
        public void onChange() {
            // Inverse of viewModel.etTempPassword.get()
            //         is viewModel.etTempPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTempPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;
            // viewModel.etTempPassword != null
            boolean viewModelEtTempPasswordJavaLangObjectNull = false;
            // viewModel.etTempPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelEtTempPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEtTempPassword = viewModel.getEtTempPassword();

                viewModelEtTempPasswordJavaLangObjectNull = (viewModelEtTempPassword) != (null);
                if (viewModelEtTempPasswordJavaLangObjectNull) {




                    // This set notifies slot 5, so onEtTempPasswordChanged sets bit 0x20 and the
                    // temporary password text is rebound on the next pass.
                    viewModelEtTempPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a nine-slot array, indices 0 to 8, with the
     * tagged views plus the one listed in sViewsWithIds.
     */
    public FragmentSetPasswordEcommerceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 holds the root layout, slots 5 and 6 the primary and secondary buttons, and slot 8
     * the rl_set_password layout; the other slots go to the parent's view fields. The 6 is the
     * number of observable slots, which matches ids 0 to 5 used by updateRegistration and
     * onFieldChange.
     */
    public FragmentSetPasswordEcommerceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[4]
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[3]
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // The tags were only needed by mapBindings to locate these views; they are cleared once
        // each view is held in a field.
        this.etConfirmPassword.setTag(null);
        this.etNewPassword.setTag(null);
        this.etTempPassword.setTag(null);
        this.imOnboardingBack.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnPrimary = (android.widget.Button) bindings[5];
        this.btnPrimary.setTag(null);
        this.btnSecondary = (android.widget.Button) bindings[6];
        this.btnSecondary.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding, so a binding lookup on that root returns this
        // instance.
        setRootTag(root);
        // listeners
        secondaryButtonCallback = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        // These source ids, together with the one on the line above, are what
        // _internalCallbackOnClick switches on: 1 is primary, 2 is secondary and 3 is back.
        primaryButtonCallback = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 1);
        backButtonCallback = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 3);
        // Forces a full first pass, which reads every observable and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any single-field bits. No update is lost,
                // because every mask tested in executeBindings (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0
                // and 0x80) includes 0x80.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; the read holds the same lock that writers
            // take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.viewModel is accepted. Other ids return false, so callers can tell the
            // variable does not belong to this layout. A value of another type fails the cast with
            // ClassCastException.
            if (BR.viewModel == variableId) {
                setViewModel((com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel ViewModel) {
        // The field is written before the bit is set, so the pass that the bit triggers reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is part of every per-field mask, so a new view model (or null) rereads all
            // six observables and moves the observer registrations to them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Unknown slots
        // return false and leave the flags untouched.
        switch (localFieldId) {
            case 0 :
                return onTitleTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onEtNewPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onErrorShownChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onHasBackgroundResourceChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onEtConfirmPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onEtTempPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTitleTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        // Only a whole-object change reported as BR._all sets bit 0x1. Any other property id
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEtNewPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelEtNewPassword, int fieldId) {
        // Slot 1 change: sets bit 0x2, which only the 0xc2 checks in executeBindings react to.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onErrorShownChanged(androidx.databinding.ObservableInt ViewModelErrorShown, int fieldId) {
        // Slot 2 change: sets bit 0x4, which feeds the confirm field's right drawable through the
        // 0xc4 checks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHasBackgroundResourceChanged(androidx.databinding.ObservableBoolean ViewModelHasBackgroundResource, int fieldId) {
        // Slot 3 change: sets bit 0x8, which feeds the visibility of both buttons through the 0xc8
        // checks.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEtConfirmPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelEtConfirmPassword, int fieldId) {
        // Slot 4 change: sets bit 0x10, covered by mask 0xd0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEtTempPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelEtTempPassword, int fieldId) {
        // Slot 5 change: sets bit 0x20, covered by mask 0xe0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives mid-pass therefore
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleTextJavaLangObjectNullViewModelTitleTextGet = null;
        java.lang.String viewModelEtNewPasswordJavaLangObjectNullViewModelEtNewPasswordGet = null;
        // Read once, so the whole pass works against a single view model.
        com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        boolean viewModelHasBackgroundResourceJavaLangObjectNullViewModelHasBackgroundResourceGet = false;
        java.lang.String viewModelEtConfirmPasswordJavaLangObjectNullViewModelEtConfirmPasswordGet = null;
        java.lang.String viewModelEtTempPasswordJavaLangObjectNullViewModelEtTempPasswordGet = null;
        int viewModelErrorShownJavaLangObjectNullViewModelErrorShownGet = 0;
        androidx.databinding.ObservableInt viewModelErrorShown = null;
        androidx.databinding.ObservableBoolean viewModelHasBackgroundResource = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtNewPassword = null;
        boolean viewModelHasBackgroundResourceNegated = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtConfirmPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtTempPassword = null;

        // 0xff covers all eight flag bits. Each inner mask is the field's own bit plus 0x40 (view
        // model) and 0x80 (full); for example, 0xc1 = 0x80 | 0x40 | 0x1 for the title.
        if ((dirtyFlags & 0xffL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    // Registration runs even when the observable is null. Slot 0 then stops
                    // observing the previous view model's title and, when non-null, starts
                    // observing the new one.
                    updateRegistration(0, viewModelTitleText);


                    // If the view model or its titleText is missing, the title text stays null
                    // when it is bound below.
                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextJavaLangObjectNullViewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etNewPassword
                        viewModelEtNewPassword = viewModel.getEtNewPassword();
                    }
                    updateRegistration(1, viewModelEtNewPassword);


                    if (viewModelEtNewPassword != null) {
                        // read viewModel.etNewPassword.get()
                        viewModelEtNewPasswordJavaLangObjectNullViewModelEtNewPasswordGet = viewModelEtNewPassword.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.errorShown
                        viewModelErrorShown = viewModel.getErrorShown();
                    }
                    updateRegistration(2, viewModelErrorShown);


                    // Without a view model or errorShown, the int stays 0, and that 0 is what the
                    // right-drawable adapter receives.
                    if (viewModelErrorShown != null) {
                        // read viewModel.errorShown.get()
                        viewModelErrorShownJavaLangObjectNullViewModelErrorShownGet = viewModelErrorShown.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hasBackgroundResource
                        viewModelHasBackgroundResource = viewModel.getHasBackgroundResource();
                    }
                    updateRegistration(3, viewModelHasBackgroundResource);


                    // Without a view model or observable, the flag reads false and its negation is
                    // true, so the primary button is given false and the secondary button true.
                    if (viewModelHasBackgroundResource != null) {
                        // read viewModel.hasBackgroundResource.get()
                        viewModelHasBackgroundResourceJavaLangObjectNullViewModelHasBackgroundResourceGet = viewModelHasBackgroundResource.get();
                    }


                    // read !viewModel.hasBackgroundResource.get()
                    viewModelHasBackgroundResourceNegated = !viewModelHasBackgroundResourceJavaLangObjectNullViewModelHasBackgroundResourceGet;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etConfirmPassword
                        viewModelEtConfirmPassword = viewModel.getEtConfirmPassword();
                    }
                    updateRegistration(4, viewModelEtConfirmPassword);


                    if (viewModelEtConfirmPassword != null) {
                        // read viewModel.etConfirmPassword.get()
                        viewModelEtConfirmPasswordJavaLangObjectNullViewModelEtConfirmPasswordGet = viewModelEtConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.etTempPassword
                        viewModelEtTempPassword = viewModel.getEtTempPassword();
                    }
                    updateRegistration(5, viewModelEtTempPassword);


                    if (viewModelEtTempPassword != null) {
                        // read viewModel.etTempPassword.get()
                        viewModelEtTempPasswordJavaLangObjectNullViewModelEtTempPasswordGet = viewModelEtTempPassword.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xd0L) != 0) {

            // Each view update repeats its read mask. A change to etConfirmPassword alone (0x10)
            // passes 0xd0 but not 0xc4, so only the confirm text is rewritten.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etConfirmPassword, viewModelEtConfirmPasswordJavaLangObjectNullViewModelEtConfirmPasswordGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The confirm field's right drawable follows errorShown. A change to errorShown alone
            // (0x4) passes 0xc4 but not 0xd0, so the field's text is left alone.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.setCompoundDrawableRight(this.etConfirmPassword, viewModelErrorShownJavaLangObjectNullViewModelErrorShownGet);
        }
        // Listeners are attached only on a full invalidation. The listener and callback objects
        // are fields created once, so a view model change does not reinstall them.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, confirmPasswordChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNewPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTempPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tempPasswordChangedListener);
            // Back and primary clicks go through the throttled click helper, while the secondary
            // button gets a plain listener.
            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.imOnboardingBack, backButtonCallback);
            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.btnPrimary, primaryButtonCallback);
            this.btnSecondary.setOnClickListener(secondaryButtonCallback);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNewPassword, viewModelEtNewPasswordJavaLangObjectNullViewModelEtNewPasswordGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTempPassword, viewModelEtTempPasswordJavaLangObjectNullViewModelEtTempPasswordGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The two buttons receive opposite booleans: hasBackgroundResource true gives the
            // primary button true and the secondary false, and false gives the reverse.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.btnPrimary, viewModelHasBackgroundResourceJavaLangObjectNullViewModelHasBackgroundResourceGet);
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.btnSecondary, viewModelHasBackgroundResourceNegated);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleTextJavaLangObjectNullViewModelTitleTextGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the callback objects built in the constructor. Each case copies
        // mViewModel into a local and does nothing when it is null.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Secondary button, id 2.
                    viewModel.resetPassword();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.SetPasswordViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Primary button, id 1; it makes the same resetPassword call as id 2.
                    viewModel.resetPassword();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                BaseViewModel viewModel = mViewModel;



                // The local is typed as BaseViewModel, through which back() is called. The
                // assignment compiles because SetPasswordViewModel is a BaseViewModel.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.back();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleText
        flag 1 (0x2L): viewModel.etNewPassword
        flag 2 (0x4L): viewModel.errorShown
        flag 3 (0x8L): viewModel.hasBackgroundResource
        flag 4 (0x10L): viewModel.etConfirmPassword
        flag 5 (0x20L): viewModel.etTempPassword
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
