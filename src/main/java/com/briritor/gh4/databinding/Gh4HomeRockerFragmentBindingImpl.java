/*
 * Concrete binding for gh4_home_rocker_fragment: it maps three slots, passes the two rocker views
 * to the base class and keeps the root. The two models arrive through setVariable or the setters
 * and are only stored. No binding step reads them, so executeBindings only clears the dirty flags,
 * and the setters neither mark bits nor request a rebind.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeRockerFragmentBindingImpl extends Gh4HomeRockerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is aloneView and slot 2 is mergedView; slot 0, the root, is found by its binding
        // tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alone_view, 1);
        sViewsWithIds.put(R.id.merged_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeRockerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two id-mapped rocker views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4HomeRockerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume slot 1 holds a RockerAloneView and slot 2 a RockerMergedView.
        super(bindingComponent, root, 0
            , (com.briritor.gh4.view.home.view.RockerAloneView) bindings[1]
            , (com.briritor.gh4.view.home.view.RockerMergedView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first bind is requested after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests no bit, so any nonzero value only signals a pending pass.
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
        // Returns true for selfModel or mainModel and false for any other id; a value of the wrong
        // type throws ClassCastException at the cast, while null is stored.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.RockerModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model reference only, with no dirty bit or rebind request.
     */
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.RockerModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected void executeBindings() {
        // With nothing to apply, a pass only marks the binding clean so hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
