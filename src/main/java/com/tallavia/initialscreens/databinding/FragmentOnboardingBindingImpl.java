/*
 * Binds the onboarding layout to an OnboardingViewModel. A ViewPager gets its adapter and a
 * page-change hook, the go-to-login row and a divider receive the negated loginScreenShown value,
 * and the page-indicator wrapper receives the negated keyboardShown value. Three observed fields
 * and setViewModel each set a bit in mDirtyFlags, and invalidateAll sets a fifth bit.
 * executeBindings takes a snapshot of the bits, clears them under the instance lock and updates
 * only the views whose masks match. The back image and the go-to-login row send clicks through
 * _internalCallbackOnClick to the view model.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;

public class FragmentOnboardingBindingImpl extends FragmentOnboardingBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 and 7 hold views found only by id; slots 0 to 5 are the views the constructor
     * re-tags, and 8 slots are requested in all.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_onboarding_view_pager_indicator_container, 6);
        sViewsWithIds.put(R.id.tw_onboarding_go_to_login, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    // click listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;

    public FragmentOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 matches registration slots 0 to 2, used for adapter, loginScreenShown and
        // keyboardShown.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.imOnboardingBack.setTag(null);
        this.llOnboardingGoToLogin.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlOnboardingViewPagerIndicatorWrapper.setTag(null);
        this.vpOnboarding.setTag(null);
        this.vwOnboardingWhiteDivider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial value of mDirtyFlags with 0x10, which lies in every mask
        // executeBindings tests (0x1f, 0x19, 0x1a, 0x1c, 0x10, 0x18), so the first pass refreshes
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 3 lies in 0x19, 0x1a, 0x1c and 0x18 but not in 0x10, so a new view model
            // re-reads all fields and re-attaches the page-change hook without re-installing the
            // click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the updateRegistration slots in executeBindings: 0 adapter, 1
        // loginScreenShown, 2 keyboardShown. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onAdapterChanged((androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.ViewPagerAdapter>) object, fieldId);
            case 1 :
                return onLoginScreenShownChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onKeyboardShownChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onAdapterChanged(androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.ViewPagerAdapter> Adapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 0 matches only 0x19, so an adapter change just calls setAdapter again.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLoginScreenShownChanged(androidx.databinding.ObservableBoolean LoginScreenShown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 1 matches only 0x1a, so only the login row and the divider are refreshed.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onKeyboardShownChanged(androidx.databinding.ObservableBoolean KeyboardShown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 2 matches only 0x1c, so only the indicator wrapper is refreshed. Since 0x4
                // & 0x18 is 0, the page-change hook is left alone.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and resets the flags under the lock, so changes arriving during
            // this pass set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean keyboardShown = null;
        com.tallavia.initialscreens.viewmodel.OnboardingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean loginScreenShown = null;
        boolean viewModelGetLoginScreenShownGet = false;
        com.tallavia.initialscreens.adapter.ViewPagerAdapter adapterGet = null;
        androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.ViewPagerAdapter> viewModelAdapter = null;
        boolean keyboardShownGet = false;
        boolean booleanUtilsIsFalseViewModelGetLoginScreenShownGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getAdapter()
                    viewModelAdapter = viewModel.getAdapter();
                }
                updateRegistration(0, viewModelAdapter);
                if (viewModelAdapter != null) {
                    // read viewModel.getAdapter().get()
                    adapterGet = viewModelAdapter.get();
                }
            }
            // When there is no view model or the field is null, the read value stays false and its
            // negation is true. For example, a missing loginScreenShown gives true for both the
            // login row and the divider.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoginScreenShown()
                    loginScreenShown = viewModel.getLoginScreenShown();
                }
                updateRegistration(1, loginScreenShown);
                if (loginScreenShown != null) {
                    // read viewModel.getLoginScreenShown().get()
                    viewModelGetLoginScreenShownGet = loginScreenShown.get();
                }
                // read !viewModel.getLoginScreenShown().get()
                booleanUtilsIsFalseViewModelGetLoginScreenShownGet = !viewModelGetLoginScreenShownGet;
            }
            // keyboardShownGet is reused to hold the negated value, so after this block it is true
            // when the keyboard flag is false or missing.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.getKeyboardShown()
                    keyboardShown = viewModel.getKeyboardShown();
                }
                updateRegistration(2, keyboardShown);
                if (keyboardShown != null) {
                    // read viewModel.getKeyboardShown().get()
                    keyboardShownGet = keyboardShown.get();
                }
                // read !viewModel.getKeyboardShown().get()
                keyboardShownGet = !keyboardShownGet;
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.imOnboardingBack, mCallback11);
            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.llOnboardingGoToLogin, mCallback12);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Both views get the same negated loginScreenShown value on every pass, so they change
            // together.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.llOnboardingGoToLogin, booleanUtilsIsFalseViewModelGetLoginScreenShownGet);
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.vwOnboardingWhiteDivider, booleanUtilsIsFalseViewModelGetLoginScreenShownGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.rlOnboardingViewPagerIndicatorWrapper, keyboardShownGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setAdapter receives null when the view model or its adapter field is absent.
            this.vpOnboarding.setAdapter(adapterGet);
        }
        // Mask 0x18 covers only the view-model and invalidate flags, so the page-change hook is
        // re-attached when the view model is replaced but not when a field changes. The hook is
        // given the view model itself, which may be null.
        if ((dirtyFlags & 0x18L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.onPageChangeListener(this.vpOnboarding, viewModel);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.tallavia.initialscreens.viewmodel.OnboardingViewModel model = mViewModel;



        // Clicks do nothing until a view model is bound. Id 1 (the back image) calls
        // goToMarketSelection and id 2 (the go-to-login row) calls goToLoginScreen.
        switch(sourceId) {
            case 1: {
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {
                    model.goToMarketSelection();
                }
                break;
            }
            case 2: {
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.goToLoginScreen();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.loginScreenShown
        flag 2 (0x4L): viewModel.keyboardShown
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
