/*
 * Concrete binding for gh4_home_right_fragment that resolves thirteen view slots, passes twelve of
 * them to the base class and sets two typefaces: one on the cancel button and another on the
 * countdown label. Construction maps the tree, clears binding tags, registers on the root and
 * calls invalidateAll, which sets bit 0x4. executeBindings consumes that bit to load and apply the
 * fonts. setVariable routes the mainModel and selfModel ids to setters that only store the
 * reference, since executeBindings reads neither model.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;
import com.briritor.support.utils.FontUtil;

public class Gh4HomeRightFragmentBindingImpl extends Gh4HomeRightFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 through 12; slot 0 (root), 1 (countdown label) and 2 (cancel button)
        // are not listed, so mapBindings fills them from binding tags.
        sViewsWithIds = new SparseIntArray();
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public Gh4HomeRightFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, two tagged views and ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private Gh4HomeRightFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.filp_button maps to slot 4, and bindings[4] is passed as the filpButton
        // argument; each cast assumes the slot holds the type named.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[11]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[5]
            , (com.briritor.support.widget.RoundProgressBar) bindings[10]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[9]
            , (com.briritor.gh4.view.home.view.WorkModeView) bindings[3]
            );
        // Only the root and the two tagged views carry tags to clear; the id-mapped views keep
        // theirs.
        this.cancelButton.setTag(null);
        this.countdownLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so the first bind is requested only after cancelButton and countdownLabel are
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests.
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
        // Returns true when the id matches one of the two variables and false otherwise; a value
        // of the wrong type throws ClassCastException at the cast, while null passes through.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.RightModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind; no binding step in this
     * class reads it.
     */
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.RightModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so an invalidateAll during binding is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface font = null;
        android.graphics.Typeface font2 = null;

        if ((dirtyFlags & 0x4L) != 0) {
                font = FontUtil.getMiLantingGB();
                font2 = FontUtil.getAlteDin1451();
        }
        if ((dirtyFlags & 0x4L) != 0) {
                // Example: after invalidateAll the flags are 0x4, 0x4 & 0x4 is nonzero, so the
                // cancel button gets getMiLantingGB and the countdown label getAlteDin1451; with
                // flags 0 both steps are skipped.
                com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.cancelButton, font);
                com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.countdownLabel, font2);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
