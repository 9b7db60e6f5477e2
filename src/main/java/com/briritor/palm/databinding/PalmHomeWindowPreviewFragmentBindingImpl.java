/*
 * Binds the home window preview layout. mapBindings fills a two-slot array: the constructor keeps
 * the ConstraintLayout root from slot 0 and passes the SurfaceView in slot 1 to the base class.
 * Models given through setVariable or the setters are only stored. executeBindings only clears the
 * dirty flags, so no view receives anything from the models.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeWindowPreviewFragmentBindingImpl extends PalmHomeWindowPreviewFragmentBinding  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the surface_view id to slot 1 of the bindings array, so mapBindings finds that view by
     * id rather than by a layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.surface_view, 1);
    }


    /**
     * Starts with all bits set (-1L), so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeWindowPreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private PalmHomeWindowPreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            // A null variable passes the cast and is stored. A value of another type throws
            // ClassCastException here.
            setSelfModel((com.briritor.palm.view.home.model.window.PreviewModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.window.PreviewModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags under the same lock that invalidateAll uses, so hasPendingBindings
            // turns false once a rebind has run.
            mDirtyFlags = 0;
        }
    }
}
