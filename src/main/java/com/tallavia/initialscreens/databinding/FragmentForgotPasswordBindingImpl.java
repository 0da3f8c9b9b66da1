/*
 * Binds the forgot-password screen to a ForgotViewModel in both directions. Six observable
 * view-model fields register at local slots 0 to 5. Their changes, setViewModel and invalidateAll
 * set bits in mDirtyFlags, and executeBindings clears the flags under the lock and pushes only the
 * dirty values into the title, hint, username field and the two recover buttons. Text typed into
 * etUser flows back through etUserandroidTextAttrChanged into viewModel.username. The keyboard
 * done action and four click listeners come in through the two _internalCallback methods, which
 * call the view model only when one is set.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;

public class FragmentForgotPasswordBindingImpl extends FragmentForgotPasswordBinding implements com.tallavia.initialscreens.generated.callback.OnClickListener.Listener, com.tallavia.initialscreens.generated.callback.OnDoneListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because every view in the bindings array is found through a binding tag rather than
        // by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.Button mboundView4;
    @NonNull
    public final android.widget.Button mboundView5;
    // listeners
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener secondaryRecoverClickListener;
    /**
     * This is the OnDoneListener type from the binding utilities, so it is attached through
     * DataBindingAdapter.onDoneListener rather than a click setter.
     */
    public final com.tallavia.initialscreens.util.binding.OnDoneListener doneListener;
    public final View.OnClickListener recoverClickListener;
    public final View.OnClickListener alreadyHaveEmailClickListener;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener etUserandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes the edited text into viewModel.username only when both the view model and that
        // field exist; otherwise the edit is dropped. The set call notifies slot 0, which marks
        // 0x1 and rebinds etUser with the same string. TextViewBindingAdapter.setText skips text
        // equal to the current content, so this echo does not loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.username: the edited text is written back into it
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUser);
            // localize variables for thread safety
            // viewModel.getUsername()
            androidx.databinding.ObservableField<java.lang.String> viewModelUsername = null;
            // Read once into a local, so a concurrent setViewModel can't swap it between the null
            // check and the write.
            com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getUsername() != null
            boolean viewModelJavaLangObjectNull1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUsername = viewModel.getUsername();
                viewModelJavaLangObjectNull1 = (viewModelUsername) != (null);
                if (viewModelJavaLangObjectNull1) {




                    viewModelUsername.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array, slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, one for each view-model field registered in
        // executeBindings. The casts take the base-class views from slots 3, 7, 6 and 2.
        super(bindingComponent, root, 6
            , (com.tallavia.initialscreens.view.EditTextWithWhiteLine) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.etUser.setTag(null);
        this.imOnboardingBack.setTag(null);
        // These fields belong to this class, so they can be set only after the super call returns.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.tvAlready.setTag(null);
        this.twConsultantNumber.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 5);
        secondaryRecoverClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 3);
        doneListener = new com.tallavia.initialscreens.generated.callback.OnDoneListener(this, 1);
        recoverClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 2);
        alreadyHaveEmailClickListener = new com.tallavia.initialscreens.generated.callback.OnClickListener(this, 4);
        // Runs last so the views and listeners above exist before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7, the all bit. Every mask tested in executeBindings contains it,
                // so this single bit makes the first pass read every field and attach every
                // listener.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id, so the caller knows the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.login.ForgotViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.login.ForgotViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every value mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) but not in the
            // 0x80-only listener block. A new view model therefore rereads all six fields without
            // reattaching listeners.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration: 0 username, 1
        // hasBackgroundResource, 2 consultantHint, 3 recoverTitle, 4 recoverButton, 5
        // setPasswordEnabled. Other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUsername((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHasBackgroundResource((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeConsultantHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeRecoverTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRecoverButton((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSetPasswordEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUsername(androidx.databinding.ObservableField<java.lang.String> ViewModelUsername, int fieldId) {
        // Only BR._all, the id an observable's set reports, marks a field dirty. Each handler
        // below sets the bit of its own slot, 0x1 through 0x20, and returns true so a rebind is
        // scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHasBackgroundResource(androidx.databinding.ObservableBoolean ViewModelHasBackgroundResource, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeConsultantHint(androidx.databinding.ObservableField<java.lang.String> ViewModelConsultantHint, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRecoverTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelRecoverTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRecoverButton(androidx.databinding.ObservableField<java.lang.String> ViewModelRecoverButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSetPasswordEnabled(androidx.databinding.ObservableBoolean ViewModelSetPasswordEnabled, int fieldId) {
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
        synchronized(this) {
            // Taken and cleared under the lock, so changes that arrive mid-pass set new bits and
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUsernameGet = null;
        androidx.databinding.ObservableBoolean viewModelHasBackgroundResource = null;
        java.lang.String viewModelRecoverTitleGet = null;
        java.lang.String viewModelRecoverButtonGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecoverTitle = null;
        java.lang.String viewModelConsultantHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUsername = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConsultantHint = null;
        androidx.databinding.ObservableBoolean viewModelSetPasswordEnabled = null;
        boolean viewModelSetPasswordEnabledViewModelBoolean3Int0 = false;
        boolean viewModelHasBackgroundResourceViewModelBoolean0 = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelRecoverButton = null;
        boolean viewModelHasBackgroundResourceViewModelBoolean0Const0View = false;

        com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;


        // 0xff covers all eight flags; with none set, every read is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is username (0x1), viewModel (0x40) and all (0x80). Each block below pairs its
            // field's own bit with those two.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                    // Registration runs even with a null observable, so the listener on a previous
                    // view model's field is removed.
                    updateRegistration(0, viewModelUsername);


                    if (viewModelUsername != null) {
                        // read viewModel.username.get()
                        viewModelUsernameGet = viewModelUsername.get();
                    }
            }
            // One read feeds both buttons. With hasBackgroundResource true, mboundView4 gets true
            // and mboundView5 gets false. With no view model or field, the value stays false, so
            // mboundView5 gets true.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasBackgroundResource
                        viewModelHasBackgroundResource = viewModel.getHasBackgroundResource();
                    }
                    updateRegistration(1, viewModelHasBackgroundResource);


                    if (viewModelHasBackgroundResource != null) {
                        // read viewModel.hasBackgroundResource.get()
                        viewModelHasBackgroundResourceViewModelBoolean0 = viewModelHasBackgroundResource.get();
                    }


                    // read !viewModel.hasBackgroundResource.get()
                    viewModelHasBackgroundResourceViewModelBoolean0Const0View = ((viewModelHasBackgroundResourceViewModelBoolean0) ? (false) : (true));
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.consultantHint
                        viewModelConsultantHint = viewModel.getConsultantHint();
                    }
                    updateRegistration(2, viewModelConsultantHint);


                    if (viewModelConsultantHint != null) {
                        // read viewModel.consultantHint.get()
                        viewModelConsultantHintGet = viewModelConsultantHint.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recoverTitle
                        viewModelRecoverTitle = viewModel.getRecoverTitle();
                    }
                    updateRegistration(3, viewModelRecoverTitle);


                    if (viewModelRecoverTitle != null) {
                        // read viewModel.recoverTitle.get()
                        viewModelRecoverTitleGet = viewModelRecoverTitle.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recoverButton
                        viewModelRecoverButton = viewModel.getRecoverButton();
                    }
                    updateRegistration(4, viewModelRecoverButton);


                    if (viewModelRecoverButton != null) {
                        // read viewModel.recoverButton.get()
                        viewModelRecoverButtonGet = viewModelRecoverButton.get();
                    }
            }
            // Read through isSetPasswordEnabled() rather than a get-prefixed getter; it is tracked
            // by flag 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSetPasswordEnabled()
                        viewModelSetPasswordEnabled = viewModel.isSetPasswordEnabled();
                    }
                    updateRegistration(5, viewModelSetPasswordEnabled);


                    if (viewModelSetPasswordEnabled != null) {
                        // read viewModel.isSetPasswordEnabled().get()
                        viewModelSetPasswordEnabledViewModelBoolean3Int0 = viewModelSetPasswordEnabled.get();
                    }
            }
        }
        // etUser's text is pushed only when username or the view model changed, so typed text is
        // not reset by unrelated field changes.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUser, viewModelUsernameGet);
        }
        // Listeners and the text watcher are set only on the all bit. Each callback reads
        // mViewModel when it fires, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x80L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.onDoneListener(this.etUser, doneListener);
            // Only the after-change slot is filled, with the inverse listener that writes the text
            // back into username.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUser, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserandroidTextAttrChanged);
            this.imOnboardingBack.setOnClickListener(backClickListener);
            this.mboundView4.setOnClickListener(recoverClickListener);
            this.mboundView5.setOnClickListener(secondaryRecoverClickListener);
            this.tvAlready.setOnClickListener(alreadyHaveEmailClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelRecoverTitleGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Both recover buttons show the same recoverButton label; the 0xc2 block decides which
            // one is visible.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelRecoverButtonGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRecoverButtonGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.mboundView4, viewModelHasBackgroundResourceViewModelBoolean0);
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.mboundView5, viewModelHasBackgroundResourceViewModelBoolean0Const0View);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // tvAlready's visibility follows setPasswordEnabled, and false is passed when that
            // field is absent.
            com.tallavia.initialscreens.util.binding.DataBindingAdapter.show(this.tvAlready, viewModelSetPasswordEnabledViewModelBoolean3Int0);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // consultantHint fills twConsultantNumber and is null when the field or view model is
            // absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.twConsultantNumber, viewModelConsultantHintGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnDone(int sourceId , android.widget.EditText callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because the constructor creates only one done listener. The done
        // action calls recover, as click ids 2 and 3 do.
        if (viewModelJavaLangObjectNull) {


            viewModel.recover();
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 2 and 3 both call recover, one per recover button; 4 calls alreadyHaveEmail and 5
        // calls back. There is no case for id 1, which belongs to the done listener.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.recover();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.recover();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.tallavia.initialscreens.viewmodel.login.ForgotViewModel viewModel = mViewModel;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.alreadyHaveEmail();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.tallavia.initialscreens.viewmodel.BaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // back is called through a BaseViewModel-typed local, which compiles only because
                // ForgotViewModel is a BaseViewModel.
                if (viewModelJavaLangObjectNull) {


                    viewModel.back();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.username
        flag 1 (0x2L): viewModel.hasBackgroundResource
        flag 2 (0x4L): viewModel.consultantHint
        flag 3 (0x8L): viewModel.recoverTitle
        flag 4 (0x10L): viewModel.recoverButton
        flag 5 (0x20L): viewModel.setPasswordEnabled
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
