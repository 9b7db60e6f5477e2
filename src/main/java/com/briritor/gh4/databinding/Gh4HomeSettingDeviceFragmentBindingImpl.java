/*
 * Connects an inflated gh4_home_setting_device_fragment tree to the typed fields of its base class
 * and drives the included popup header binding. The constructor maps 14 slots, passes them up in
 * the base constructor's order and registers the header as a contained binding. Invalidation,
 * pending checks, lifecycle owner and execution are all forwarded to the header, and a
 * whole-binding change from the header marks this binding dirty. The two model variables are
 * stored but feed no expressions here.
 */
package com.briritor.gh4.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

/**
 * Binds gh4_home_setting_device_fragment: the popup header and the device, version and battery rows.
 */
public class Gh4HomeSettingDeviceFragmentBindingImpl extends Gh4HomeSettingDeviceFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The header is included directly under the root (slot 0), so mapBindings builds its
        // binding from gh4_home_include_popup_top into slot 13.
        sIncludes.setIncludes(0, 
            new String[] {"gh4_home_include_popup_top"},
            new int[] {13},
            new int[] {com.briritor.gh4.R.layout.gh4_home_include_popup_top});
        // Views without binding expressions are found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_container, 1);
        sViewsWithIds.put(R.id.audio_line, 2);
        sViewsWithIds.put(R.id.audio_version_label, 3);
        sViewsWithIds.put(R.id.battery_type_label, 4);
        sViewsWithIds.put(R.id.camera_oval_view, 5);
        sViewsWithIds.put(R.id.camera_version_label, 6);
        sViewsWithIds.put(R.id.capacity_label, 7);
        sViewsWithIds.put(R.id.gimbal_oval_view, 8);
        sViewsWithIds.put(R.id.gimbal_version_label, 9);
        sViewsWithIds.put(R.id.product_type_label, 10);
        sViewsWithIds.put(R.id.serial_label, 11);
        sViewsWithIds.put(R.id.update_button, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public Gh4HomeSettingDeviceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, the twelve id-mapped views at 1 to 12 and the header at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private Gh4HomeSettingDeviceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the header binding is the one observed field, which
        // onFieldChange knows as id 0. Slot 13 sits between slots 9 and 10 because the arguments
        // follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the header as contained routes its rebind requests through this binding.
        setContainedBinding(this.popupTopView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full invalidation. Bit 0x1 is the header-change bit set in
                // onChangePopupTopView.
                mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, so a full refresh reaches the included views.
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
        // Bindings are pending if either this object or the header still has dirty flags.
        if (popupTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.setting.SettingModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.setting.SettingModel SelfModel) {
        // Only the field is stored. No dirty bit is set and no rebind is requested, so this call
        // alone changes no view.
        this.mSelfModel = SelfModel;
    }

    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        popupTopView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePopupTopView((com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePopupTopView(com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding PopupTopView, int fieldId) {
        // Only a whole-binding change (BR._all) from the header sets bit 0x1 and counts as
        // handled. Any other field id returns false.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so each pass only runs the header's pending
        // bindings.
        executeBindingsOn(popupTopView);
    }
}
