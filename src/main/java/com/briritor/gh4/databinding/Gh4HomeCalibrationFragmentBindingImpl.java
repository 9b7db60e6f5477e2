/*
 * Implements the calibration fragment binding, whose only binding work is giving the text view at
 * slot 1 its typeface. The constructor maps the views, clears their tags and calls invalidateAll,
 * which sets dirty bit 0x4 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and, if 0x4 was set, applies the font. The model setters store references only
 * and mark nothing dirty.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeCalibrationFragmentBindingImpl extends Gh4HomeCalibrationFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content container and close button are located by id at slots 2 and 3. The text view
        // at slot 1 is found by its binding tag. The array size 4 passed to mapBindings holds
        // slots 0 to 3.
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.close_button, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeCalibrationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private Gh4HomeCalibrationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.FrameLayout) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier flag state. 0x4 is the only bit tested.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A value of the wrong class throws ClassCastException.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.container.calibration.CalibrationModel) variable);
        } else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.container.calibration.CalibrationModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step keeps a concurrent invalidateAll from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidLangMathTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {

            // The typeface is fetched once per pass, and only when the bit is set.
            androidLangMathTypefaceNull = com.briritor.support.utils.FontUtil.getMiLantingGB();

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, androidLangMathTypefaceNull);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Nothing observable is tracked, so field changes never trigger a rebind.
        return false;
    }
}
