/*
 * Fills the abstract binding's fields from the inflated layout and sets one typeface on its labels
 * and button. The constructor maps the views into slots, clears their binding tags and calls
 * invalidateAll. That call sets dirty bit 0x4 and schedules a rebind. executeBindings then takes
 * and clears the flags under the lock and, when bit 0x4 is set, fetches the typeface once and
 * passes it to each view. Setting a model stores it and does nothing else.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

/**
 * Binds gh4_home_calibration_result_fragment. All three text views get the same typeface, and
 * neither model feeds any view.
 */
public class Gh4HomeCalibrationResultFragmentBindingImpl extends Gh4HomeCalibrationResultFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // hint_view is found by its id and placed in slot 4, while slots 1 to 3 are found by their
        // binding tags.
        sViewsWithIds.put(R.id.hint_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeCalibrationResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 hintLabel, 2 errorLabel, 3 finishButton and 4 hintView,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Gh4HomeCalibrationResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[1]
            , (ImageView) bindings[4]
            );
        // Clears the binding tags once the views are mapped; hintView keeps its tag because it was
        // found by id.
        this.errorLabel.setTag(null);
        this.finishButton.setTag(null);
        this.hintLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass, which applies the typeface.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so setting it is what forces the
                // typeface pass.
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
        // An id that is neither selfModel nor mainModel returns false, so the caller can tell the
        // variable does not belong to this layout.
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
        // No dirty bit is set and requestRebind is not called, so the views do not refresh when a
        // model is set.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so every call reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the same lock invalidateAll uses, so an
            // invalidateAll arriving mid-pass sets the bit again for the next pass and is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBAndroidGraphicsTypefaceNull = null;

        if ((dirtyFlags & 0x4L) != 0) {
            // Fetched once per pass and shared by all three views.
            miLantingGBAndroidGraphicsTypefaceNull = FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.errorLabel, miLantingGBAndroidGraphicsTypefaceNull);
            // finishButton is a Button, which extends TextView, so the TextView adapter can set
            // its font.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.finishButton, miLantingGBAndroidGraphicsTypefaceNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.hintLabel, miLantingGBAndroidGraphicsTypefaceNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
