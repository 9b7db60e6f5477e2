/*
 * Binds the update detail layout: the public constructor has mapBindings collect nine views into
 * slots, the private one hands them to the base class and clears their binding tags, and
 * invalidateAll schedules the first pass. executeBindings then takes the dirty flags under the
 * lock and applies one typeface to two views.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

/**
 * Binds the update detail screen. Only the fonts of the reason label and update button are bound;
 * the activity fills the list and the texts.
 */
public class PalmUpdateDetailActivityBindingImpl extends PalmUpdateDetailActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 8 are found by id. Slots 1 and 2, the reason label and update button, are
        // found by binding tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.head_container, 3);
        sViewsWithIds.put(R.id.return_button, 4);
        sViewsWithIds.put(R.id.update_state_icon, 5);
        sViewsWithIds.put(R.id.line1_view, 6);
        sViewsWithIds.put(R.id.line2_view, 7);
        sViewsWithIds.put(R.id.update_list_view, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmUpdateDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PalmUpdateDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order, so each cast must
        // match the type expected at that position.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.ListView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings read; views found by id carry no
        // such marker.
        this.mboundView0.setTag(null);
        this.reasonLabel.setTag(null);
        this.updateButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings tests, so setting it alone forces the
                // font pass.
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
        // An id other than updateDetailModel returns false; a value of another type throws
        // ClassCastException.
        if (BR.updateDetailModel == variableId) {
            setUpdateDetailModel((com.briritor.palm.view.update.model.UpdateDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateDetailModel(@Nullable com.briritor.palm.view.update.model.UpdateDetailModel UpdateDetailModel) {
        // Only stored: no dirty bit is set and no rebind is requested.
        this.mUpdateDetailModel = UpdateDetailModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a flag set by another thread during the
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface fontFontUtilGetMiLantingGB = null;

        // Example: after invalidateAll, dirtyFlags is 0x2, so 0x2 & 0x2 is nonzero and the font is
        // fetched and applied; a later pass with nothing invalidated sees 0 and touches no view.
        if ((dirtyFlags & 0x2L) != 0) {

            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.reasonLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updateButton, fontFontUtilGetMiLantingGB);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
