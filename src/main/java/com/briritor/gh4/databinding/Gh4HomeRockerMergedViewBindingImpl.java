/*
 * Concrete binding for the merged rocker layout: the constructor finds the root ConstraintLayout
 * and five child views by id, hands the children to the superclass fields and requests a first
 * rebind. The layout has no variables and no observed fields, so executeBindings only clears the
 * dirty flag. mDirtyFlags is the state shared by the methods: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings resets it, each under the binding's own lock.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.R;

public class Gh4HomeRockerMergedViewBindingImpl extends Gh4HomeRockerMergedViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is the root, and slots 1 to 5
        // must stay below the size 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.up_rocker_view, 1);
        sViewsWithIds.put(R.id.down_rocker_view, 2);
        sViewsWithIds.put(R.id.left_rocker_view, 3);
        sViewsWithIds.put(R.id.center_rocker_view, 4);
        sViewsWithIds.put(R.id.right_rocker_view, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeRockerMergedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private Gh4HomeRockerMergedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go in the superclass's parameter order, 4, 2, 3, 5, 1: the center view (slot
        // 4) comes first and the up view (slot 1) last.
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.RockerView) bindings[4]
            , (com.briritor.gh4.view.home.view.RockerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared after mapBindings has read it; setRootTag then records this
        // binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs even though nothing is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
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
        // The layout declares no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate; resetting the flag makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
