/*
 * Concrete binding for the trimming fragment layout: it collects fifteen tagged views, passes
 * fourteen of them to the base class and applies one typeface to those fourteen. Control runs from
 * the constructor's invalidateAll, which sets dirty bit 0x4 and requests a rebind, to
 * executeBindings. That method takes and clears the flags under the object lock and, when 0x4 is
 * set, fetches the getMiLantingGB typeface once and applies it to each view. The model setters
 * only store their argument, so fonts are set once per invalidation, not once per model change.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;

public class PalmHomeTrimmingFragmentBindingImpl extends PalmHomeTrimmingFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because every view used here carries a binding tag, so none has to be looked up by
        // resource id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmHomeTrimmingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 is the root constraint layout and slots 1 to 14 are the tagged
        // child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PalmHomeTrimmingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the base constructor's parameter order, not index order. The labels take
        // slots 1 to 6, the subtract buttons 7 to 9, the add buttons 10 to 12, the exit button 13
        // and the save button 14.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Each mapping tag is cleared once its view is held; setRootTag then links the root view
        // back to this binding.
        this.exitButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pitchAddButton.setTag(null);
        this.pitchLabel.setTag(null);
        this.pitchSubtractButton.setTag(null);
        this.pitchValueLabel.setTag(null);
        this.rollAddButton.setTag(null);
        this.rollLabel.setTag(null);
        this.rollSubtractButton.setTag(null);
        this.rollValueLabel.setTag(null);
        this.saveButton.setTag(null);
        this.yawAddButton.setTag(null);
        this.yawLabel.setTag(null);
        this.yawSubtractButton.setTag(null);
        this.yawValueLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all flags with 0x4, the only bit executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while an invalidation has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids come from BR. A value of the wrong type fails the cast with
        // ClassCastException, while null passes and clears the model. Any other id returns false
        // so the caller knows the value was not used.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.container.trimming.TrimmingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.container.trimming.TrimmingModel SelfModel) {
        // Only stores the model; it sets no dirty bit and requests no rebind.
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is never
        // a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock lets a concurrent invalidateAll set bits for a
            // later pass without losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface selfModelMiLantingGB = null;

        // Fetched once and shared by all fourteen views rather than looked up per view.
        if ((dirtyFlags & 0x4L) != 0) {

                selfModelMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Every button and label here, value labels included, gets the same typeface.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.exitButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchAddButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchLabel, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchSubtractButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchValueLabel, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollAddButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollLabel, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollSubtractButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollValueLabel, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawAddButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawLabel, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawSubtractButton, selfModelMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawValueLabel, selfModelMiLantingGB);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
