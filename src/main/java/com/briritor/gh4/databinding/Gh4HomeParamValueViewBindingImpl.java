/*
 * Binds the parameter value row. It takes seven views from the inflated tree into typed fields
 * and, on each rebind requested through invalidateAll, applies the FontUtil typeface to both the
 * title and value labels. No variables or observable fields feed it, so the 0x1 dirty bit set by
 * the constructor is the only thing that makes executeBindings do work.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public class Gh4HomeParamValueViewBindingImpl extends Gh4HomeParamValueViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four views are found by id and fill slots 3 to 6; slots 1 and 2, the title and value
        // labels, are not in this map.
        sViewsWithIds.put(R.id.decorate_view, 3);
        sViewsWithIds.put(R.id.value_container, 4);
        sViewsWithIds.put(R.id.arrow_button, 5);
        sViewsWithIds.put(R.id.param_picker_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeParamValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots cover indexes 0 to 6, one for each view cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Gh4HomeParamValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[3]
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the two labels receive bound values (the font), so only their tags are
        // reset.
        this.titleLabel.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after construction the flags hold 0x1, so hasPendingBindings is true,
                // and the next executeBindings fetches and applies the font once and then leaves
                // the flags at 0.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One typeface instance is fetched per pass and shared by both labels rather than fetched
        // for each view.
        android.graphics.Typeface typeface = null;

        if ((dirtyFlags & 0x1L) != 0) {

            typeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, typeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.valueLabel, typeface);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
