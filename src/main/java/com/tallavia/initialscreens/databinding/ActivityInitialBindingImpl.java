/*
 * Keeps the activity_initial views in step with an InitialViewModel by recording what changed in a
 * bit mask and reapplying only the affected views. onFieldChange sets 0x1, 0x2 or 0x4 when the
 * observed image drawable id, show-video flag or background colour changes; setViewModel sets 0x8
 * and invalidateAll sets 0x10. requestRebind leads to executeBindings, which takes and clears the
 * mask under the lock, rereads the model for each set bit, renews its listener registrations and
 * applies values through DataBindingAdapter.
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
import com.tallavia.initialscreens.viewmodel.InitialViewModel;

public class ActivityInitialBindingImpl extends ActivityInitialBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // fl_video_activity is looked up by id into slot 3 of the four-slot array that mapBindings
        // fills; the constructor reads the root, texture view and image view from slots 0 to 2.
        sViewsWithIds.put(R.id.fl_video_activity, 3);
    }

    // views
    @NonNull
    public final FrameLayout mboundView0;

    // state
    public long mDirtyFlags = -1L;

    public ActivityInitialBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityInitialBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three observables registered under ids 0, 1 and 2 in
        // executeBindings.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[2]
                , (BackgroundTextureView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.ivBackgroundImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBackgroundVideo.setTag(null);
        setRootTag(root);
        // 0x10 is part of every mask in executeBindings, so the first pass reads and applies all
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x10 left by invalidateAll before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted and other ids return false; a value that is not
        // an InitialViewModel throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((InitialViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable InitialViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in all four masks, so a new model, or null, makes the next pass reread
            // and reapply every value.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match the updateRegistration calls for imageDrawableId, showVideo
        // and backgroundColor; any other id is ignored.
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
        // Reacts only to BR._all, the id an observable primitive sends when its value is set;
        // returning true asks the binding to rebind.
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
        // The snapshot and the clear happen under one lock, so a change flagged after this point
        // stays in mDirtyFlags and causes another pass.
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

        // Example: only showVideo changed, so the mask is 0x2; 0x2 & 0x1a is nonzero and that
        // block runs, while 0x19, 0x1c and 0x18 each give zero and are skipped.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageDrawableId
                        viewModelImageDrawableId = viewModel.getImageDrawableId();
                    }
                    // Moves the change listener for id 0 to the current observable and drops the
                    // old one; with a null model nothing is observed and the value stays 0.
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
                    updateRegistration(1, viewModelShowVideo);


                    if (viewModelShowVideo != null) {
                        // read viewModel.showVideo.get()
                        viewModelShowVideoGet = viewModelShowVideo.get();
                    }


                    // read !viewModel.showVideo.get()
                    notViewModelShowVideoGet = !viewModelShowVideoGet;
            }
            // The listener is not observable, so it is reread only for bits 0x8 and 0x10; with a
            // null model it stays null.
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

            // The image and the video always get opposite visibility; with a null model showVideo
            // reads false, so the image shows and the video is hidden.
            DataBindingAdapter.show(this.ivBackgroundImage, notViewModelShowVideoGet);
            DataBindingAdapter.show(this.tvBackgroundVideo, viewModelShowVideoGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            DataBindingAdapter.setDrawableResId(this.mboundView0, viewModelBackgroundColorGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // With a null model a null listener is set on the texture view.
            this.tvBackgroundVideo.setSurfaceTextureListener(viewModelSurfaceTextureListener);
        }
    }
}
