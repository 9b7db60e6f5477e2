/*
 * Holds a layout whose root is a ConstraintLayout containing one ParamPickerView, and sets that
 * picker's text size to 13.33 on each full binding pass. The constructor maps the views into a
 * two-slot array and clears their binding tags. It then calls invalidateAll, which sets dirty bit
 * 0x4 and schedules a rebind. executeBindings later reads and clears that bit. The selfModel and
 * mainModel variables are only stored: neither sets a dirty bit.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;

public class PalmHomeFastVideoTimelapseFragmentBindingImpl extends PalmHomeFastVideoTimelapseFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeFastVideoTimelapseFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ConstraintLayout and index 1 is the tagged
        // ParamPickerView. No included layouts or id-only views are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PalmHomeFastVideoTimelapseFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange never has a field to react to.
        super(bindingComponent, root, 0
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The binding tags only served to locate views inside mapBindings. They are cleared once
        // the views are held in fields.
        this.mboundView0.setTag(null);
        this.paramPickerView.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x4 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so a full invalidation is what
                // reapplies the picker text size.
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
        // Unknown ids fall through and return false. A value of the wrong type throws
        // ClassCastException at the cast.
        if (BR.selfModel == variableId) {
            setSelfModel((FastModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable FastModel SelfModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step, so a bit set while binding runs survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Fixed size, applied only when 0x4 was set, for example after the constructor's
            // invalidateAll.
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.paramPickerView, 13.33f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
