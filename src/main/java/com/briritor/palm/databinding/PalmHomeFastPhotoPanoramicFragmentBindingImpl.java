/*
 * Concrete binding for the fast-photo panoramic layout. Its two tagged slots, the root and a
 * picker, are resolved in the constructor. invalidateAll then schedules a pass that sets the
 * picker text size. mDirtyFlags is read and cleared under this object's lock, and bit 0x4 is the
 * only bit that causes work. The stored models are not read during binding.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;

public class PalmHomeFastPhotoPanoramicFragmentBindingImpl extends PalmHomeFastPhotoPanoramicFragmentBinding  {

    /**
     * No include layouts and no id-only views, so mapBindings relies entirely on binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeFastPhotoPanoramicFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates two slots: index 0 for the root, index 1 for the picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeFastPhotoPanoramicFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[1]
            );
        // Clears the tags mapBindings used to find the root and the picker.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paramPickerView.setTag(null);
        // The binding is registered on the root before the first pass is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the initial all-ones value with 0x4, which makes the next executeBindings apply
        // the text size.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means some dirty bit is still set; no child bindings exist here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the selfModel and mainModel ids, otherwise returns false. A mismatched type
        // throws at the cast.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((FastModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Just keeps the reference for getSelfModel, without marking anything dirty.
     */
    public void setSelfModel(@Nullable FastModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    /**
     * Nothing observable is registered (0 local fields), so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a concurrent invalidateAll from being erased
        // by this pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Applied only when bit 0x4 was set. It uses the same 13.33f size as the normal-photo
            // picker.
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.paramPickerView, 13.33f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
