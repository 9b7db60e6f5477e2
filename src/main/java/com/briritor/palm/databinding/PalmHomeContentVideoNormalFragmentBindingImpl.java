/*
 * Binds the video-normal content layout: it maps the root ConstraintLayout and pastTimeLabel,
 * stores the selfModel and mainModel variables, and on rebind gives the label the
 * FontUtil.getAlteDin1451G() typeface. One dirty-flag word under the instance lock links the
 * steps: invalidateAll sets bit 0x4 and requests a rebind, and executeBindings takes and clears
 * the word, acting only when that bit was set.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;

public class PalmHomeContentVideoNormalFragmentBindingImpl extends PalmHomeContentVideoNormalFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeContentVideoNormalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a two-slot array, where slot 0 is the root ConstraintLayout and
        // slot 1 is the TextView that becomes pastTimeLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentVideoNormalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pastTimeLabel.setTag(null);
        setRootTag(root);
        // Runs last, once every view is assigned, so the first pass sees bit 0x4 and sets the
        // font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, for example 0x4 after invalidateAll and
        // 0 right after executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and leave both models untouched.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.content.VideoNormalModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the field changes: nothing marks the binding dirty, and executeBindings does not read
     * either model.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.content.VideoNormalModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface alteDin1451GRegular = null;
        // After invalidateAll the flags are 0x4, and 0x4 & 0x4 is non-zero, so the typeface is
        // fetched and applied. A pass with flags 0 touches nothing.
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.briritor.support.utils.FontUtil.getAlteDin1451G()
            alteDin1451GRegular = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, alteDin1451GRegular);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
