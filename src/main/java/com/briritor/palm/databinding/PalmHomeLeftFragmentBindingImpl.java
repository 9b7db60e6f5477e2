/*
 * Concrete binding for the left fragment. mapBindings fills a nine-slot array, with the root in
 * slot 0 and the eight views with ids in slots 1 to 8, and the constructor passes those slots to
 * the parent's fields. The dirty flags are guarded by the instance lock: invalidateAll replaces
 * them with 0x4 and requests a rebind, executeBindings clears them, and hasPendingBindings reports
 * any set bit. Neither model drives a view, so both setters just store their value.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeLeftFragmentBindingImpl extends PalmHomeLeftFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must match the index cast in the private constructor; changing one
        // without the other puts the wrong view in a field.
        sViewsWithIds.put(R.id.button_container, 1);
        sViewsWithIds.put(R.id.return_button, 2);
        sViewsWithIds.put(R.id.gimbal_button, 3);
        sViewsWithIds.put(R.id.fast_button, 4);
        sViewsWithIds.put(R.id.template_button, 5);
        sViewsWithIds.put(R.id.param_button, 6);
        sViewsWithIds.put(R.id.setting_button, 7);
        sViewsWithIds.put(R.id.popup_container, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeLeftFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 is the root plus the eight entries in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PalmHomeLeftFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: for example, fastButton
        // comes from slot 4 and returnButton from slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the root's tag, then stores this binding on the root view so a later bind on it
        // can find the binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing, so the all-ones starting value becomes just
                // 0x4 after construction.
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
        // Checks the two ids in turn and accepts the first match; any other id returns false and
        // leaves both fields untouched.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.LeftModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        // Stores the value only; no flag is set and no rebind is requested, because no view reads
        // this model.
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.LeftModel SelfModel) {
        // Same as setMainModel: a plain store with no rebind.
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, as the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit; there is no view output to compute.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
