/*
 * Concrete binding for the trimming view layout: it maps four tagged views, hands three of them to
 * the base class and sets typefaces on them. The constructor's invalidateAll sets dirty bit 0x1
 * and requests a rebind. The next executeBindings then fetches the getMiLantingGB and
 * getMiLantingBold typefaces and applies them. In this class only invalidateAll sets that bit.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PalmHomeTrimmingViewBindingImpl extends PalmHomeTrimmingViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeTrimmingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root constraint layout at 0, the title label at 1, the content label at
        // 2 and the checkbox at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PalmHomeTrimmingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Mapping tags are cleared once the views are held; setRootTag links the root back to this
        // binding.
        this.contentLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notTipsCheckbox.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this layout uses.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so both the id and the value are ignored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock so that a concurrent invalidation
            // carries over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface dummyVarMiLantingGB = null;
        android.graphics.Typeface dummyVarMiLantingBold = null;

        if ((dirtyFlags & 0x1L) != 0) {

                dummyVarMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
                dummyVarMiLantingBold = com.briritor.support.utils.FontUtil.getMiLantingBold();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The content label and the checkbox get the getMiLantingGB typeface; only the title
            // gets the bold one.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.contentLabel, dummyVarMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.notTipsCheckbox, dummyVarMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, dummyVarMiLantingBold);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
