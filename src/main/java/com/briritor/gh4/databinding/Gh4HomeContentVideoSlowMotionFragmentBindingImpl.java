/*
 * Binds the slow-motion video content layout, a root ConstraintLayout and two time labels, and one
 * bound expression gives both labels the FontUtil.getAlteDin1451G() typeface. The constructor maps
 * three tagged views, hands the labels to the superclass, clears their tags and calls
 * invalidateAll. That call sets dirty bit 0x4 and requests a rebind. executeBindings reads and
 * clears the flags under the lock, then sets the font on both labels in one pass. The model
 * setters only store their references.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeContentVideoSlowMotionFragmentBindingImpl extends Gh4HomeContentVideoSlowMotionFragmentBinding  {

    /**
     * Both null: the layout has no included layouts and no id-only views, so only binding tags are
     * used.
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

    public Gh4HomeContentVideoSlowMotionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 tagged views are collected: index 0 the root, index 1 pastTimeLabel, index 2
        // actualTimeLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4HomeContentVideoSlowMotionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array order and parameter order differ: bindings[2] goes first because the superclass
        // takes actualTimeLabel before pastTimeLabel.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Tags are cleared after mapping since they only marked the views for mapBindings.
        this.actualTimeLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pastTimeLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit that executeBindings checks, so the next pass reapplies the
                // font to both labels.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit remains unconsumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; an object of the wrong class throws ClassCastException in the
        // cast.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.content.VideoSlowMotionModel) variable);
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
     * Plain assignment: no dirty bit and no rebind request, so the labels do not change.
     */
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.content.VideoSlowMotionModel SelfModel) {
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
        // Taking and zeroing the flags inside the lock means an invalidation arriving later is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface alteDin1451GTypeface = null;
        if ((dirtyFlags & 0x4L) != 0) {
            // read FontUtil.getAlteDin1451G()
            alteDin1451GTypeface = FontUtil.getAlteDin1451G();
        }
        // The typeface is read once and the same instance is applied to both labels. Example:
        // flags 0x4 gives one FontUtil call and two setTextFont calls, while flags 0 gives none.
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.actualTimeLabel, alteDin1451GTypeface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pastTimeLabel, alteDin1451GTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
