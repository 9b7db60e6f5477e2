/*
 * Concrete binding for the home container layout. The constructor maps the view tree into a root
 * ConstraintLayout and a FrameLayout content container, ties the root to this binding, and calls
 * invalidateAll. invalidateAll sets a dirty flag and schedules executeBindings, and that pass only
 * clears the flag again. The two model setters store their values without marking anything dirty,
 * so nothing in these views follows the models.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeContainerFragmentBindingImpl extends PalmHomeContainerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts content_container in slot 1 of the bindings array. Slot 0 holds the root, which is
        // why mapBindings below is asked for 2 slots.
        sViewsWithIds.put(R.id.content_container, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeContainerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used while mapping. setRootTag on the next line then stores this
        // binding on the root, so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit this class ever sets. hasPendingBindings stays true until
                // executeBindings zeroes the flags.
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

    /**
     * Dispatches on the BR id and returns false for any other id. A value of the wrong model type
     * throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.ContainerModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.ContainerModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and a field change
        // never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
