/*
 * Concrete binding for the photo normal layout. It maps a root ConstraintLayout and
 * countDownLabel, then calls invalidateAll. The first executeBindings, and any later one after
 * another invalidateAll, sets a typeface on the label. Dirty bit 0x4 is the only bit this class
 * sets. The setters store the models without touching the flags, so changing a model never reaches
 * the views.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.view.home.model.content.PhotoNormalModel;

public class PalmHomeContentPhotoNormalFragmentBindingImpl extends PalmHomeContentPhotoNormalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding tags in the layout, so no id map is needed. mapBindings still
        // fills 2 slots: 0 for the root and 1 for the label.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeContentPhotoNormalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentPhotoNormalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag on each bound view once mapping no longer needs it.
        this.countDownLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one flag that executeBindings tests for the font step. requestRebind
                // schedules that pass.
                mDirtyFlags = 0x4L;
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
     * Returns false for any BR id other than selfModel or mainModel. A value of the wrong type
     * throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.content.PhotoNormalModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable PhotoNormalModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so this never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a flag set during this pass is kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface mboundView0FontUtilGetAlteDin1451G = null;
        // Example: dirtyFlags 0x4 gives 0x4 & 0x4 = 4, so the typeface is fetched and applied.
        // Flags of 0 skip both steps, and the label keeps whatever font it already has.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView0FontUtilGetAlteDin1451G = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countDownLabel, mboundView0FontUtilGetAlteDin1451G);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
