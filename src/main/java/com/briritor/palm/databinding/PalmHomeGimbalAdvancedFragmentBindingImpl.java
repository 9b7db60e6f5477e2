/*
 * Binds the gimbal advanced layout: a root LinearLayout, an inner LinearLayout that includes the
 * popup-top layout, three TextViews, three Buttons and a ValuePickerView. On a full pass it
 * applies the FontUtil.getMiLantingGB() typeface to the labels and buttons and sets the picker's
 * text size. The included popupTopView is a child binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it, so it is invalidated, queried, given
 * the owner and executed together with this one. A full-change notice from the child is routed
 * through onFieldChange and sets bit 0x1.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.briritor.palm.BR;

public class PalmHomeGimbalAdvancedFragmentBindingImpl extends PalmHomeGimbalAdvancedFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten view slots. The layout included inside the container at index 1 is bound into slot
        // 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"palm_home_include_popup_top"},
            new int[] {9},
            new int[] {com.briritor.palm.R.layout.palm_home_include_popup_top});
        sViewsWithIds = null;
    }
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public PalmHomeGimbalAdvancedFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PalmHomeGimbalAdvancedFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included binding, handled as local field 0 in onFieldChange. Slots
        // map to calibration 5, gain 7, popup top 9, reset 8 and trimming 3.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.briritor.palm.view.home.view.ValuePickerView) bindings[7]
            , (com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[3]
            );
        this.calibrationButton.setTag(null);
        this.gainView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Makes this binding the container of popupTopView, which has no binding tag of its own to
        // clear.
        setContainedBinding(this.popupTopView);
        this.resetButton.setTag(null);
        this.trimmingButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit tested in executeBindings. The child is
                // invalidated as well so both rebind.
                mDirtyFlags = 0x8L;
        }
        popupTopView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts even when this binding's own flags are zero.
        if (popupTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, and a wrong type fails at the cast.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        // Stores the reference only; no dirty bit or rebind follows.
        this.mMainModel = MainModel;
    }
    @Override
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so both bindings use one lifecycle.
        popupTopView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included popupTopView.
            case 0 :
                return onChangePopupTopView((com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePopupTopView(com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding PopupTopView, int fieldId) {
        switch (fieldId) {
            // Trace: the child reports BR._all, flags become 0x1, and true is returned. The next
            // executeBindings clears 0x1, skips the 0x8 blocks and only executes the child.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear in one lock, so a bit raised during binding is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typefaceFontUtilGetMiLantingGB = null;

        // The typeface is fetched once and shared by the six text views and buttons below.
        if ((dirtyFlags & 0x8L) != 0) {

            typefaceFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.calibrationButton, typefaceFontUtilGetMiLantingGB);
            // The only non-font setting: the gain picker's text size is fixed at 12.
            com.briritor.palm.view.home.view.databinding.adapters.ValuePickerViewBindingAdapter.setTextSize(this.gainView, 12.0f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView2, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView4, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView6, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.resetButton, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.trimmingButton, typefaceFontUtilGetMiLantingGB);
        }
        // Called on every pass regardless of flags, after the local views, so the child binds even
        // when only 0x1 was set.
        executeBindingsOn(popupTopView);
    }
    // all bits set: everything counts as dirty until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
