/*
 * Concrete binding for the container layout. The constructor maps the inflated tree into a
 * two-slot array: slot 0 is the root ConstraintLayout, and slot 1 is the content_container view
 * listed in sViewsWithIds. It hands slot 1 to the base class, tags the root with this binding, and
 * calls invalidateAll to schedule a first pass. The model setters only store references.
 * executeBindings writes nothing to views and only clears mDirtyFlags, so after one pass
 * hasPendingBindings returns false until invalidateAll runs again.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeContainerFragmentBindingImpl extends Gh4HomeContainerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Sends the content_container id to slot 1 of the array mapBindings fills; slot 0 is
        // always the root.
        sViewsWithIds.put(R.id.content_container, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeContainerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size: the root plus the one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContainerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings reads plain view tags to place views, so the root's tag is cleared.
        // setRootTag then records this binding on the root, which lets bind look it up later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 2 (0x4), the whole-layout flag in the mapping below; the model
                // bits 0x1 and 0x2 stay clear.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind was requested, by invalidateAll or by the all-ones start
            // value, and executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id that matches neither model returns false, telling the caller the variable is not
        // in this layout. A value of the wrong class throws ClassCastException at the cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.ContainerModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.ContainerModel SelfModel) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so nothing is observed and no field change can
        // mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view reads either model, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selfModel
        flag 1 (0x2L): mainModel
        flag 2 (0x4L): null
    flag mapping end*/
}
