/*
 * Implements the bottom fragment binding. It maps the inflated views into an array, hands them to
 * the parent constructor, and on a full rebind gives the EV, ISO, shutter and white balance
 * buttons their font, icon, white text and size. A single dirty bit, 0x4, drives the work.
 * invalidateAll sets it and requests a rebind, then executeBindings reads and clears it under the
 * object lock and applies the styling. The model setters only store the reference and set no dirty
 * bit, so changing a model does not by itself rebind anything.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeBottomFragmentBindingImpl extends Gh4HomeBottomFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without binding expressions are found by id and placed at fixed slots 5 to 8.
        // Slots 1 to 4 are the tagged buttons and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_container, 5);
        sViewsWithIds.put(R.id.value_picker_container, 6);
        sViewsWithIds.put(R.id.value_picker_view, 7);
        sViewsWithIds.put(R.id.scale_value_view, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeBottomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers slots 0 to 8 and must grow if a mapped view is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private Gh4HomeBottomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[5]
                , (com.briritor.support.widget.TextButton) bindings[1]
                , (com.briritor.support.widget.TextButton) bindings[2]
                , (com.briritor.gh4.view.home.view.ScaleValueView) bindings[8]
                , (com.briritor.support.widget.TextButton) bindings[3]
                , (android.widget.FrameLayout) bindings[6]
                , (com.briritor.gh4.view.home.view.ValuePickerView) bindings[7]
                , (com.briritor.support.widget.TextButton) bindings[4]
        );
        // Clears the binding tags the library used to locate these views, so they are not mapped
        // again and app code may set its own tags.
        this.evButton.setTag(null);
        this.isoButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shutterButton.setTag(null);
        this.wbButton.setTag(null);
        setRootTag(root);
        // Marks the styling bit dirty and schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them. 0x4 is the only bit this class
            // tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout. A value of the wrong class throws ClassCastException.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        } else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.BottomModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.BottomModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock, so a flag set while the views are
            // being updated is kept for the next pass instead of lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidLangMathTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {

            androidLangMathTypefaceNull = com.briritor.support.utils.FontUtil.getDinexp();

            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.evButton, androidLangMathTypefaceNull);
            this.evButton.setImageSrc(AppCompatResources.getDrawable(this.evButton.getContext(), R.drawable.gh4_home_pro_ev));
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            this.evButton.setTextColor(-1);
            this.evButton.setTextSize(12.67F);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.isoButton, androidLangMathTypefaceNull);
            this.isoButton.setImageSrc(AppCompatResources.getDrawable(this.isoButton.getContext(), R.drawable.gh4_home_pro_iso));
            this.isoButton.setTextColor(-1);
            this.isoButton.setTextSize(12.67F);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.shutterButton, androidLangMathTypefaceNull);
            this.shutterButton.setImageSrc(AppCompatResources.getDrawable(this.shutterButton.getContext(), R.drawable.gh4_home_pro_shutter));
            this.shutterButton.setTextColor(-1);
            this.shutterButton.setTextSize(12.67F);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.wbButton, androidLangMathTypefaceNull);
            this.wbButton.setImageSrc(AppCompatResources.getDrawable(this.wbButton.getContext(), R.drawable.gh4_home_pro_wb));
            this.wbButton.setTextColor(-1);
            this.wbButton.setTextSize(12.67F);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change notification
        // ever asks for a rebind.
        return false;
    }
}
