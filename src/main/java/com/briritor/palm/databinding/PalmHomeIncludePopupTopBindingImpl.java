/*
 * Implements the popup top bar binding. It locates the root, the title label and the return
 * button, then on each full rebind sets the title label's typeface from FontUtil.getMiLantingGB. A
 * single dirty bit drives the cycle: the constructor and invalidateAll set it and request a
 * rebind, hasPendingBindings reports it, and executeBindings clears it before applying the font.
 */
package com.briritor.palm.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.support.utils.FontUtil;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class PalmHomeIncludePopupTopBindingImpl extends PalmHomeIncludePopupTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The return button fills slot 2 by id. The constructor reads slots 0 and 1 as the root
        // and the title label.
        sViewsWithIds.put(R.id.return_button, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PalmHomeIncludePopupTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PalmHomeIncludePopupTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and schedules the first binding pass, so the font is applied without any
        // call from outside.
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
            // Nothing is stored for any id, and the result is true whatever id is passed.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, matching the zero field count given to the base class.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. An invalidateAll that arrives during the
        // pass then sets the bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface titleLabelTypeface = null;
        if ((dirtyFlags & 0x1L) != 0) {
            titleLabelTypeface = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setTextFont(this.titleLabel, titleLabelTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
