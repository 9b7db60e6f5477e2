/*
 * Holds the six rocker views of one layout and tracks whether a rebind is pending. A static id
 * table tells mapBindings which array slot each found view goes into. The private constructor
 * casts those slots to ImageView or RockerView and passes them to the superclass. invalidateAll
 * sets a single dirty-flag word, executeBindings clears it, and hasPendingBindings reports it, so
 * a rebind changes no view.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.R;

public class PalmHomeRockerAloneViewBindingImpl extends PalmHomeRockerAloneViewBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // six ids take slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.up_rocker_view, 1);
        sViewsWithIds.put(R.id.pitch_center_rocker_view, 2);
        sViewsWithIds.put(R.id.down_rocker_view, 3);
        sViewsWithIds.put(R.id.left_rocker_view, 4);
        sViewsWithIds.put(R.id.yaw_center_rocker_view, 5);
        sViewsWithIds.put(R.id.right_rocker_view, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeRockerAloneViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 7 is one root slot plus the six ids in the table. mapBindings walks
        // the view tree from root and fills each slot whose id it finds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PalmHomeRockerAloneViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of id order: 3 (down), 4 (left), 2 (pitch centre), 6 (right), 1
        // (up), 5 (yaw centre). Slots 2 and 5 must hold RockerView instances or the cast throws.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.briritor.palm.view.home.view.RockerView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (com.briritor.palm.view.home.view.RockerView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind on the same root can find this
        // instance.
        setRootTag(root);
        // This is called last so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x1, the only bit this class sets.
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
        // No variable id is checked. Both arguments are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to apply, clearing the flags is the whole rebind, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
