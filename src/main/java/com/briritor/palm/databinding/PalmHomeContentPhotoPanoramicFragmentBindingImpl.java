/*
 * Concrete binding for the panoramic photo layout. It maps a root ConstraintLayout and countLabel
 * from a 2-slot bindings array, ties the root to this binding, and calls invalidateAll.
 * invalidateAll sets bit 0x4 and schedules executeBindings, which then sets the label's typeface.
 * The model setters only store references, so the font step runs again only after another
 * invalidateAll.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.PhotoPanoramicModel;

public class PalmHomeContentPhotoPanoramicFragmentBindingImpl extends PalmHomeContentPhotoPanoramicFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed because both views are found through their binding tags. Slot 0 is
        // the root and slot 1 is the label.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeContentPhotoPanoramicFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentPhotoPanoramicFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the label's mapping tag. The root's tag is cleared next, before setRootTag links
        // the root to this binding.
        this.countLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit used, and executeBindings tests it to decide whether to set
                // the font.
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
     * Unknown BR ids return false. A mistyped model throws ClassCastException at the cast rather
     * than being ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((PhotoPanoramicModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable PhotoPanoramicModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local count 0), so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and resets them inside the lock, so a concurrent
        // invalidateAll is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface countLabelFontUtilGetAlteDin1451G = null;
        // Example: after the constructor the snapshot is 0x4, so 0x4 & 0x4 is nonzero and the
        // typeface from FontUtil.getAlteDin1451G() is set on countLabel. A snapshot of 0 leaves
        // the label untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            countLabelFontUtilGetAlteDin1451G = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countLabel, countLabelFontUtilGetAlteDin1451G);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
