/*
 * Binds the choose-mode screen's views to a ChooseModeViewModel. The constructor casts the mapped
 * views into place, builds five click listeners with source ids 1 to 5, and sets the all bit so
 * the first pass does everything. Observable changes and setViewModel set bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock, rereads only the view-model values
 * whose bits are set, and pushes them into the views. Clicks come back through
 * _internalCallbackOnClick, which reads mViewModel once and calls the matching view-model method
 * only when it is non-null.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;

public class FragmentChooseModeBindingImpl extends FragmentChooseModeBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because no other binding layouts are included. sViewsWithIds lists views
     * that have an id but no binding expression, so mapBindings finds them by id and puts them at
     * the given slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The wrapper goes to slot 7 and the underline view to slot 8, matching the casts of
        // bindings[7] and bindings[8] in the second constructor.
        sViewsWithIds.put(R.id.ll_choose_mode_wrapper, 7);
        sViewsWithIds.put(R.id.vw_become_consultant_underline, 8);
    }
    // listeners
    public final View.OnClickListener termsClickListener;
    /**
     * Each listener wraps this binding with a source id that _internalCallbackOnClick switches on:
     * guest 1, sign-in 2, register 3, terms 4, back 5. A new listener needs an unused id and a
     * matching case.
     */
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener signInClickListener;
    public final View.OnClickListener registerClickListener;
    public final View.OnClickListener guestClickListener;

    public FragmentChooseModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, slots 0 to 8, so it must grow if a higher slot is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentChooseModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots this binding may register, matching local ids 0 to 2
        // used by updateRegistration and onFieldChange. The casts must follow the base
        // constructor's parameter order.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[8]
            );
        this.btnChooseModeGuest.setTag(null);
        this.btnChooseModeSignin.setTag(null);
        this.imOnboardingBack.setTag(null);
        this.llBecomeConsultantWrapper.setTag(null);
        this.rlChooseModeRoot.setTag(null);
        this.tvBecomeConsultant.setTag(null);
        this.twTerms.setTag(null);
        // Storing the binding on the root view lets a later bind call on that view return this
        // instance.
        setRootTag(root);
        // listeners
        termsClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 4);
        backClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 5);
        signInClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        registerClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 3);
        guestClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 1);
        // This is called last so every field above is set before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, the all bit. Every mask tested in executeBindings includes it,
                // so this one bit makes every block run, and overwriting the older bits loses
                // nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set after the last executeBindings cleared the flags,
            // means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than viewModel, so the caller can tell the variable
        // doesn't belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.ChooseModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.ChooseModeViewModel ViewModel) {
        // The field is written before the flag, so the executeBindings triggered by the rebind
        // below reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new view model rereads all three
            // observables and moves their registrations. The click listeners, under mask 0x10
            // only, are left as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 termsEnabled, 1 terms, 2
        // registerEnabled. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTermsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTerms((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeRegisterEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTermsEnabled(androidx.databinding.ObservableBoolean ViewModelTermsEnabled, int fieldId) {
        // An observable's set reports BR._all, so only that id marks bit 0x1. Returning true tells
        // the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTerms(androidx.databinding.ObservableField<java.lang.String> ViewModelTerms, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRegisterEnabled(androidx.databinding.ObservableBoolean ViewModelRegisterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside one lock means a change that arrives while bindings
        // run sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRegisterEnabled = false;

        com.tallavia.initialscreens.viewmodel.ChooseModeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelTermsEnabled = null;
        java.lang.String viewModelTermsViewModelTermsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTerms = null;
        androidx.databinding.ObservableBoolean viewModelRegisterEnabled = null;

        // 0x1f covers all five flags; the reads below run only when at least one is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is termsEnabled (0x1), viewModel (0x8) and all (0x10). For example, a terms
            // text change leaves the flags at 0x2, so only the 0x1a blocks run and termsEnabled is
            // neither read nor rebound.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.termsEnabled
                        viewModelTermsEnabled = viewModel.getTermsEnabled();
                    }
                    // This runs even when viewModel is null, so the listener on a previous
                    // observable is dropped. When an observable is present, its later set calls
                    // reach onFieldChange with slot 0.
                    updateRegistration(0, viewModelTermsEnabled);


                    // A null view model or observable leaves the value false, and that false is
                    // what gets passed to show below.
                    if (viewModelTermsEnabled != null) {
                        // read viewModel.termsEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0 = viewModelTermsEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.terms
                        viewModelTerms = viewModel.getTerms();
                    }
                    // Slot 1 must match case 1 in onFieldChange, which casts to ObservableField of
                    // String.
                    updateRegistration(1, viewModelTerms);


                    if (viewModelTerms != null) {
                        // read viewModel.terms.get()
                        viewModelTermsViewModelTermsGet = viewModelTerms.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.registerEnabled
                        viewModelRegisterEnabled = viewModel.getRegisterEnabled();
                    }
                    updateRegistration(2, viewModelRegisterEnabled);


                    if (viewModelRegisterEnabled != null) {
                        // read viewModel.registerEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelRegisterEnabled = viewModelRegisterEnabled.get();
                    }
            }
        }
        // Listeners are attached only on the all bit. Each one reads mViewModel at click time, so
        // none needs updating when setViewModel swaps the view model.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnChooseModeGuest.setOnClickListener(guestClickListener);
            this.btnChooseModeSignin.setOnClickListener(signInClickListener);
            this.imOnboardingBack.setOnClickListener(backClickListener);
            this.tvBecomeConsultant.setOnClickListener(registerClickListener);
            this.twTerms.setOnClickListener(termsClickListener);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The register wrapper's visibility follows registerEnabled; false is passed when
            // there is no view model.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.llBecomeConsultantWrapper, androidxDatabindingViewDataBindingSafeUnboxViewModelRegisterEnabled);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The terms string goes through setHtmlText and is null when the view model or its
            // terms field is absent.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.setHtmlText(this.twTerms, viewModelTermsViewModelTermsGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // twTerms gets its text from the 0x1a block and its visibility from this 0x19 block,
            // so the two update independently.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.twTerms, androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        int viewModelClick1Android = 0;
        // mViewModel is read once into a local, so a setViewModel on another thread cannot null it
        // between the check and the call.
        com.tallavia.initialscreens.viewmodel.ChooseModeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onRegisterClicked()
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0 = false;
        // viewModel.onTermsClicked()
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel.onSignInClicked()
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel.onGuestUserClicked()
        boolean viewModelJavaLangObjectNull3 = false;


        // A sourceId with no case does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel.onGuestUserClicked()
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {

                    viewModel.onGuestUserClicked();
                }
                break;
            }
            case 2: {
                // viewModel.onSignInClicked()
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {

                    viewModel.onSignInClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {

                    viewModel.onTermsClicked();
                }
                break;
            }
            // Register uses a two-step check with the same effect as the other cases:
            // onRegisterClicked runs only with a non-null view model.
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.onRegisterClicked()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0 = true;
                }
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelTermsEnabledViewModelBoolean0) {

                    viewModel.onRegisterClicked();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelClick1Android = (viewModel != null) ? 1 : 0;
                if (viewModelClick1Android != 0) {

                    viewModel.onBackClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.termsEnabled
        flag 1 (0x2L): viewModel.terms
        flag 2 (0x4L): viewModel.registerEnabled
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
