/*
 * Concrete binding for the calibration fragment layout. It resolves four views, keeps the root and
 * a text view privately, and hands the close button and content container to the parent. Binding
 * state is one dirty bit, 0x4, set by invalidateAll. executeBindings clears the flags under a
 * lock; if that bit was set, it applies the FontUtil.getMiLantingGB typeface to the private text
 * view. The model setters only store their argument.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeCalibrationFragmentBindingImpl extends PalmHomeCalibrationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The content container and close button sit at slots 2 and 3 and are found by id. Slots 0
        // and 1, the root and the text view, are found through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.close_button, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public PalmHomeCalibrationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one more than the highest slot used, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PalmHomeCalibrationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view has no id entry and no public field, so this private reference is how
        // executeBindings reaches it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, replacing the all-ones initializer, so hasPendingBindings
                // reports true until the next pass runs.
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
            setSelfModel((com.briritor.palm.view.home.model.container.calibration.CalibrationModel) variable);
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
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.container.calibration.CalibrationModel SelfModel) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBTypeface = null;
        // The typeface is fetched only on a pass where bit 0x4 was set. On any other pass it stays
        // null and is not applied.
        if ((dirtyFlags & 0x4L) != 0) {

                miLantingGBTypeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, miLantingGBTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
