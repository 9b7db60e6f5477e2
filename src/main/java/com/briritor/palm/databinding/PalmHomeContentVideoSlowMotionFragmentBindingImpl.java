/*
 * Binds the slow-motion video content layout: it maps the root ConstraintLayout and two time
 * labels, stores the selfModel and mainModel variables, and on rebind gives both labels the
 * FontUtil.getAlteDin1451G() typeface. A dirty-flag word under the instance lock links the steps:
 * invalidateAll sets bit 0x4 and requests a rebind, and executeBindings takes and clears the word,
 * applying the fonts only when that bit was set.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;

public class PalmHomeContentVideoSlowMotionFragmentBindingImpl extends PalmHomeContentVideoSlowMotionFragmentBinding {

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

    public PalmHomeContentVideoSlowMotionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root ConstraintLayout, slot 1 is the
        // label that becomes pastTimeLabel, and slot 2 is the one that becomes actualTimeLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentVideoSlowMotionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent constructor takes actualTimeLabel before
        // pastTimeLabel; swapping them would mix up the two labels.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.actualTimeLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pastTimeLabel.setTag(null);
        setRootTag(root);
        // Runs after all views and the root tag are set, leaving bit 0x4 for the first pass.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than selfModel or mainModel, and a value of the wrong
        // type fails the cast.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.content.VideoSlowMotionModel) variable);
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
     * The setters store the model without setting a dirty bit or requesting a rebind.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.content.VideoSlowMotionModel SelfModel) {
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
        // Taking and zeroing the flags under the lock lets an invalidateAll that arrives mid-pass
        // set the word again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface alteDin1451GRegular = null;
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.briritor.support.utils.FontUtil.getAlteDin1451G()
            alteDin1451GRegular = com.briritor.support.utils.FontUtil.getAlteDin1451G();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Both labels get the same typeface, fetched once above.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.actualTimeLabel, alteDin1451GRegular);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, alteDin1451GRegular);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
