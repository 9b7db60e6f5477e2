/*
 * Builds the loading view binding: the root carries R.id.loading_root_view, so mapBindings places
 * it in slot 0 and it becomes the parent's loadingRootView field instead of a separate root field.
 * The layout has no variables or expressions, so invalidateAll and executeBindings just set and
 * clear the pending flag.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * The bindings array has 1 slots: slot 0 is the root. The other views are known by id only.
 */
public class HostPalmLoadingViewBindingImpl extends HostPalmLoadingViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Mapping the root's own id to slot 0 is what makes a 1-slot array enough.
        sViewsWithIds.put(R.id.loading_root_view, 0);
    }

    public HostPalmLoadingViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HostPalmLoadingViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tag is cleared through the typed field because that field is the root view.
        this.loadingRootView.setTag(null);
        setRootTag(root);
        // Sets the flags from all ones to 0x1 and schedules a rebind that updates no view.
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
        // Every id is rejected, as the layout declares no variables.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing here is what makes hasPendingBindings report false after the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
