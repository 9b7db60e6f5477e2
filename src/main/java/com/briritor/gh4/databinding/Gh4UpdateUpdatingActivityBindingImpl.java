/*
 * Connects the inflated update-progress layout to typed fields. mapBindings fills an eight-slot
 * array using the static id table, and the private constructor hands slots 1 to 7 to the parent
 * class as typed views while keeping slot 0, the root ConstraintLayout. setVariable routes the
 * updateModel id to setUpdateModel. invalidateAll, hasPendingBindings and executeBindings share
 * one lock over the dirty flags.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

/**
 * Binding for gh4_update_updating_activity: the firmware update progress, its result and the reconnect button.
 */
public class Gh4UpdateUpdatingActivityBindingImpl extends Gh4UpdateUpdatingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each slot here must equal the index the private constructor reads for that view; a
        // mismatch makes its cast fail.
        sViewsWithIds.put(R.id.reconnect_button, 1);
        sViewsWithIds.put(R.id.update_failure_hint_label, 2);
        sViewsWithIds.put(R.id.update_progress, 3);
        sViewsWithIds.put(R.id.update_result_icon, 4);
        sViewsWithIds.put(R.id.update_wait_label, 5);
        sViewsWithIds.put(R.id.updating_label, 6);
        sViewsWithIds.put(R.id.updating_progress_label, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4UpdateUpdatingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root plus the seven id-mapped views, and it sizes the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private Gh4UpdateUpdatingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 holds the root itself, the layout's ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces any pending bits; the value stays nonzero until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Other ids return false so the caller knows this layout does not declare them. A wrong
        // type under this id fails at the cast.
        if (BR.updateModel == variableId) {
            setUpdateModel((com.briritor.gh4.view.update.model.UpdateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateModel(@Nullable com.briritor.gh4.view.update.model.UpdateModel UpdateModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested here.
        this.mUpdateModel = UpdateModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps an invalidateAll from another
            // thread from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
