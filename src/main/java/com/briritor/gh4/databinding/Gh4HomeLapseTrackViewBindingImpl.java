/*
 * Concrete lapse track binding: it finds the three named views by id at construction and accepts a
 * VideoTimelapseModel, but writes no values into views. setVariable dispatches on the BR id,
 * setLapseModel only stores the reference, and executeBindings just clears the dirty bits, so a
 * rebind changes nothing on screen and the model is only reachable through getLapseModel.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeLapseTrackViewBindingImpl extends Gh4HomeLapseTrackViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the trail image, number label and delete image; slot 0 is the root
        // ConstraintLayout, which gives the size 4 passed to mapBindings.
        sViewsWithIds.put(R.id.trail_imageview, 1);
        sViewsWithIds.put(R.id.number_textview, 2);
        sViewsWithIds.put(R.id.delete_imageview, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeLapseTrackViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private Gh4HomeLapseTrackViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: delete is slot 3, number
        // 2, trail 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1, which the flag table labels null, not bit 0 for lapseModel;
                // executeBindings reads neither.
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
        // Any other id returns false without throwing; a value of the wrong type for lapseModel
        // throws ClassCastException at the cast.
        if (BR.lapseModel == variableId) {
            setLapseModel((com.briritor.gh4.view.home.model.content.VideoTimelapseModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLapseModel(@Nullable com.briritor.gh4.view.home.model.content.VideoTimelapseModel LapseModel) {
        // Only the reference is stored; no dirty bit is set and no rebind is requested.
        this.mLapseModel = LapseModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to apply, so the pass only resets the flags, after which hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lapseModel
        flag 1 (0x2L): null
    flag mapping end*/
}
