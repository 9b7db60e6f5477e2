/*
 * Binds the normal video content layout, a root ConstraintLayout and the past-time TextView, and
 * its one bound expression gives that label the FontUtil.getAlteDin1451G() typeface. Construction
 * maps the two views, clears their tags and calls invalidateAll, which sets dirty bit 0x4 and
 * requests a rebind. executeBindings then consumes the flags under the lock and applies the font.
 * Assigning either model only stores it, so model changes never reach the views on their own.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeContentVideoNormalFragmentBindingImpl extends Gh4HomeContentVideoNormalFragmentBinding  {

    /**
     * No included layouts and no id-only views, so both lookup tables stay null and mapBindings
     * relies only on binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeContentVideoNormalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of tagged views: bindings[0] is the root layout and bindings[1] is
        // pastTimeLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContentVideoNormalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are mapped, since they only served to locate them.
        this.mboundView0.setTag(null);
        this.pastTimeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs because 0x4 is the only bit this class ever sets or
                // reads.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit remains, that is, between invalidateAll and the next executeBindings.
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
        // Returns true only for the selfModel or mainModel id; a mismatched object type fails in
        // the cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.content.VideoNormalModel) variable);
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
     * Only stores the reference; nothing marks the binding dirty, so pastTimeLabel is unaffected.
     */
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.content.VideoNormalModel SelfModel) {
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
        long dirtyFlags = 0;
        // Copy then zero under the lock so each invalidation is handled by exactly one pass.
        // Example: after construction flags are 0x4, so the typeface is read and applied; a later
        // pass with flags 0 skips both blocks.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface alteDin1451GTypeface = null;
        if ((dirtyFlags & 0x4L) != 0) {
            // read FontUtil.getAlteDin1451G()
            alteDin1451GTypeface = FontUtil.getAlteDin1451G();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, alteDin1451GTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
