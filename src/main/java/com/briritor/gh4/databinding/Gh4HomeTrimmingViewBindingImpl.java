/*
 * Binds the trimming view layout and sets fonts on its three text views. The constructor takes the
 * root and three views from a four-slot array, clears their tags and marks the binding dirty with
 * bit 0x1. executeBindings reads and clears that bit under the object's lock. It then gives the
 * title a bold typeface and the content label and checkbox the regular one. No model variables are
 * held, and setVariable stores nothing.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Gh4HomeTrimmingViewBindingImpl extends Gh4HomeTrimmingViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so each of the three child views must carry a binding
        // tag for mapBindings to find it.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeTrimmingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: index 0 is the root, and 1 to 3 are the tagged child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeTrimmingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's order (content, checkbox, title), so the indices read
        // 2, 3, 1 and not in sequence.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags mapBindings used, so each view's tag is free again.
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
                // This layout uses one bit, 0x1. Any nonzero value makes hasPendingBindings return
                // true.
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
        // Returns true for every id without storing the value, so callers cannot tell an unknown
        // variable from an accepted one.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together, so a request arriving during the font updates
        // stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface rootGetThemeMyTypeface = null;
        android.graphics.Typeface root = null;

        // For example, the first pass sees 0x1 and fetches both fonts. Later passes see 0 unless
        // invalidateAll ran again, and leave the views alone.
        if ((dirtyFlags & 0x1L) != 0) {
            rootGetThemeMyTypeface = com.briritor.support.utils.FontUtil.getMiLantingBold();
            root = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // CheckBox extends TextView, so the same adapter sets its font; the title alone gets
            // the bold face.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.contentLabel, root);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.notTipsCheckbox, root);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, rootGetThemeMyTypeface);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
