/*
 * Concrete binding for the bottom fragment layout. The constructor finds eight views in one
 * mapBindings pass, passes seven to the parent, clears their lookup tags and calls invalidateAll.
 * That sets the single dirty bit 0x4 and requests a rebind. executeBindings then reads and clears
 * the flags under a lock. When that bit is set, it gives the ISO, shutter and white-balance
 * buttons their icon, white text, the FontUtil.getDinexp font and size 12.67. The two model
 * setters only store their argument.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeBottomFragmentBindingImpl extends PalmHomeBottomFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps layout ids to slots in the bindings array. Slots 4 to 7 are found by id. Slots 0 to
        // 3, the root and the three buttons, are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button_container, 4);
        sViewsWithIds.put(R.id.value_picker_container, 5);
        sViewsWithIds.put(R.id.value_picker_view, 6);
        sViewsWithIds.put(R.id.scale_value_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeBottomFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 sizes the bindings array and must cover the highest slot used, 7, for
        // scaleValueView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PalmHomeBottomFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.briritor.support.widget.TextButton) bindings[1]
            , (com.briritor.palm.view.home.view.ScaleValueView) bindings[7]
            , (com.briritor.support.widget.TextButton) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (com.briritor.palm.view.home.view.ValuePickerView) bindings[6]
            , (com.briritor.support.widget.TextButton) bindings[3]
            );
        // Clears the tags mapBindings used to locate these views, so none of them keeps a tag
        // after binding.
        this.isoButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shutterButton.setTag(null);
        this.wbButton.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, so the fixed button styling is applied even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones field initializer, leaving only bit 0x4, the one bit
                // executeBindings tests.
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
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.BottomModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.BottomModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a concurrent invalidateAll sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface dinexpTypeface = null;
        // After invalidateAll the flags are 0x4, so 0x4 & 0x4 is non-zero and both blocks run.
        // Once the flags are cleared to 0, a later pass skips them.
        if ((dirtyFlags & 0x4L) != 0) {

                dinexpTypeface = com.briritor.support.utils.FontUtil.getDinexp();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.isoButton.setImageSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.isoButton.getContext(), R.drawable.palm_home_pro_iso));
            this.isoButton.setTextColor(0xffffffff);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.isoButton, dinexpTypeface);
            this.isoButton.setTextSize(12.67f);
            this.shutterButton.setImageSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.shutterButton.getContext(), R.drawable.palm_home_pro_shutter));
            this.shutterButton.setTextColor(0xffffffff);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.shutterButton, dinexpTypeface);
            this.shutterButton.setTextSize(12.67f);
            this.wbButton.setImageSrc(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.wbButton.getContext(), R.drawable.palm_home_pro_wb));
            this.wbButton.setTextColor(0xffffffff);
            com.briritor.support.widget.databinding.adapters.TextButtonBindingAdapter.setTextFont(this.wbButton, dinexpTypeface);
            this.wbButton.setTextSize(12.67f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
