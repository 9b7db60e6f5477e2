/*
 * Concrete binding for the resolution value layout. Its constructor maps the tree into a
 * three-slot array with no id table, stores the root LinearLayout, clears the views' binding tags
 * and schedules a first bind. On bit 0x1, executeBindings styles paramPickerView through
 * ParamPickerViewBindingAdapter with the getMiLantingGB typeface and a 12.0F text size, and
 * applies the same typeface to titleLabel.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PalmHomeResolutionValueViewBindingImpl extends PalmHomeResolutionValueViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // A null id table means every bound view (the root, titleLabel and paramPickerView) is
        // located by its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PalmHomeResolutionValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 is titleLabel, and 2 is paramPickerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PalmHomeResolutionValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paramPickerView.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first executeBindings performs the styling.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            // Both arguments are ignored, and the result is true for any id.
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
            // The pending bits are copied to a local and reset in one locked step, so a concurrent
            // invalidateAll is not cleared before it is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typeface = null;

        if ((dirtyFlags & 0x1L) != 0) {

            typeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextFont(this.paramPickerView, typeface);
            // The size is a fixed literal rather than a value derived from any variable, so it is
            // reapplied on every pass that finds bit 0x1 set.
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.paramPickerView, 12.0F);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, typeface);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
