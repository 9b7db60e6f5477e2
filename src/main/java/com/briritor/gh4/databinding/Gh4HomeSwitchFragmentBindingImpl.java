/*
 * Binds the home switch layout. Its three named views have ids but no expressions, and the root
 * takes slot 0. executeBindings only clears the dirty flags, so a rebind applies no values to any
 * view. invalidateAll sets bit 0x4 and requests a rebind; hasPendingBindings stays true until that
 * pass clears the flags. The models are stored without marking anything dirty.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeSwitchFragmentBindingImpl extends Gh4HomeSwitchFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 follow the root in slot 0, so mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.move_button, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.buttons_container, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeSwitchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeSwitchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observable fields, which matches onFieldChange returning false. The
        // casts follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (com.briritor.support.widget.HorizontalScrollView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written so that hasPendingBindings reports work until the first pass runs.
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
        // Accepts only the selfModel and mainModel ids, returning false for any other. A value of
        // the wrong type throws ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.SwitchModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.SwitchModel SelfModel) {
        // Stores the model only, so setting it neither dirties nor rebinds anything.
        this.mSelfModel = SelfModel;
    }

    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so the pass only resets the flags, which ends the
        // pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
