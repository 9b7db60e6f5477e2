/*
 * Implements the story builder fragment binding. The hint label is the only view it changes: it
 * receives FontUtil.getMiLantingGB whenever bit 0x4 of the dirty flags is set. The two models
 * reach mSelfModel and mMainModel and are only stored. Construction maps four view slots, clears
 * the tags and calls invalidateAll, so the font is applied at the first rebind.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;
import com.briritor.support.utils.FontUtil;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class PalmStoryBuilderFragmentBindingImpl extends PalmStoryBuilderFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // progress_bar and content_container are found by id in slots 2 and 3. The root in slot 0
        // and the hint label in slot 1 are found by layout tag.
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.content_container, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmStoryBuilderFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PalmStoryBuilderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.briritor.support.widget.RectangleProgressBar) bindings[2]
            );
        this.hintLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags, declared at the end of the class, starts as 0xffffffffffffffff. Its
                // initializer runs before this constructor body, so this call replaces the value
                // with 0x4 before any rebind.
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
        // A null variable passes the cast and clears that model. A value of another type throws
        // ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.story.model.BuilderModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.story.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.story.model.BuilderModel SelfModel) {
        // Stores the reference only. No flag is set and no rebind is requested, so this call does
        // not trigger executeBindings.
        this.mSelfModel = SelfModel;
    }

    public void setMainModel(@Nullable com.briritor.palm.view.story.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x4, so 0x4 & 0x4 is nonzero and the font is
        // set. Flags of 0 after a completed rebind skip this block.
        if ((dirtyFlags & 0x4L) != 0) {
                TextViewBindingAdapter.setTextFont(this.hintLabel, FontUtil.getMiLantingGB());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
