/*
 * Binds the template video item layout, resolving five slots: the surface view by id, and the root
 * and three text views from the layout's tagging. One dirty bit, 0x1, is set by invalidateAll in
 * the constructor. The first executeBindings pass reads the bold and regular typefaces and applies
 * them to the button, title and subtitle. No variables or observed fields exist, so the bit comes
 * back only through another invalidateAll.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public class PalmStoryTemplateVideoViewBindingImpl extends PalmStoryTemplateVideoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the surface view is located by id, into slot 4.
        sViewsWithIds.put(R.id.surface_view, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmStoryTemplateVideoViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PalmStoryTemplateVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to argument: 3 is the button, 2 the subtitle, 4 the surface view, 1 the title.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.SurfaceView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags of the views found through them; the surface view was found by
        // id.
        this.selectButton.setTag(null);
        this.subTitleLabel.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit executeBindings checks, and the request schedules a pass.
                mDirtyFlags = 0x1L;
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
        // Reports every id as set without keeping the value; there are no variable fields to hold
        // it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so this is never given anything to track.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under one lock keeps a concurrent invalidateAll from
            // being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.graphics.Typeface binding4 = null;
        android.graphics.Typeface binding5_2 = null;

        // With bit 0x1 clear, neither typeface is read and the views are left as they are.
        if ((dirtyFlags & 0x1L) != 0) {
                    
            
                // read Font.miLantingBold
                binding4 = com.briritor.support.utils.FontUtil.getMiLantingBold();
                    
            
                // read Font.miLantingGB
                binding5_2 = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The bold face goes to the button and the title, the regular face to the subtitle.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.selectButton, binding4);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subTitleLabel, binding5_2);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, binding4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
