/*
 * Binds the parameter fragment layout. It finds the root LinearLayout, the title label and the
 * option container, and on a rebind it sets the title label's typeface from FontUtil. setVariable
 * accepts only the selfModel and mainModel ids and hands each to a setter that stores the
 * reference. The work is gated by the 0x4 dirty bit, which the constructor sets through
 * invalidateAll and executeBindings clears.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeParamFragmentBindingImpl extends Gh4HomeParamFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The id-mapped container goes to slot 2; slot 1, the title label, is not in this map.
        sViewsWithIds.put(R.id.option_item_container, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Gh4HomeParamFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: 0 is the root, 1 the title label and 2 the container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Gh4HomeParamFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views that take part in the binding, the root and the title, have their tags
        // reset; setRootTag then records this binding on the root.
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Java's init order matters here: the field initializer first leaves every bit
                // set, then this assignment narrows the flags to 0x4, so hasPendingBindings stays
                // true until executeBindings runs.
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
        // An id that matches neither model returns false, so the caller knows the variable does
        // not belong here. A value of the wrong type throws ClassCastException at the cast, while
        // null is accepted.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.param.ParamModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.param.ParamModel SelfModel) {
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This holds the title font between the fetch and the apply step; it stays null when the
        // bit is clear, but then it is never read.
        android.graphics.Typeface titleLabelAndroidxDatabindingStylesMiLantingGBTitleLabelTypefaceAndrAndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefacePathTitleLabelAndroidxDatabindingStylesBoldTypefacePojoBindableField30AndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefaceAndroidxDatabindingPropertyHashCodeMethod31AndroidxDatabindingPropertyValueUnsetTypeface = null;

        if ((dirtyFlags & 0x4L) != 0) {


                titleLabelAndroidxDatabindingStylesMiLantingGBTitleLabelTypefaceAndrAndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefacePathTitleLabelAndroidxDatabindingStylesBoldTypefacePojoBindableField30AndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefaceAndroidxDatabindingPropertyHashCodeMethod31AndroidxDatabindingPropertyValueUnsetTypeface = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        // The same bit guards both the fetch and this step, so the font is applied only in a pass
        // that just loaded it.
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, titleLabelAndroidxDatabindingStylesMiLantingGBTitleLabelTypefaceAndrAndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefacePathTitleLabelAndroidxDatabindingStylesBoldTypefacePojoBindableField30AndroidxDatabindingViewUtilsInflateTypefaceStyleAndTypefaceAndroidxDatabindingPropertyHashCodeMethod31AndroidxDatabindingPropertyValueUnsetTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
