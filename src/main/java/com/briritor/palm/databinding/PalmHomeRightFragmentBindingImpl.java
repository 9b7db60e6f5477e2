/*
 * Concrete binding for the right fragment layout. The constructor maps thirteen slots (ten by view
 * id and the rest by binding tag), passes twelve views to PalmHomeRightFragmentBinding, and
 * schedules a first bind with dirty bit 0x4. setVariable routes the BR.mainModel and BR.selfModel
 * ids to setters that only store the models. executeBindings reads neither model: on bit 0x4 it
 * applies the getMiLantingGB typeface to cancelButton and the getAlteDin1451 typeface to
 * countdownLabel.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeRightFragmentBindingImpl extends PalmHomeRightFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 3 to 12. Slot 0 (the root), slot 1 (countdownLabel) and slot 2
        // (cancelButton) come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.work_mode_view, 3);
        sViewsWithIds.put(R.id.filp_button, 4);
        sViewsWithIds.put(R.id.mid_position_button, 5);
        sViewsWithIds.put(R.id.shutter_button, 6);
        sViewsWithIds.put(R.id.story_button, 7);
        sViewsWithIds.put(R.id.meida_button, 8);
        sViewsWithIds.put(R.id.story_shutter_button, 9);
        sViewsWithIds.put(R.id.record_progress_bar, 10);
        sViewsWithIds.put(R.id.again_button, 11);
        sViewsWithIds.put(R.id.finish_button, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeRightFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PalmHomeRightFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order. For example, againButton comes from slot 11
        // and workModeView from slot 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (com.briritor.support.widget.RoundProgressBar) bindings[10]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (com.briritor.palm.view.home.view.WorkModeView) bindings[3]
            );
        // Clears the binding tags on the two tag-located views. The root's tag is cleared just
        // below, once its field is assigned.
        this.cancelButton.setTag(null);
        this.countdownLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings tests only bit 0x4. This assignment sets that bit alone,
                // overwriting any earlier bits rather than OR-ing with them.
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
        // Example: setVariable(BR.mainModel, m) stores m and returns true. An id that matches
        // neither branch returns false and stores nothing. A value of the wrong class throws
        // ClassCastException at the cast.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.RightModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind, so this call alone
     * triggers no bind pass.
     */
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.RightModel SelfModel) {
        // Like setMainModel, this is a plain assignment with no dirty bit and no rebind.
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a concurrent invalidateAll from being wiped
            // out before it is seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface alteDin1451 = null;
        android.graphics.Typeface typeface = null;

        if ((dirtyFlags & 0x4L) != 0) {

            typeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
            // Both typefaces are fetched once per pass, and only when bit 0x4 is pending.
            alteDin1451 = com.briritor.support.utils.FontUtil.getAlteDin1451();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.cancelButton, typeface);
            // countdownLabel gets the getAlteDin1451 typeface, whereas cancelButton uses
            // getMiLantingGB.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countdownLabel, alteDin1451);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
