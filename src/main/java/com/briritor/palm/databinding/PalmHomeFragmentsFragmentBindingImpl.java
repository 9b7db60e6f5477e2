/*
 * Holds a layout with a root ConstraintLayout, a title TextView found by binding tag and a
 * RecyclerView found by id. On a full binding pass it applies the Typeface returned by
 * FontUtil.getMiLantingGB() to the title. The constructor builds a three-slot view array, clears
 * the tags of the tagged views and calls invalidateAll, which sets bit 0x4 and requests a rebind.
 * executeBindings consumes that bit. The two model setters store their references without marking
 * anything dirty.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeFragmentsFragmentBindingImpl extends PalmHomeFragmentsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // items_view carries no binding tag, so it is placed by id into slot 2, after the root at
        // 0 and the title at 1.
        sViewsWithIds.put(R.id.items_view, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeFragmentsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, title and the id-mapped RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PalmHomeFragmentsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: RecyclerView from slot 2, then title from
        // slot 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The RecyclerView has no binding tag to clear, so only the root and title are reset.
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4, so the first pass applies the title font.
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
        // Returns true for selfModel or mainModel and false for any other id. A mismatched type
        // throws ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.FragmentsModel) variable);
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
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.FragmentsModel SelfModel) {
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
        long dirtyFlags = 0;
        // The copy-and-clear under the lock keeps a bit raised during binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface titleLabelTypefaceFontUtilGetMiLantingGB = null;

        // Trace: after invalidateAll, flags are 0x4, so the typeface is fetched and applied. On a
        // pass with flags 0, both blocks are skipped and the variable stays null unused.
        if ((dirtyFlags & 0x4L) != 0) {

            titleLabelTypefaceFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only under the same bit as the fetch above, so a null typeface never reaches
            // the title.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, titleLabelTypefaceFontUtilGetMiLantingGB);
        }
    }
    // all bits set: everything counts as dirty until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
