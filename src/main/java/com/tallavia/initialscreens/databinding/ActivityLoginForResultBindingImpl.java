/*
 * Drives the activity_login_for_result views from a LoginActivityViewModel, using a dirty bit mask
 * so that each pass touches only views whose inputs changed. The bits are 0x1 image drawable id,
 * 0x2 show-video flag, 0x4 background colour, 0x8 new view model and 0x10 full invalidation.
 * Setters and change callbacks set bits and request a rebind, and executeBindings consumes the
 * mask, reads the model through its AbstractInitialViewModel getters, re-registers the three
 * observables and pushes values to the views through DataBindingAdapter.
 */
package com.tallavia.initialscreens.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.util.binding.DataBindingAdapter;
import com.tallavia.initialscreens.view.BackgroundTextureView;
import com.tallavia.initialscreens.viewmodel.AbstractInitialViewModel;
import com.tallavia.initialscreens.viewmodel.login.LoginActivityViewModel;

public class ActivityLoginForResultBindingImpl extends ActivityLoginForResultBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The frame is found by its id and placed in slot 3 of the four bindings; slots 0, 1 and 2
        // become the root, the texture view and the image view in the constructor.
        sViewsWithIds.put(R.id.fl_video_activity, 3);
    }

    // views
    @NonNull
    public final FrameLayout mboundView0;

    // state
    public long mDirtyFlags = -1L;

    public ActivityLoginForResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityLoginForResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of observables this binding watches, matching local ids 0 to 2
        // in onFieldChange.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[2]
                , (BackgroundTextureView) bindings[1]
        );
        // Drops the binding tags once the views have been mapped.
        this.ivBackgroundImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBackgroundVideo.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, since 0x10 alone already satisfies every check in
            // executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, whether from a field change, a new model or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than BR.viewModel are reported as not set; passing a
        // non-LoginActivityViewModel value fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((LoginActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: setting a model gives mask 0x8, which matches 0x19, 0x1a, 0x1c and 0x18, so
            // image, visibility, background and listener are all refreshed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the ids passed to updateRegistration, so adding an observable needs
        // a new id here and a matching registration.
        switch (localFieldId) {
            case 0 :
                return onImageDrawableIdChange((ObservableInt) object, fieldId);
            case 1 :
                return onShowVideoChange((ObservableBoolean) object, fieldId);
            case 2 :
                return onBackgroundColorChange((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onImageDrawableIdChange(ObservableInt ImageDrawableId, int fieldId) {
        // Only a whole-value change, reported as BR._all, marks the image bit; other field ids
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onShowVideoChange(ObservableBoolean ShowVideo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBackgroundColorChange(ObservableInt BackgroundColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset atomically, so a bit set while this pass runs is kept for
        // the next one rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowVideoGet = false;
        boolean notViewModelShowVideoGet = false;
        int viewModelBackgroundColorGet = 0;
        int viewModelImageDrawableIdGet = 0;
        TextureView.SurfaceTextureListener viewModelSurfaceTextureListener = null;
        AbstractInitialViewModel viewModel = mViewModel;
        ObservableBoolean viewModelShowVideo = null;
        ObservableInt viewModelImageDrawableId = null;
        ObservableInt viewModelBackgroundColor = null;

        // 0x1f covers all five bits; with an empty mask nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageDrawableId
                        viewModelImageDrawableId = viewModel.getImageDrawableId();
                    }
                    // Registration id 0 follows whichever imageDrawableId observable the model
                    // returns now, so a new model stops updates from the old one.
                    updateRegistration(0, viewModelImageDrawableId);


                    if (viewModelImageDrawableId != null) {
                        // read viewModel.imageDrawableId.get()
                        viewModelImageDrawableIdGet = viewModelImageDrawableId.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showVideo
                        viewModelShowVideo = viewModel.getShowVideo();
                    }
                    // Re-registers id 1 on the current showVideo observable; a null model leaves
                    // showVideo false and its negation true.
                    updateRegistration(1, viewModelShowVideo);


                    if (viewModelShowVideo != null) {
                        // read viewModel.showVideo.get()
                        viewModelShowVideoGet = viewModelShowVideo.get();
                    }


                    // read !viewModel.showVideo.get()
                    notViewModelShowVideoGet = !viewModelShowVideoGet;
            }
            // The surface listener is a plain value, read again only when the model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.surfaceTextureListener
                    viewModelSurfaceTextureListener = viewModel.getSurfaceTextureListener();
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundColor
                        viewModelBackgroundColor = viewModel.getBackgroundColor();
                    }
                    updateRegistration(2, viewModelBackgroundColor);


                    if (viewModelBackgroundColor != null) {
                        // read viewModel.backgroundColor.get()
                        viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            DataBindingAdapter.setImageResId(this.ivBackgroundImage, viewModelImageDrawableIdGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: a background colour change alone gives mask 0x4, which misses 0x1a, so
            // visibility stays untouched and only the 0x1c block below runs.
            DataBindingAdapter.show(this.ivBackgroundImage, notViewModelShowVideoGet);
            DataBindingAdapter.show(this.tvBackgroundVideo, viewModelShowVideoGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The background colour value goes through setDrawableResId onto the root frame; with
            // a null model 0 is passed.
            DataBindingAdapter.setDrawableResId(this.mboundView0, viewModelBackgroundColorGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Without a model the texture view's surface listener is set to null.
            this.tvBackgroundVideo.setSurfaceTextureListener(viewModelSurfaceTextureListener);
        }
    }
}
