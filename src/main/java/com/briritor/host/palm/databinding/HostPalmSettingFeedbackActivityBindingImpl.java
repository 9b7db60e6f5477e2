/*
 * Maps a 7-slot view array into the base fields, applies one typeface to four text views on a full
 * rebind, and delegates everything else to the included top bar. Bit 0x1 of mDirtyFlags records
 * top-bar changes and bit 0x2 records a full invalidation. executeBindings takes and clears the
 * mask under the lock, applies the typeface only when 0x2 was set, and then always rebinds the top
 * bar. The constructor ends with invalidateAll so that the first pass is scheduled.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public class HostPalmSettingFeedbackActivityBindingImpl extends HostPalmSettingFeedbackActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1–4 are tagged text views, slot 5 is the included top bar and
        // slot 6 is the agreement container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"host_palm_setting_top"},
            new int[] {5},
            new int[] {R.layout.host_palm_setting_top});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agreement_container, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HostPalmSettingFeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HostPalmSettingFeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked: the top bar, observed as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.briritor.host.palm.databinding.HostPalmSettingTopBinding) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.emailHotline.setTag(null);
        this.emailLabel.setTag(null);
        this.feedbackHintLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Routes the top bar's change notifications to onFieldChange as local field 0.
        setContainedBinding(this.topContainer);
        this.uccnLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this class's full-invalidate bit; the top bar is invalidated separately
                // on the next line.
                mDirtyFlags = 0x2L;
        }
        topContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the top bar also counts as pending here.
        if (topContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since this binding has no variable to
        // receive the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the lifecycle owner with the top bar.
        topContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopContainer((com.briritor.host.palm.databinding.HostPalmSettingTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopContainer(com.briritor.host.palm.databinding.HostPalmSettingTopBinding TopContainer, int fieldId) {
        // Only the whole-object notification, field id 0, marks the top bar dirty; any other field
        // id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the mask inside the lock lets a change that arrives during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface textViewJavaLangObjectNull = null;

        // Example: invalidateAll leaves the mask at 0x2, so the typeface is fetched and set on all
        // four labels; a lone top-bar change leaves 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            textViewJavaLangObjectNull = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.emailHotline, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.emailLabel, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.feedbackHintLabel, textViewJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.uccnLabel, textViewJavaLangObjectNull);
        }
        // The top bar is rebound on every pass.
        executeBindingsOn(topContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
