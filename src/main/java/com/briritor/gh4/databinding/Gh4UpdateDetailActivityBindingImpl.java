/*
 * Connects the inflated update-detail layout to typed Java fields. A static table maps view ids to
 * slots, and mapBindings fills a nine-slot array from the root's view tree. The private
 * constructor passes slots 1 to 8 to the parent class as typed views and keeps slot 0, the root
 * layout. A rebind is scheduled by setting a dirty bit and calling requestRebind. executeBindings
 * later reads and clears that bit under the same lock used by invalidateAll and
 * hasPendingBindings.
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
 * Binds gh4_update_detail_activity: the header, the update state, the firmware list and the update button.
 */
public class Gh4UpdateDetailActivityBindingImpl extends Gh4UpdateDetailActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index the private constructor reads and casts.
        // Changing only one side hands the parent a view of the wrong type, which fails with a
        // ClassCastException.
        sViewsWithIds.put(R.id.head_container, 1);
        sViewsWithIds.put(R.id.line1_view, 2);
        sViewsWithIds.put(R.id.line2_view, 3);
        sViewsWithIds.put(R.id.reason_label, 4);
        sViewsWithIds.put(R.id.return_button, 5);
        sViewsWithIds.put(R.id.update_button, 6);
        sViewsWithIds.put(R.id.update_list_view, 7);
        sViewsWithIds.put(R.id.update_state_icon, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4UpdateDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the root plus the eight id-mapped views, and it sizes the array, so it
        // must grow whenever sViewsWithIds does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Gh4UpdateDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ListView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // Slot 0 holds the root view itself, which sViewsWithIds does not list.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pending bit set and a rebind requested, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any bits already pending. Any nonzero
                // value keeps hasPendingBindings true until executeBindings clears it.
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
        // Any other id returns false, so the caller learns this layout does not declare it. A
        // value of another type passed under this id fails at the cast.
        if (BR.updateDetailModel == variableId) {
            setUpdateDetailModel((com.briritor.gh4.view.update.model.UpdateDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateDetailModel(@Nullable com.briritor.gh4.view.update.model.UpdateDetailModel UpdateDetailModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested here.
        this.mUpdateDetailModel = UpdateDetailModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count passed to super is 0), so
        // this returns false for every change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so an invalidateAll on another thread
        // lands either before this read or in the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
