/*
 * Concrete header binding that maps three views, clears their tags, and applies the shared font to
 * dateLabel. The constructor ends with invalidateAll, which sets bit 0x1 and schedules
 * executeBindings. That pass clears the flags under the lock and restyles the label once. The
 * binding has no variables and no observable fields, so only invalidateAll can trigger the font
 * step again.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.support.view.databinding.adapters.TextViewBindingAdapter;

public class Gh4MediaGroupedHeaderViewBindingImpl extends Gh4MediaGroupedHeaderViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only selectButton is found by id, at slot 2. Slot 1 is dateLabel, reached through its
        // binding tag, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_button, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size of 3 covers slots 0, 1 and 2.
     */
    public Gh4MediaGroupedHeaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4MediaGroupedHeaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.dateLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Ignores both arguments and returns true for any id, because this layout declares no variable
     * to store.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock, so a later invalidateAll
     * triggers a new pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface miLantingGBJava = null;
        if ((dirtyFlags & 0x1L) != 0) {
                miLantingGBJava = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // Applies the font only when bit 0x1 is set; when the flags are 0, dateLabel is left
        // unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setTextFont(this.dateLabel, miLantingGBJava);
        }
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
