/*
 * Implements the grouped-child binding, whose only bound work is setting the duration label's
 * typeface from FontUtil.getAlteDin1451. The constructor turns the seven-slot array from
 * mapBindings into the base fields, clears the tags and calls invalidateAll. invalidateAll sets
 * flag 0x1 and requests a rebind, and executeBindings then consumes the flags and applies the font
 * while that bit is set.
 */
package com.briritor.palm.databinding;

import android.view.View;

import com.briritor.palm.R;

public class PalmMediaGroupedChildViewBindingImpl extends PalmMediaGroupedChildViewBinding  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 2 to 6 are matched by view id. Slot 0 (the root) and slot 1 (the duration label) are
     * matched by their layout tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumb_view, 2);
        sViewsWithIds.put(R.id.state_view, 3);
        sViewsWithIds.put(R.id.collected_view, 4);
        sViewsWithIds.put(R.id.type_view, 5);
        sViewsWithIds.put(R.id.selected_view, 6);
    }


    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmMediaGroupedChildViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PalmMediaGroupedChildViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            );
        // Only the two tag-located views, this label and the root, get their tags cleared.
        this.durationLabel.setTag(null);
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Takes no variables. The id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags to a local under the lock splits concurrent calls cleanly. An
        // invalidateAll from another thread either lands before the copy and is handled in this
        // pass, or lands after it and triggers its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface   aLter1451TypeFaceGetAlteDin1451JavaLangObjectNullJavaLangObjectNull = null;

        if ((dirtyFlags & 0x1L) != 0) {
            aLter1451TypeFaceGetAlteDin1451JavaLangObjectNullJavaLangObjectNull = com.briritor.support.utils.FontUtil.getAlteDin1451();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.durationLabel, aLter1451TypeFaceGetAlteDin1451JavaLangObjectNullJavaLangObjectNull);
        }
    }
}
