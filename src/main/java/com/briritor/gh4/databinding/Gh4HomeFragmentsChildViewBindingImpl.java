/*
 * Builds the child binding by collecting the layout's views into a four-slot array with
 * mapBindings, keeping slot 0 as the root and passing slots 1 to 3 to the parent constructor. The
 * layout has no variables or expressions, so setVariable reports success for any id without
 * storing anything, and onFieldChange reports no change. executeBindings only clears the dirty
 * flags. invalidateAll sets the single dirty bit and requests a rebind, and hasPendingBindings
 * stays true until a pass clears that bit.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_home_fragments_child_view: one story fragment with its thumbnail, time and record progress.
 */
public class Gh4HomeFragmentsChildViewBindingImpl extends Gh4HomeFragmentsChildViewBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are reached by id, so the array size 4 given to mapBindings must exceed the
        // highest slot, 3.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.thumb_view, 2);
        sViewsWithIds.put(R.id.time_label, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeFragmentsChildViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and places each view in the slot given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeFragmentsChildViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is always the root view that mapBindings started from.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can later be looked up from the root view.
        setRootTag(root);
        // Schedules the first pass, which then finds a non-zero flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, since the layout declares no variables.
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
            // No variables exist, so any id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and zeroed under the same lock as invalidateAll, and no view is
        // updated afterwards because there are no expressions.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
