/*
 * Concrete left fragment binding: construction resolves eight views by id into slots 1 to 8, with
 * the root in slot 0, and hands them to the base class. The two model setters only store
 * references and executeBindings only clears the dirty bits, so setting a model never updates a
 * view through this class. invalidateAll sets bit 2, which the flag table labels null, and
 * requests a rebind.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeLeftFragmentBindingImpl extends Gh4HomeLeftFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow listing order, 1 through 8, so mapBindings needs an array of 9.
        sViewsWithIds.put(R.id.button_container, 1);
        sViewsWithIds.put(R.id.return_button, 2);
        sViewsWithIds.put(R.id.gimbal_button, 3);
        sViewsWithIds.put(R.id.fast_button, 4);
        sViewsWithIds.put(R.id.template_button, 5);
        sViewsWithIds.put(R.id.param_button, 6);
        sViewsWithIds.put(R.id.setting_button, 7);
        sViewsWithIds.put(R.id.popup_container, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeLeftFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private Gh4HomeLeftFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes views in its own order, so slots arrive shuffled:
        // buttonContainer 1, fastButton 4, gimbalButton 3, paramButton 6, popupContainer 8,
        // returnButton 2, settingButton 7, templateButton 5. Because six share ImageButton, a
        // wrong index here would still cast and silently wire the wrong button.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag; setRootTag then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 only; bits 0 and 1 for the two models are never set here.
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
        // Checked in order mainModel, then selfModel; any other id yields false, and a value of
        // the wrong type throws ClassCastException.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.LeftModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        // Stores the reference only; no dirty bit is set and no rebind requested.
        this.mMainModel = MainModel;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.LeftModel SelfModel) {
        // Same as setMainModel: store only, no rebind.
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainModel
        flag 1 (0x2L): selfModel
        flag 2 (0x4L): null
    flag mapping end*/
}
