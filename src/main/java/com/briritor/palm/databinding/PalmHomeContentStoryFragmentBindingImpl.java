/*
 * Binds the story content layout: maps its root ConstraintLayout and its countdown TextView,
 * stores two model variables, and on rebind gives the label the FontUtil.getDinexp() typeface. A
 * dirty-flag word guarded by the instance lock links the steps: invalidateAll sets bit 0x4 and
 * requests a rebind, and executeBindings clears the word and applies the font only if that bit was
 * set.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;

public class PalmHomeContentStoryFragmentBindingImpl extends PalmHomeContentStoryFragmentBinding {

    /**
     * Both tables stay null, so mapBindings is given no included layouts and no id-to-index table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeContentStoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the root ConstraintLayout and slot 1 is
        // the TextView passed up as countDownLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeContentStoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags the views carried while they were being mapped.
        this.countDownLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0x4 set, so the first executeBindings applies the font.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.content.PhotoNormalModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model only: no dirty bit is set and no rebind is requested.
     */
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.content.PhotoNormalModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means an invalidateAll that lands during
        // binding sets the word again, so a later pass handles it instead of the clear wiping it
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface dinexpMediumOblique = null;
        if ((dirtyFlags & 0x4L) != 0) {
            // read com.briritor.support.utils.FontUtil.getDinexp()
            dinexpMediumOblique = com.briritor.support.utils.FontUtil.getDinexp();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countDownLabel, dinexpMediumOblique);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
