/*
 * Implements the video-view binding, which has no variables. Each rebind applies two typefaces
 * from FontUtil: getMiLantingGB to the content label and the checkbox, and getMiLantingBold to the
 * title label. invalidateAll sets bit 0x1 and requestRebind schedules executeBindings.
 * executeBindings takes and clears the flags under a lock, then applies the fonts only when that
 * bit was set.
 */
package com.briritor.palm.databinding;

import android.view.View;

public class PalmMediaContainVideoViewBindingImpl extends PalmMediaContainVideoViewBinding  {


    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because each view is located by its layout tag. mapBindings fills slots 0 to 3: root,
     * title label, content label, checkbox.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;


    private long mDirtyFlags = -1L;

    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PalmMediaContainVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PalmMediaContainVideoViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings ) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags the layout used to mark these views for mapBindings, including the
        // root's.
        this.contentLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.notTipsCheckbox.setTag(null);
        this.titleLabel.setTag(null);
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
        // No variable ids are matched. The value is ignored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: right after construction mDirtyFlags is 0x1. This block copies 0x1 and resets
        // the field to 0, so the fonts are applied once. A later call with no invalidateAll in
        // between sees 0 and applies nothing.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface   miLantingBoldTypeFaceGetMiLantingBoldJavaLangObjectNullJavaLangObjectNull = null;
        android.graphics.Typeface   miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull = null;

        if ((dirtyFlags & 0x1L) != 0) {
            miLantingBoldTypeFaceGetMiLantingBoldJavaLangObjectNullJavaLangObjectNull = com.briritor.support.utils.FontUtil.getMiLantingBold();
            miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // The checkbox goes through the same TextView adapter as the labels, which works because
        // CheckBox is a TextView subclass.
        if ((dirtyFlags & 0x1L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.contentLabel, miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.notTipsCheckbox, miLantingGBTypeFaceGetMiLantingGBJavaLangObjectNullJavaLangObjectNull);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, miLantingBoldTypeFaceGetMiLantingBoldJavaLangObjectNullJavaLangObjectNull);
        }
    }
}
