/*
 * Connects gh4_home_fast_video_timelapse_fragment to its binding. The constructor fills two slots,
 * the root and the picker found by id, passes the picker to the base class and schedules a full
 * rebind. setVariable sends the two known variable ids to setters that only store the model.
 * executeBindings just takes and clears the dirty flags, so no view is ever updated from a model.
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
 * Binding for gh4_home_fast_video_timelapse_fragment: the time-lapse interval picker.
 */
public class Gh4HomeFastVideoTimelapseFragmentBindingImpl extends Gh4HomeFastVideoTimelapseFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The slot number here must equal the index the private constructor reads for the picker.
        sViewsWithIds.put(R.id.param_picker_view, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeFastVideoTimelapseFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the picker at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeFastVideoTimelapseFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag tags it for this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the binding dirty, so hasPendingBindings reports true until the next
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single bit 0x4.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, and a wrong model type throws ClassCastException at the
        // cast.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.fast.FastModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        // Only stores the reference; the model's values reach no view.
        this.mMainModel = MainModel;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.fast.FastModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change notifications are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock is all this pass does; afterwards
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
