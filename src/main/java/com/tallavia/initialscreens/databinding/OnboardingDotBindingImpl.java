/*
 * Drives the onboarding dot's image. Each binding pass compares the view model's activeDotIndex
 * with this dot's position and shows point_active on a match, point_inactive otherwise.
 * setPosition, setViewModel and a change to activeDotIndex each set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits, re-registers the observable in slot
 * 0 and updates the image. The constructor's invalidateAll forces the first pass.
 */
package com.tallavia.initialscreens.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallavia.initialscreens.BR;
import com.tallavia.initialscreens.R;

public class OnboardingDotBindingImpl extends OnboardingDotBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id without a binding, so mapBindings only needs the single tagged
        // ImageView at slot 0.
        sViewsWithIds = null;
    }

    public OnboardingDotBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the bindings array: the root ImageView alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public OnboardingDotBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 matches the single observable slot, used for activeDotIndex.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        this.ivOnboardingDot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies within the 0xf mask tested in executeBindings, so a full invalidation
                // recomputes the image.
                mDirtyFlags = 0x8L;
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
        if (BR.position == variableId) {
            // The (int) cast unboxes an Integer: null throws NullPointerException, and a
            // non-Integer value throws ClassCastException.
            setPosition((int) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.tallavia.initialscreens.viewmodel.OnboardingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(int Position) {
        // The field is written before the bit is set, so the next pass compares against the new
        // position.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.tallavia.initialscreens.viewmodel.OnboardingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onActiveDotIndexChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onActiveDotIndexChanged(androidx.databinding.ObservableInt ViewModelActiveDotIndex, int fieldId) {
        // Only a whole-object change reported as BR._all sets bit 0x1; other property ids are
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int positionInt = 0;
        boolean viewModelActiveDotIndexPosition = false;
        androidx.databinding.ObservableInt viewModelActiveDotIndex = null;
        com.tallavia.initialscreens.viewmodel.OnboardingViewModel viewModel = mViewModel;
        boolean isActiveDot = false;
        int viewModelActiveDotIndexInt0 = 0;
        android.graphics.drawable.Drawable viewModelGetDraw = null;
        // position is a plain int that is read on every pass and needs no observer.
        positionInt = mPosition;

        // Any bit in 0xf recomputes the drawable, since it depends on both the position and the
        // view model's index.
        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read vm.activeDotIndex
                    viewModelActiveDotIndex = viewModel.getActiveDotIndex();
                }
                updateRegistration(0, viewModelActiveDotIndex);


                // Without a view model or observable, the index stays 0, so only the dot at
                // position 0 shows as active.
                if (viewModelActiveDotIndex != null) {
                    // read vm.activeDotIndex.get()
                    viewModelActiveDotIndexInt0 = viewModelActiveDotIndex.get();
                }


                // read vm.activeDotIndex.get() == position
                viewModelActiveDotIndexPosition = (viewModelActiveDotIndexInt0) == (positionInt);
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelActiveDotIndexPosition) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read vm.activeDotIndex.get() == position ? true : false
                isActiveDot = ((viewModelActiveDotIndexPosition) ? (true) : (false));
            // With activeDotIndex 2, the dot at position 2 gets point_active and the dot at
            // position 3 gets point_inactive.
            if(isActiveDot) {

                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOnboardingDot.getContext(), R.drawable.point_active)
                    viewModelGetDraw = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOnboardingDot.getContext(), R.drawable.point_active);
            }
            else {

                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOnboardingDot.getContext(), R.drawable.point_inactive)
                    viewModelGetDraw = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOnboardingDot.getContext(), R.drawable.point_inactive);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs under the same 0xf mask, so the computed drawable is always applied on the pass
            // that computed it.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivOnboardingDot, viewModelGetDraw);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.activeDotIndex
        flag 1 (0x2L): position
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.activeDotIndex.get() == position
        flag 5 (0x20L): vm.activeDotIndex.get() == position
    flag mapping end*/
}
