/*
 * Binds the login fragment's views to a LoginViewModel. It reads the model's observable fields
 * into the views, writes edited user and password text back into the model, and turns clicks into
 * model calls. Changes arrive through setViewModel, the per-field onChange handlers and
 * invalidateAll, which record bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits and updates only the views whose bits are set.
 * Clicks come back through _internalCallbackOnClick keyed by a source id, and back-key presses on
 * the text boxes come back through OnKeyboardEventListenerImpl.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;

/**
 * Acts as the target of its own click callbacks, so each bound click arrives here as a small
 * integer source id and is turned into a LoginViewModel call. Most view fields come from the
 * superclass; the four views bound without ids are held here.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids to slots 10 and 11 of the bindings array that mapBindings fills; the
     * second constructor reads those slots back and passes them to the superclass.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tw_consultant_number, 10);
        sViewsWithIds.put(R.id.tw_password, 11);
    }

    /**
     * These are click callbacks for the six clickable views. The digit in each field name differs
     * from the source id it is built with in the constructor (mCallback5 carries id 1, mCallback8
     * carries id 4). _internalCallbackOnClick dispatches by that id, so match on the id, not the
     * field name, when changing a handler.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Created on the first pass that sees a non-null model and reused afterwards; each later pass
     * with bit 12 or 13 set points it at the current model through setValue.
     */
    public com.tallavia.initialscreens.databinding.FragmentLoginBindingImpl.OnKeyboardEventListenerImpl mViewModelOnKeyboardHiddenListener;
    /**
     * Two-way path from the password box to the model: the text watcher installed in
     * executeBindings calls onChange on each edit, which copies the box's current text into
     * viewModel.etPassword. That set notifies local field 0, which queues a rebind that writes the
     * same text back. TextViewBindingAdapter.setText returns early when the text is unchanged, so
     * the round trip stops there.
     */
    public androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etPassword.get()
            //         is viewModel.etPassword.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // viewModel.etPassword != null
            boolean viewModelEtPasswordJavaLangObjectNull = false;
            // viewModel
            com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;
            // viewModel.etPassword
            androidx.databinding.ObservableField<java.lang.String> viewModelEtPassword = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // With no model, or a model whose etPassword is null, the typed text stays only in the
            // view and is not stored in the model.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtPassword = viewModel.getEtPassword();

                viewModelEtPasswordJavaLangObjectNull = (viewModelEtPassword) != (null);
                if (viewModelEtPasswordJavaLangObjectNull) {




                    viewModelEtPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * This is the same two-way path for the user box, writing each edit into viewModel.etUser,
     * which is watched as local field 6.
     */
    public androidx.databinding.InverseBindingListener etUseratTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etUser.get()
            //         is viewModel.etUser.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUser);
            // viewModel.etUser != null
            boolean viewModelEtUserJavaLangObjectNull = false;
            // viewModel
            com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;
            // viewModel.etUser
            androidx.databinding.ObservableField<java.lang.String> viewModelEtUser = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // It follows the same null rule: edits are not stored when the model or its etUser
            // field is null.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEtUser = viewModel.getEtUser();

                viewModelEtUserJavaLangObjectNull = (viewModelEtUser) != (null);
                if (viewModelEtUserJavaLangObjectNull) {




                    viewModelEtUser.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Pending-change bits, always read and written inside synchronized(this). The field starts as
     * all ones until the constructor's invalidateAll replaces it with 0x2000; executeBindings
     * takes the value and zeroes it in one locked step.
     */
    public long mDirtyFlags = -1L;
    /**
     * These views are held only here. mboundView2 shows the title text, and mboundView5 and
     * mboundView6 are two login buttons switched by hasBackgroundResource and its negation.
     * mboundView8 shows the forgot text, has its own visibility flag and is clickable.
     */
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.Button mboundView5;
    @NonNull
    public final android.widget.Button mboundView6;
    @NonNull
    public final android.widget.TextView mboundView8;

    /**
     * mapBindings walks root and fills a 12-slot array (indices 0 to 11) with the tagged views and
     * the two id-only views; the other constructor then unpacks that array.
     */
    public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root RelativeLayout. The 12 passed up is the count of observable local fields
     * (ids 0 to 11 in onFieldChange), which is separate from the array size even though both are
     * 12.
     */
    public FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (android.widget.TextView) bindings[7]
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[4]
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags that were used to locate these views, now that the views are held in
        // fields.
        this.becomeConsultant.setTag(null);
        this.etPassword.setTag(null);
        this.etUser.setTag(null);
        this.fragmentLogin.setTag(null);
        this.imOnboardingBack.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.twTerms.setTag(null);
        // Links the root view to this binding so that a later lookup by view finds this instance.
        setRootTag(root);
        // listeners
        mCallback8 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 4);
        // Each callback holds this binding and a source id, and the id picks the action in
        // _internalCallbackOnClick: 4 calls become, 2 and 3 call login, 6 calls terms, 5 calls
        // forgot and 1 calls back.
        mCallback3 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 1);
        // This is the only place that sets bit 13. setViewModel sets only bit 12, so without this
        // call the click listeners, text watchers and throttled clicks would never be attached.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x2000 rather than OR-ing into them. Every mask in
     * executeBindings includes that bit (for example 0x3001 for the password), so one full pass
     * re-reads all twelve observables and re-attaches every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including bits 12 and 13; it reads under the same lock
     * the writers use.
     */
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
     * Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a value
     * of the wrong type for that id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model first, then sets bit 12, which is part of every property mask, so the next
     * pass reads and re-registers all twelve observables from the new model. Bit 13 stays clear,
     * so click listeners and text watchers are not attached again. notifyPropertyChanged tells
     * observers of this binding that viewModel changed.
     */
    @Override
    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot passed to
     * updateRegistration in executeBindings, so it is 0 for the password through 11 for the forgot
     * text. True means the change was recorded and a rebind is wanted; an unknown slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEtPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShouldShowForgotPassword((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelHasBackgroundResource((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelBecomeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTermsText((androidx.databinding.ObservableField<android.text.Spanned>) object, fieldId);
            case 5 :
                return onChangeViewModelBecomeVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelEtUser((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelTermsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelUsingJustCustomerId((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelImBackVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelForgotText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all, which ObservableField.set reports) sets bit 0x1; a
     * notification for any other field id is ignored and returns false. Every handler below
     * follows the same rule with its own bit, from 0x2 up to 0x800.
     */
    public final boolean onChangeViewModelEtPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelEtPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelShouldShowForgotPassword(androidx.databinding.ObservableBoolean ViewModelShouldShowForgotPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * This one bit refreshes both login buttons, because mboundView5 gets the value and
     * mboundView6 gets its negation.
     */
    public final boolean onChangeViewModelHasBackgroundResource(androidx.databinding.ObservableBoolean ViewModelHasBackgroundResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBecomeText(androidx.databinding.ObservableField<java.lang.String> ViewModelBecomeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTermsText(androidx.databinding.ObservableField<android.text.Spanned> ViewModelTermsText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelBecomeVisible(androidx.databinding.ObservableBoolean ViewModelBecomeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEtUser(androidx.databinding.ObservableField<java.lang.String> ViewModelEtUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTermsVisible(androidx.databinding.ObservableBoolean ViewModelTermsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 changes the input type of the user box rather than any shown text.
     */
    public final boolean onChangeViewModelUsingJustCustomerId(androidx.databinding.ObservableBoolean ViewModelUsingJustCustomerId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelImBackVisible(androidx.databinding.ObservableBoolean ViewModelImBackVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelForgotText(androidx.databinding.ObservableField<java.lang.String> ViewModelForgotText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending updates from a snapshot of the bits. First it reads each dirty
     * observable from the model and re-registers it, then it pushes the values into the views.
     * Each block tests its own bit together with 0x3000, so a new model or a full rebind refreshes
     * everything. For example, an edit in the user box sets 0x40: only the two etUser blocks pass,
     * and etUser receives its text again.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change that lands during this
        // pass sets a fresh bit, which is handled on the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: text views get null text, and
        // show receives false.
        java.lang.String viewModelEtPasswordGet = null;
        boolean viewModelShouldShowForgotPasswordGet = false;
        boolean viewModelHasBackgroundResourceGet = false;
        boolean viewModelHasBackgroundResourceGetNot = false;
        java.lang.String viewModelBecomeTextGet = null;
        android.text.Spanned viewModelTermsTextGet = null;
        int viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE = 0;
        boolean viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE1 = false;
        boolean viewModelBecomeVisibleGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtPassword = null;
        java.lang.String viewModelEtUserGet = null;
        com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelTermsVisible = null;
        java.lang.String viewModelTitleTextGet = null;
        boolean viewModelTermsVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelBecomeVisible = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        androidx.databinding.ObservableBoolean viewModelUsingJustCustomerId = null;
        boolean viewModelUsingJustCustomerIdGet = false;
        boolean viewModelUsingJustCustomerIdBooleanPrimitive = false;
        androidx.databinding.ObservableBoolean viewModelShouldShowForgotPassword = null;
        androidx.databinding.ObservableBoolean viewModelHasBackgroundResource = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelForgotText = null;
        com.tallavia.initialscreens.databinding.FragmentLoginBindingImpl.OnKeyboardEventListenerImpl viewModelOnKeyboardHiddenListener = null;
        int viewModelUsingJustCustomerIdInputType = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtUser = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBecomeText = null;
        java.lang.String viewModelForgotTextGet = null;
        androidx.databinding.ObservableField<android.text.Spanned> viewModelTermsText = null;
        boolean viewModelImBackVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelImBackVisible = null;

        // 0x3fff covers bits 0 to 13; when none of them is set, every read below is skipped.
        if ((dirtyFlags & 0x3fffL) != 0) {


                if ((dirtyFlags & 0x3001L) != 0) {

                        // A null model leaves the observable null, and updateRegistration with
                        // null drops the listener on whatever field was registered in this slot
                        // before.
                        if (viewModel != null) {
                            // read viewModel.etPassword
                            viewModelEtPassword = viewModel.getEtPassword();
                        }
                        // Registering slot 0 is what lets a later set on etPassword reach
                        // onFieldChange. It is redone on each pass because the model may return a
                        // different field object.
                        updateRegistration(0, viewModelEtPassword);

                        if (viewModelEtPassword != null) {
                            // read viewModel.etPassword.get()
                            viewModelEtPasswordGet = viewModelEtPassword.get();
                        }
                }
                if ((dirtyFlags & 0x3002L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.shouldShowForgotPassword
                            viewModelShouldShowForgotPassword = viewModel.getShouldShowForgotPassword();
                        }
                        updateRegistration(1, viewModelShouldShowForgotPassword);

                        if (viewModelShouldShowForgotPassword != null) {
                            // read viewModel.shouldShowForgotPassword.get()
                            viewModelShouldShowForgotPasswordGet = viewModelShouldShowForgotPassword.get();
                        }
                }
                if ((dirtyFlags & 0x3004L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.hasBackgroundResource
                            viewModelHasBackgroundResource = viewModel.getHasBackgroundResource();
                        }
                        updateRegistration(2, viewModelHasBackgroundResource);

                        // A null field counts as false, so mboundView5 gets false and mboundView6
                        // gets true.
                        if (viewModelHasBackgroundResource != null) {
                            // read viewModel.hasBackgroundResource.get()
                            viewModelHasBackgroundResourceGet = viewModelHasBackgroundResource.get();
                        }

                        // read !viewModel.hasBackgroundResource.get()
                        viewModelHasBackgroundResourceGetNot = !viewModelHasBackgroundResourceGet;
                }
                if ((dirtyFlags & 0x3008L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.becomeText
                            viewModelBecomeText = viewModel.getBecomeText();
                        }
                        updateRegistration(3, viewModelBecomeText);

                        if (viewModelBecomeText != null) {
                            // read viewModel.becomeText.get()
                            viewModelBecomeTextGet = viewModelBecomeText.get();
                        }
                }
                if ((dirtyFlags & 0x3010L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.termsText
                            viewModelTermsText = viewModel.getTermsText();
                        }
                        updateRegistration(4, viewModelTermsText);

                        if (viewModelTermsText != null) {
                            // read viewModel.termsText.get()
                            viewModelTermsTextGet = viewModelTermsText.get();
                        }
                }
                if ((dirtyFlags & 0x3020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.becomeVisible
                            viewModelBecomeVisible = viewModel.getBecomeVisible();
                        }
                        updateRegistration(5, viewModelBecomeVisible);

                        if (viewModelBecomeVisible != null) {
                            // read viewModel.becomeVisible.get()
                            viewModelBecomeVisibleGet = viewModelBecomeVisible.get();
                        }

                        // True gives View.VISIBLE; false or a null field gives View.GONE. The
                        // result is applied to becomeConsultant further down.
                        viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBecomeVisibleGet);
                    if((dirtyFlags & 0x3020L) != 0) {
                        if(viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE1) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read viewModel.becomeVisible.get() ? View.VISIBLE : View.GONE
                        viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE = ((viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE1) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0x3040L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.etUser
                            viewModelEtUser = viewModel.getEtUser();
                        }
                        updateRegistration(6, viewModelEtUser);

                        if (viewModelEtUser != null) {
                            // read viewModel.etUser.get()
                            viewModelEtUserGet = viewModelEtUser.get();
                        }
                }
                if ((dirtyFlags & 0x3080L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.termsVisible
                            viewModelTermsVisible = viewModel.getTermsVisible();
                        }
                        updateRegistration(7, viewModelTermsVisible);

                        if (viewModelTermsVisible != null) {
                            // read viewModel.termsVisible.get()
                            viewModelTermsVisibleGet = viewModelTermsVisible.get();
                        }
                }
                // Mask 0x3000 passes only for a new model or a full rebind, because this listener
                // depends on the model object itself and not on any observable. With a null model
                // the local stays null, and both text boxes receive a null back-key listener.
                if ((dirtyFlags & 0x3000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onKeyboardHidden
                            if (mViewModelOnKeyboardHiddenListener == null) {
                                mViewModelOnKeyboardHiddenListener = new com.tallavia.initialscreens.databinding.FragmentLoginBindingImpl.OnKeyboardEventListenerImpl();
                            }
                            viewModelOnKeyboardHiddenListener = mViewModelOnKeyboardHiddenListener.setValue(viewModel);
                        }
                }
                if ((dirtyFlags & 0x3100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.titleText
                            viewModelTitleText = viewModel.getTitleText();
                        }
                        updateRegistration(8, viewModelTitleText);

                        if (viewModelTitleText != null) {
                            // read viewModel.titleText.get()
                            viewModelTitleTextGet = viewModelTitleText.get();
                        }
                }
                // If isUsingJustCustomerId is true, etUser gets InputType.TYPE_CLASS_NUMBER; if it
                // is false or the field is null, etUser gets TYPE_CLASS_TEXT.
                if ((dirtyFlags & 0x3200L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isUsingJustCustomerId
                            viewModelUsingJustCustomerId = viewModel.isUsingJustCustomerId();
                        }
                        updateRegistration(9, viewModelUsingJustCustomerId);

                        if (viewModelUsingJustCustomerId != null) {
                            // read viewModel.isUsingJustCustomerId.get()
                            viewModelUsingJustCustomerIdGet = viewModelUsingJustCustomerId.get();
                        }

                        viewModelUsingJustCustomerIdBooleanPrimitive = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUsingJustCustomerIdGet);
                    if((dirtyFlags & 0x3200L) != 0) {
                        if(viewModelUsingJustCustomerIdBooleanPrimitive) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewModel.isUsingJustCustomerId.get() ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT
                        viewModelUsingJustCustomerIdInputType = ((viewModelUsingJustCustomerIdBooleanPrimitive) ? (android.text.InputType.TYPE_CLASS_NUMBER) : (android.text.InputType.TYPE_CLASS_TEXT));
                }
                if ((dirtyFlags & 0x3400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.imBackVisible
                            viewModelImBackVisible = viewModel.getImBackVisible();
                        }
                        updateRegistration(10, viewModelImBackVisible);

                        if (viewModelImBackVisible != null) {
                            // read viewModel.imBackVisible.get()
                            viewModelImBackVisibleGet = viewModelImBackVisible.get();
                        }
                }
                if ((dirtyFlags & 0x3800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.forgotText
                            viewModelForgotText = viewModel.getForgotText();
                        }
                        updateRegistration(11, viewModelForgotText);

                        if (viewModelForgotText != null) {
                            // read viewModel.forgotText.get()
                            viewModelForgotTextGet = viewModelForgotText.get();
                        }
                }
        }
        // Only bit 13 attaches listeners, so this runs on a full rebind and not on a model swap.
        // The click callbacks read mViewModel at click time, which is why they need no refresh
        // when the model changes.
        if ((dirtyFlags & 0x2000L) != 0) {

                com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.becomeConsultant, mCallback8);
                // The inverse listener is passed as the text-change hook, so every edit in
                // etPassword runs its onChange and writes into the model.
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUser, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUseratTextAttrChanged);
                // imOnboardingBack gets a plain click listener; the other five clickable views go
                // through setThrottledClickListener.
                this.imOnboardingBack.setOnClickListener(mCallback5);
                com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.mboundView5, mCallback2);
                com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.mboundView6, mCallback3);
                com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.mboundView8, mCallback4);
                com.tallavia.initialscreens.util.binding.ThrottledClickListenerKt.setThrottledClickListener(this.twTerms, mCallback1);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.becomeConsultant, viewModelBecomeTextGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            this.becomeConsultant.setVisibility(viewModelBecomeVisibleBooleanPrimitiveViewVISIBLEViewGONE);
        }
        // Writing the text back after each edit ends there, because the text adapter skips text
        // equal to what the box already shows.
        if ((dirtyFlags & 0x3001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelEtPasswordGet);
        }
        // Both text boxes get a focus listener and the back-key listener; the focus adapter
        // receives the model even when it is null.
        if ((dirtyFlags & 0x3000L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.focusChangeListener(this.etPassword, viewModel);
            this.etPassword.setOnKeyBackListener(viewModelOnKeyboardHiddenListener);
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.focusChangeListener(this.etUser, viewModel);
            this.etUser.setOnKeyBackListener(viewModelOnKeyboardHiddenListener);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // On a build SDK below 3, etUser keeps whatever input type the layout gives it.
            if(getBuildSdkInt() >= 3) {
                this.etUser.setInputType(viewModelUsingJustCustomerIdInputType);
            }
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUser, viewModelEtUserGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.imOnboardingBack, viewModelImBackVisibleGet);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleTextGet);
        }
        // The two login buttons get opposite values: hasBackgroundResource true passes true to
        // show for mboundView5 and false for mboundView6.
        if ((dirtyFlags & 0x3004L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.mboundView5, viewModelHasBackgroundResourceGet);
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.mboundView6, viewModelHasBackgroundResourceGetNot);
        }
        // mboundView8 is driven by two independent bits, 0x800 for its text and 0x2 below for its
        // visibility, so either can change without the other.
        if ((dirtyFlags & 0x3800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelForgotTextGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.mboundView8, viewModelShouldShowForgotPasswordGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twTerms, viewModelTermsTextGet);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.twTerms, viewModelTermsVisibleGet);
        }
    }

    /**
     * Receives clicks from the callbacks by source id. The model is read once into a local, and a
     * click while no model is set does nothing. Ids 2 and 3, from the two login buttons, both call
     * login.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.become();
                }
                break;
            }
            case 1: {
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.back();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.login();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.login();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.forgot();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.terms();
                }
                break;
            }
        }
    }

    /**
     * Passes the back-key event from the edit boxes to the model's onKeyboardHidden. setValue
     * returns null for a null model, so a caller that hands its result to a view never installs a
     * listener without a target.
     */
    public static class OnKeyboardEventListenerImpl implements com.tallavia.initialscreens.view.OnKeyboardEventListener {
        public com.tallavia.initialscreens.viewmodel.login.LoginViewModel value;
        public OnKeyboardEventListenerImpl setValue(com.tallavia.initialscreens.viewmodel.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * In this class value is set only from executeBindings inside its non-null model check, so
         * it is non-null whenever an instance has been installed on a view.
         */
        @Override
        public void onKeyBackEvent() {
            value.onKeyboardHidden();
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.etPassword
//   flag 1 (0x2L): viewModel.shouldShowForgotPassword
//   flag 2 (0x4L): viewModel.hasBackgroundResource
//   flag 3 (0x8L): viewModel.becomeText
//   flag 4 (0x10L): viewModel.termsText
//   flag 5 (0x20L): viewModel.becomeVisible
//   flag 6 (0x40L): viewModel.etUser
//   flag 7 (0x80L): viewModel.termsVisible
//   flag 8 (0x100L): viewModel.titleText
//   flag 9 (0x200L): viewModel.isUsingJustCustomerId
//   flag 10 (0x400L): viewModel.imBackVisible
//   flag 11 (0x800L): viewModel.forgotText
//   flag 12 (0x1000L): viewModel
//   flag 13 (0x2000L): full rebind, sets the listeners
