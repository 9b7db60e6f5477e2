/*
 * Concrete binding for the story template layout with no expressions. It maps the tree into a
 * three-slot array, hands the pager and return button to the parent and keeps the root. The model
 * setters only store references, and each bind pass just clears the dirty word. After the first
 * pass, hasPendingBindings therefore stays false until invalidateAll runs again.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4StoryTemplateFragmentBindingImpl extends Gh4StoryTemplateFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Both views are found by id, into slots 1 and 2. Slot 0 is the root, which is why the
        // array size below is 3.
        sViewsWithIds.put(R.id.itemsView, 1);
        sViewsWithIds.put(R.id.return_button, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4StoryTemplateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4StoryTemplateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 only makes the state nonzero so a pass gets scheduled; executeBindings
                // tests no bit.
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
        // selfModel is checked before mainModel. Because the ids differ the order has no effect,
        // and an unknown id returns false.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.story.model.TemplateModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.story.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.story.model.TemplateModel SelfModel) {
        // Stores only; no rebind is requested, and nothing reads this model during a pass.
        this.mSelfModel = SelfModel;
    }
    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.story.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass reduces to resetting the flags under the same lock that
        // invalidateAll takes.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
