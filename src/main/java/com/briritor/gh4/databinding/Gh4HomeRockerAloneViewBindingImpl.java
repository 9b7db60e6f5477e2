/*
 * Concrete binding for gh4_home_rocker_alone_view: it maps seven view slots, passes six to the
 * base class and keeps the root for itself. The layout has no variables or binding expressions, so
 * executeBindings only clears the dirty flags. invalidateAll and hasPendingBindings still keep the
 * usual flag protocol, so the library's rebind requests complete.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public class Gh4HomeRockerAloneViewBindingImpl extends Gh4HomeRockerAloneViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 come from these ids; slot 0, the root, is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.up_rocker_view, 1);
        sViewsWithIds.put(R.id.pitch_center_rocker_view, 2);
        sViewsWithIds.put(R.id.down_rocker_view, 3);
        sViewsWithIds.put(R.id.left_rocker_view, 4);
        sViewsWithIds.put(R.id.yaw_center_rocker_view, 5);
        sViewsWithIds.put(R.id.right_rocker_view, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeRockerAloneViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private Gh4HomeRockerAloneViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.down_rocker_view is slot 3, and bindings[3] becomes downRockerView, the
        // first view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.briritor.gh4.view.home.view.RockerView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.briritor.gh4.view.home.view.RockerView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's slot tag once it has been captured.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending bind; executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True before the first pass because the field starts with all bits set.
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
    protected void executeBindings() {
        // With nothing to apply, a pass only marks the binding clean, so hasPendingBindings
        // returns false afterward.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
