/*
 * Maps the inflated layout into four slots, hands the views to the abstract binding and sets one
 * typeface on hintLabel and progressLabel. The constructor clears the binding tags and calls
 * invalidateAll, which sets dirty bit 0x4 and schedules a rebind. executeBindings takes and clears
 * the flags under the lock and sets the typeface when that bit is set. progressView is only looked
 * up, and the model setters only store.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

/**
 * Binds gh4_home_calibration_running_fragment. Both labels get the same typeface, and the models
 * feed no view.
 */
public class Gh4HomeCalibrationRunningFragmentBindingImpl extends Gh4HomeCalibrationRunningFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // progress_view is found by its id and placed in slot 3, while the two labels come from
        // their binding tags in slots 1 and 2.
        sViewsWithIds.put(R.id.progress_view, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeCalibrationRunningFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 progressLabel, 2 hintLabel and 3 progressView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeCalibrationRunningFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (com.briritor.support.widget.RoundProgressBar) bindings[3]
            );
        // Clears the tags of the tag-found views; progressView, found by id, keeps its tag.
        this.hintLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so setting it forces the typeface
                // pass.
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
        // An id other than selfModel or mainModel returns false and changes nothing.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.container.calibration.CalibrationModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.container.calibration.CalibrationModel SelfModel) {
        // Marks nothing dirty, so the labels are not rebound when the model changes.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields (count 0), no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the same lock as invalidateAll means a request made during the pass
            // survives for the next one.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBAndroidGraphicsTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {
            // Fetched once and reused for both labels.
            miLantingGBAndroidGraphicsTypefaceNull = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.hintLabel, miLantingGBAndroidGraphicsTypefaceNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.progressLabel, miLantingGBAndroidGraphicsTypefaceNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
