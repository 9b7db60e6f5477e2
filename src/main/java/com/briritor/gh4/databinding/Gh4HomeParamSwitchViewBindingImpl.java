/*
 * Binds the switch row layout. It takes the root LinearLayout, title label, decorative view, value
 * container and switch out of the inflated tree, and on a rebind it applies the FontUtil typeface
 * to the title label. The font is the only thing written to the views. Dirty bit 0x1 is the only
 * trigger: the constructor sets it through invalidateAll, and executeBindings tests and clears it.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public class Gh4HomeParamSwitchViewBindingImpl extends Gh4HomeParamSwitchViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Three views are found by id and fill slots 2 to 4; slot 1, the title label, is not in
        // this map.
        sViewsWithIds.put(R.id.decorate_view, 2);
        sViewsWithIds.put(R.id.value_container, 3);
        sViewsWithIds.put(R.id.switch_button, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeParamSwitchViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots cover indexes 0 to 4, matching the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Gh4HomeParamSwitchViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.Switch) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 must equal the mask tested in executeBindings; if they differ, the title
                // font is never applied.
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
            // Reading and resetting under the lock means an invalidateAll that runs meanwhile is
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typeface = null;

        if ((dirtyFlags & 0x1L) != 0) {

            typeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, typeface);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
