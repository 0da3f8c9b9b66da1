/*
 * Binds the market-selection layout to a MarketSelectionViewModel, so that two country buttons get
 * their labels and click handling, a subtitle gets its text and a RecyclerView gets its adapter.
 * Changes arrive through setViewModel, or through onFieldChange from four observed view-model
 * fields. Each one sets a bit in mDirtyFlags, and executeBindings later takes a snapshot of those
 * bits, clears them and refreshes only the views whose masks overlap them. Clicks on the buttons
 * come back through _internalCallbackOnClick with a source id that picks the market index passed
 * to the view model. Each method here reads or writes mDirtyFlags under the instance lock.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;

/**
 * Implements the callback listener interface so that both button listeners route their clicks back
 * into _internalCallbackOnClick of this binding.
 */
public class FragmentMarketSelectionBindingImpl extends FragmentMarketSelectionBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 5 to 12 hold
     * views found only by id, while slots 0 to 4 are the views the constructor re-tags and binds.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_market_selection_root, 5);
        sViewsWithIds.put(R.id.vw_padding_helper_top, 6);
        sViewsWithIds.put(R.id.ll_market_selection_animation_wrapper, 7);
        sViewsWithIds.put(R.id.tw_market_selection_title, 8);
        sViewsWithIds.put(R.id.tv_market_selection_show_more, 9);
        sViewsWithIds.put(R.id.rl_market_selection_expand_arrow_wrapper, 10);
        sViewsWithIds.put(R.id.iv_expand_arrow, 11);
        sViewsWithIds.put(R.id.vw_padding_helper_bottom, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    // click listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentMarketSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 13 slots, one past the highest index used (12), so every index the next
        // constructor casts exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FragmentMarketSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the count of observed local fields, matching registration slots 0 to 3 used
        // in executeBindings and onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[6]
            );
        this.btnMarketSelectionSelectCountry1.setTag(null);
        this.btnMarketSelectionSelectCountry2.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvMarketSelection.setTag(null);
        this.twMarketSelectionSubtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        // Runs after the field initializer has set mDirtyFlags to all ones, so when construction
        // ends the flags hold just 0x20, and the first executeBindings does a full pass that
        // includes installing the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only flag 5 is enough for a full refresh, because 0x20 falls inside
                // every mask executeBindings tests (0x3f, 0x31, 0x32, 0x34, 0x38 and 0x20). For
                // example, 0x20 & 0x31 = 0x20, which is non-zero.
                mDirtyFlags = 0x20L;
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

    /**
     * Returns false for any variable id other than BR.viewModel, so the caller can tell this
     * layout does not use that variable. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 sits in each of the four property masks (0x31, 0x32, 0x34, 0x38) but not in
            // 0x20, so a new view model causes all four fields to be re-read without re-installing
            // the click listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so the cases
        // must keep that numbering: 0 second-button label, 1 first-button label, 2 subtitle, 3
        // adapter. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onBtnSelectCountry2Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onBtnSelectCountry1Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onTxtOnboardingDecisionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onMarketRecyclerAdapterChanged((androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.MarketRecyclerAdapter>) object, fieldId);
        }
        return false;
    }
    public final boolean onBtnSelectCountry2Changed(androidx.databinding.ObservableField<java.lang.String> BtnSelectCountry2, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; any other field id returns
        // false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 0 matches only mask 0x31, so this change refreshes just the second country
                // button's text.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBtnSelectCountry1Changed(androidx.databinding.ObservableField<java.lang.String> BtnSelectCountry1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 1 matches only mask 0x32, so only the first country button's text is
                // refreshed.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTxtOnboardingDecisionChanged(androidx.databinding.ObservableField<java.lang.String> TxtOnboardingDecision, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 2 matches only mask 0x34, so only the subtitle is refreshed.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMarketRecyclerAdapterChanged(androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.MarketRecyclerAdapter> MarketRecyclerAdapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Flag 3 matches only mask 0x38, so only setupRecyclerView is called again.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change that arrives while
            // views are being updated sets fresh bits and is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String btnSelectCountry2Get = null;
        java.lang.String btnSelectCountry1Get = null;
        // The view model is read once into a local, so every read in this pass uses the same
        // instance even if setViewModel runs meanwhile.
        com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> txtOnboardingDecision = null;
        androidx.databinding.ObservableField<java.lang.String> btnSelectCountry2 = null;
        androidx.databinding.ObservableField<java.lang.String> btnSelectCountry1 = null;
        java.lang.String txtOnboardingDecisionGet = null;
        com.tallavia.initialscreens.adapter.MarketRecyclerAdapter marketRecyclerAdapterGet = null;
        androidx.databinding.ObservableField<com.tallavia.initialscreens.adapter.MarketRecyclerAdapter> marketRecyclerAdapter = null;

        // 0x3f covers all six flags. Each nested mask combines one field flag with flags 4 and 5,
        // so a field is re-read when it has changed, when the view model has changed or after
        // invalidateAll.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBtnSelectCountry2()
                    btnSelectCountry2 = viewModel.getBtnSelectCountry2();
                }
                // Re-registers slot 0 on every pass that touches this field, so after a view-model
                // swap the binding follows the new observable. With no view model, the value stays
                // null and the button text is set to null below.
                updateRegistration(0, btnSelectCountry2);
                if (btnSelectCountry2 != null) {
                    // read viewModel.getBtnSelectCountry2().get()
                    btnSelectCountry2Get = btnSelectCountry2.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getBtnSelectCountry1()
                    btnSelectCountry1 = viewModel.getBtnSelectCountry1();
                }
                updateRegistration(1, btnSelectCountry1);
                if (btnSelectCountry1 != null) {
                    // read viewModel.getBtnSelectCountry1().get()
                    btnSelectCountry1Get = btnSelectCountry1.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTxtOnboardingDecision()
                    txtOnboardingDecision = viewModel.getTxtOnboardingDecision();
                }
                updateRegistration(2, txtOnboardingDecision);
                if (txtOnboardingDecision != null) {
                    // read viewModel.getTxtOnboardingDecision().get()
                    txtOnboardingDecisionGet = txtOnboardingDecision.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getMarketRecyclerAdapter()
                    marketRecyclerAdapter = viewModel.getMarketRecyclerAdapter();
                }
                updateRegistration(3, marketRecyclerAdapter);
                if (marketRecyclerAdapter != null) {
                    // read viewModel.getMarketRecyclerAdapter().get()
                    marketRecyclerAdapterGet = marketRecyclerAdapter.get();
                }
            }
        }
        // Listeners are installed only when flag 5 is set, that is, after invalidateAll. They read
        // mViewModel at click time, so they need no reinstall when the view model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.btnMarketSelectionSelectCountry1, mCallback1);
            com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.btnMarketSelectionSelectCountry2, mCallback2);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnMarketSelectionSelectCountry1, btnSelectCountry1Get);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnMarketSelectionSelectCountry2, btnSelectCountry2Get);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Receives null when there is no view model or its adapter field holds nothing.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.setupRecyclerView(this.rvMarketSelection, marketRecyclerAdapterGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twMarketSelectionSubtitle, txtOnboardingDecisionGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.tallavia.initialscreens.viewmodel.MarketSelectionViewModel model = mViewModel;



        // Source id 1 belongs to the first country button and selects market index 0; id 2 belongs
        // to the second button and selects index 1. With no view model bound, a click does
        // nothing.
        switch(sourceId) {
            case 1: {
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onMarketSelected(0);
                }
                break;
            }
            case 2: {
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onMarketSelected(1);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.btnSelectCountry2
        flag 1 (0x2L): viewModel.btnSelectCountry1
        flag 2 (0x4L): viewModel.txtOnboardingDecision
        flag 3 (0x8L): viewModel.marketRecyclerAdapter
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
