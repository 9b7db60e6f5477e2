/*
 * Binds the firmware updating layout: mapBindings gathers eight views into slots, five by binding
 * tag and two by id, the private constructor passes them to the base and clears the tags, and
 * invalidateAll schedules the first pass. executeBindings swaps out the dirty flags under the lock
 * and, when bit 0x2 is set, applies one typeface to the four labels and the reconnect button.
 * Setting the update model stores it without scheduling a rebind.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

/**
 * Binds the firmware updating screen. Only the fonts are bound; the activity drives every value
 * from the update model.
 */
public class PalmUpdateUpdatingActivityBindingImpl extends PalmUpdateUpdatingActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar and result icon take slots 6 and 7 by id; slots 1 to 5 are the tagged
        // labels and button.
        sViewsWithIds.put(R.id.update_progress, 6);
        sViewsWithIds.put(R.id.update_result_icon, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmUpdateUpdatingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, with 0 the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PalmUpdateUpdatingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and base parameter order differ: the button in slot 5 comes first because the
        // base lists its views alphabetically.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the five tagged views are cleared; the progress bar and result icon were found by
        // id.
        this.reconnectButton.setTag(null);
        this.updateFailureHintLabel.setTag(null);
        this.updateWaitLabel.setTag(null);
        this.updatingLabel.setTag(null);
        this.updatingProgressLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 forces the font pass; executeBindings tests no other bit.
                mDirtyFlags = 0x2L;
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
        // Other ids return false; a value that is not an UpdateModel throws ClassCastException.
        if (BR.updateModel == variableId) {
            setUpdateModel((com.briritor.palm.view.update.model.UpdateModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateModel(@Nullable com.briritor.palm.view.update.model.UpdateModel UpdateModel) {
        // No dirty bit is set here, so a new model causes no rebind.
        this.mUpdateModel = UpdateModel;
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
        android.graphics.Typeface fontFontUtilGetMiLantingGB = null;

        // Example: right after construction dirtyFlags is 0x2, so the font is fetched and all five
        // views get it. Once the flags are cleared, later passes apply nothing until invalidateAll
        // runs again.
        if ((dirtyFlags & 0x2L) != 0) {

            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.reconnectButton, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updateFailureHintLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updateWaitLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updatingLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updatingProgressLabel, fontFontUtilGetMiLantingGB);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
