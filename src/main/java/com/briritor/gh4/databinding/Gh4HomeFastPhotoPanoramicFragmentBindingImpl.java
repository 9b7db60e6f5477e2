/*
 * Implements the fast-photo panoramic binding. The constructor fills a two-slot array from the
 * layout, keeps the root at slot 0 and passes the ParamPickerView at slot 1 to the superclass. It
 * then clears their tags, tags the root and calls invalidateAll. Each executeBindings pass that
 * sees bit 0x4 sets the picker's text size to 13.33. The models are stored but never read, and
 * mDirtyFlags changes only under this object's lock.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;

public class Gh4HomeFastPhotoPanoramicFragmentBindingImpl extends Gh4HomeFastPhotoPanoramicFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null: both views are found without an id table, so nothing needs mapping by resource id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeFastPhotoPanoramicFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers slots 0 and 1, the highest slot used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeFastPhotoPanoramicFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.ParamPickerView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paramPickerView.setTag(null);
        setRootTag(root);
        // Comes after every field assignment, so executeBindings can never see an unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4 regardless of their previous value; requestRebind
                // runs after the lock is released.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any flag bit is set; there are no nested bindings whose
            // state would also count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true when the id is BR.selfModel or BR.mainModel and false otherwise; a value of
        // the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.fast.FastModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.fast.FastModel SelfModel) {
        // Only keeps the reference; executeBindings ignores it, and no rebind follows.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false in every case, since nothing observable is registered with a local field
        // count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag copy is made under the lock, so the decisions below work on a stable value even
        // if invalidateAll runs concurrently.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float framextviewtextval1333 = 0;

        // Only bit 0x4 matters: it is present both in the initial all-ones value and after
        // invalidateAll, and when it is clear the method does nothing.
        if ((dirtyFlags & 0x4L) != 0) {
                    // read framextviewtextval1333
                    framextviewtextval1333 = (float) 13.33;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.gh4.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.paramPickerView, framextviewtextval1333);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
