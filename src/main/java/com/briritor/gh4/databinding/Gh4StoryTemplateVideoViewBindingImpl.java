/*
 * Concrete binding for the video item layout that only sets fonts. Construction maps five slots,
 * keeps the root and schedules a bind. Each pass fetches two Typeface values from FontUtil and
 * applies them to the button and both labels. Bit 0x1 is the only dirty bit: invalidateAll sets it
 * and executeBindings clears it.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public class Gh4StoryTemplateVideoViewBindingImpl extends Gh4StoryTemplateVideoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The surface view is found by id at slot 4. Slots 1 to 3 hold the tagged title, subtitle
        // and button, so 5 slots are mapped.
        sViewsWithIds.put(R.id.surface_view, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public Gh4StoryTemplateVideoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private Gh4StoryTemplateVideoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The surface is passed third, from slot 4, because the parent lists it between subtitle
        // and title.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.SurfaceView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags on the root and the three text views. The surface was found by
        // id and is left as is.
        this.mboundView0.setTag(null);
        this.selectButton.setTag(null);
        this.subTitleLabel.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the font binding, the only work a pass does.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only invalidateAll can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a concurrent invalidateAll for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingBoldFont = null;
        android.graphics.Typeface miLantingGBFont = null;
        // Both fonts are read once when bit 0x1 is set. With it clear, nothing is read or applied.
        if ((dirtyFlags & 0x1L) != 0) {
            // read com.briritor.support.utils.FontUtil.getMiLantingBold()
            miLantingBoldFont = com.briritor.support.utils.FontUtil.getMiLantingBold();
            // read com.briritor.support.utils.FontUtil.getMiLantingGB()
            miLantingGBFont = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The button and the title receive the getMiLantingBold value, and the subtitle
            // receives the getMiLantingGB value.
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.selectButton, miLantingBoldFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.subTitleLabel, miLantingGBFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingBoldFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
