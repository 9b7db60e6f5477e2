/*
 * Concrete binding for the lapse track layout. A static table gives each view with an id a slot in
 * the array that mapBindings fills, and the constructor passes slots 1 to 3 to the parent's view
 * fields. Dirty state is a long read and written under the instance lock: invalidateAll replaces
 * it with 0x2 and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether any bit is still set. No view is written from the model, so setting the lapse model only
 * stores it.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeLapseTrackViewBindingImpl extends PalmHomeLapseTrackViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the casts in the private constructor; slot 0 is the root,
        // which has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trail_imageview, 1);
        sViewsWithIds.put(R.id.number_textview, 2);
        sViewsWithIds.put(R.id.delete_imageview, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeLapseTrackViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 covers the root in slot 0 plus the three views with ids in slots 1 to
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PalmHomeLapseTrackViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: deleteImageview is slot
        // 3 and trailImageview is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's tag first, then records this binding on the root view so that a later
        // bind on that view can find it.
        setRootTag(root);
        // Leaves a rebind pending from the start, so executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the field's all-ones starting value is narrowed to
                // this single bit when the constructor calls this method.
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
        // An unknown id returns false so the caller learns the variable is not part of this
        // layout; a value of another type fails the cast with ClassCastException.
        if (BR.lapseModel == variableId) {
            setLapseModel((com.briritor.palm.view.home.model.content.VideoTimelapseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLapseModel(@Nullable com.briritor.palm.view.home.model.content.VideoTimelapseModel LapseModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind, so the views are
        // left as they are.
        this.mLapseModel = LapseModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false; the local field count passed to the parent is 0, so no observable
        // is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit; this layout has no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
