/*
 * Binds the boot page layout: it pulls the root ConstraintLayout and the bottom label TextView out
 * of the inflated view tree, keeps a main model that no expression reads, and tracks pending work
 * in one dirty-flag word. invalidateAll sets that word and asks for a rebind, and executeBindings
 * clears it without updating any view.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * The bindings array has 2 slots: slot 0 is the root. The other views are known by id only.
 */
public class HostPalmHomeBootPageActivityBindingImpl extends HostPalmHomeBootPageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bottom label lands in slot 1 of the array that mapBindings fills, and the private
        // constructor casts that slot to TextView.
        sViewsWithIds.put(R.id.bottom_label, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HostPalmHomeBootPageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 passed to mapBindings must be at least the highest slot in sViewsWithIds plus
        // one, or slot 1 would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HostPalmHomeBootPageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the view fields are set before the first rebind is scheduled; it also
        // replaces the all-ones starting value of mDirtyFlags with 0x1.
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
        // Variable id 3 is the one id this layout accepts; any other id returns false and stores
        // nothing.
        if (3 == variableId) {
            setMainModel((com.briritor.host.palm.views.home.models.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.host.palm.views.home.models.MainModel MainModel) {
        // The layout binds no expression to it, so storing it schedules no rebind.
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so hasPendingBindings reports false as
        // soon as this pass has cleared them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
