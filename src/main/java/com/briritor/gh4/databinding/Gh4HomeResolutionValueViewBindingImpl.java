/*
 * Binds a layout whose root is a LinearLayout holding a title TextView and a ParamPickerView, and
 * its only work is to set fonts and a text size whenever the binding is fully invalidated. The
 * constructor maps the inflated views into slots, clears their binding tags, registers itself on
 * the root and calls invalidateAll. invalidateAll sets the dirty bit and asks for a rebind, and
 * executeBindings later consumes that bit and applies the styling. There are no bindable variables
 * or observed fields, so nothing else ever marks the binding dirty.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.support.utils.FontUtil;

public class Gh4HomeResolutionValueViewBindingImpl extends Gh4HomeResolutionValueViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public Gh4HomeResolutionValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the title label and 2 the picker; with
        // sViewsWithIds null, mapBindings can fill them only from views that carry binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4HomeResolutionValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tags served only as slot markers for mapBindings, so they are cleared once the views
        // are captured in fields.
        this.rootLayout.setTag(null);
        this.paramPickerView.setTag(null);
        this.titleLabel.setTag(null);
        // Marks the root with this binding so later lookups on the root view return this instance.
        setRootTag(root);
        // Runs last so the first bind is requested only after every view field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so this forces the font and size
                // calls on the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this reports a pending bind even before the
            // first invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // Copying and clearing under the lock means an invalidateAll that arrives during
            // binding sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface font = null;

        if ((dirtyFlags & 0x1L) != 0) {
                // font stays null when bit 0x1 is clear, but it is only used inside the same check
                // below.
                font = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {
                com.briritor.gh4.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextFont(this.paramPickerView, font);
                // Example: after invalidateAll the flags are 0x1, 0x1 & 0x1 is nonzero, so the
                // picker gets the font and size 12f and the label the same font; a pass with flags
                // 0 skips both blocks.
                com.briritor.gh4.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.paramPickerView, 12f);
                com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, font);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
