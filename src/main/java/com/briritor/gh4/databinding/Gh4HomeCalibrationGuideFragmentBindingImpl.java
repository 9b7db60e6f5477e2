/*
 * Implements the calibration guide binding, whose only binding work is setting one typeface on the
 * slot 1 text view and the start button. No view is mapped by id; slots 0 to 2 are filled from
 * tags, which the constructor clears before invalidateAll sets dirty bit 0x4 and requests a
 * rebind. executeBindings takes and clears the flags under the lock and applies the font if 0x4
 * was set. The model setters only store references.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;

public class Gh4HomeCalibrationGuideFragmentBindingImpl extends Gh4HomeCalibrationGuideFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because no view here is mapped by id alone.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeCalibrationGuideFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private Gh4HomeCalibrationGuideFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Clearing the tags after mapping frees them for app code and keeps the views from being
        // mapped again.
        this.startButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any earlier flags, including the all-ones start value.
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
            // Snapshot and reset happen together so a flag set during the update survives for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidLangMathTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {

            androidLangMathTypefaceNull = com.briritor.support.utils.FontUtil.getMiLantingGB();

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView1, androidLangMathTypefaceNull);
            // The same typeface goes to both the text view and the button.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.startButton, androidLangMathTypefaceNull);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }
}
