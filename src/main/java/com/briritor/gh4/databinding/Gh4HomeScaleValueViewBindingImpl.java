/*
 * Concrete binding for the scale value layout: the constructor locates the root LinearLayout, the
 * value label and the scale picker, then marks itself dirty and requests a rebind. On that first
 * pass, executeBindings fetches the bold font from FontUtil and applies it to the value label
 * through TextViewBindingAdapter.setTextFont. There are no variables or observed fields, so a
 * later pass changes nothing unless invalidateAll has set the single 0x1 flag again.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.R;

public class Gh4HomeScaleValueViewBindingImpl extends Gh4HomeScaleValueViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the picker has an id entry; mapBindings finds the label at slot 1 and the root at
        // slot 0 by their layout tags, which is why both tags are cleared below.
        sViewsWithIds.put(R.id.scale_picker_view, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeScaleValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the value label and 2 the scale picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4HomeScaleValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.ScalePickerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it gates the font step in executeBindings.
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
        // The flags are copied and cleared under the lock and the pass works on the copy, so an
        // invalidateAll made during the pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingBoldjavaLangObjectnull = null;
        if ((dirtyFlags & 0x1L) != 0) {

                // The font is fetched only when bit 0x1 is set, which is on the first pass and
                // after each invalidateAll.
                miLantingBoldjavaLangObjectnull = com.briritor.support.utils.FontUtil.getMiLantingBold();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // This uses the same guard as the lookup, so the null initial value is never passed to
            // the adapter.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.valueLabel, miLantingBoldjavaLangObjectnull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
