/*
 * Binds the trimming fragment's layout to its views and applies one typeface to all of them. The
 * constructor takes the root ConstraintLayout and fourteen Buttons and TextViews from a
 * fifteen-slot array, passes the fourteen to the parent, clears their tags and marks the binding
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock. Only bit 0x4 is ever set, and it makes executeBindings fetch one typeface and
 * give it to each of the fourteen views. setVariable sends the two model ids to setters that just
 * store the reference.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.BR;

public class Gh4HomeTrimmingFragmentBindingImpl extends Gh4HomeTrimmingFragmentBinding  {

    /**
     * Both tables are null: there are no included layouts, and no view is looked up by id alone,
     * so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4HomeTrimmingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: slot 0 for the root plus fourteen tagged views. A view tagged with
        // a higher index would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private Gh4HomeTrimmingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order. Button extends TextView,
        // so a Button in a TextView position is accepted without error, and a swapped index would
        // go unnoticed until the wrong view got a value.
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
        // mapBindings found these views by their binding tags; setting them to null leaves each
        // view's tag free for other uses.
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
        // Stores this binding on the root view, so later lookups on the same root return this
        // instance and do not build a new one.
        setRootTag(root);
        // The field initializer has already set every bit; invalidateAll narrows the flags to 0x4
        // and schedules the first pass, which applies the font.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes sure a flag write here cannot interleave with the read-and-clear in
        // executeBindings, which may run on another thread.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a pass is still owed; this returns true from construction until
        // the first executeBindings clears the flags.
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
        // Returns false for an id it does not know, so the caller can tell the variable was not
        // taken. A value of the wrong type fails in the cast with ClassCastException; null is
        // passed through.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.container.trimming.TrimmingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. No dirty bit is set and executeBindings never reads it, so the
     * views do not change.
     */
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.container.trimming.TrimmingModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    /**
     * The parent was given 0 local fields, so no observable is registered and there is nothing to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a rebind requested while the
        // views are being updated sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface selfModelGetTypaface = null;

        // For example, after invalidateAll the flags are 0x4, so 0x4 & 0x4 is nonzero and the font
        // is fetched. On a later pass with no new invalidation the flags are 0, and both blocks
        // are skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            selfModelGetTypaface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.exitButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchAddButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchLabel, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchSubtractButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.pitchValueLabel, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollAddButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollLabel, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollSubtractButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rollValueLabel, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawAddButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawLabel, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawSubtractButton, selfModelGetTypaface);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.yawValueLabel, selfModelGetTypaface);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
