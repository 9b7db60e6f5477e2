/*
 * Links the Wi-Fi settings layout, including a nested popup-top binding, to typed fields. On each
 * rebind it applies one typeface to the labels, edit fields and save button, then runs the nested
 * binding's pass. Invalidation, pending checks and the lifecycle owner are all forwarded to
 * popupTopView, so both bindings stay in step. The nested binding is the single observed local
 * field, slot 0, and a change to all of its fields sets bit 0x1 here. The models are only stored;
 * bit 0x8, written by invalidateAll, is the bit that triggers the font updates.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.gh4.BR;
import com.briritor.gh4.R;

public class Gh4HomeSettingWifiFragmentBindingImpl extends Gh4HomeSettingWifiFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots in total. The include entry at index 1 says the ConstraintLayout in slot
        // 1 contains the layout tagged gh4_home_include_popup_top, whose binding lands in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[] {"gh4_home_include_popup_top"},
            new int[] {9},
            new int[] {R.layout.gh4_home_include_popup_top});
        // Ids 10 to 12 belong to views with no expressions, filling slots above the tagged views
        // so that indexes 0 to 12 cover the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifi_name_label, 10);
        sViewsWithIds.put(R.id.clear_name_button, 11);
        sViewsWithIds.put(R.id.clear_password_button, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;

    public Gh4HomeSettingWifiFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private Gh4HomeSettingWifiFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the nested binding, which is the case that
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Makes this binding the container of popupTopView, so the nested binding's rebind
        // requests and change reports reach this binding.
        setContainedBinding(this.popupTopView);
        this.saveButton.setTag(null);
        this.wifiNameTipLabel.setTag(null);
        this.wifiNameUpdateLabel.setTag(null);
        this.wifiPasswordLabel.setTag(null);
        this.wifiPasswordTipLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x8; the nested binding is invalidated separately on the
                // next line, so both redo their full pass.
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
        // Reports pending work if either this binding or the nested one has flags left.
        if (popupTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.gh4.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.gh4.view.home.model.popup.setting.SettingModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    public void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.setting.SettingModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle as this one.
        this.popupTopView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePopupTopView((com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePopupTopView(com.briritor.gh4.databinding.Gh4HomeIncludePopupTopBinding PopupTopView, int fieldId) {
        // Only a whole-binding change (BR._all) sets bit 0x1 and returns true. A change to one
        // named field returns false and leaves the flags untouched.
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
            // Snapshot and clear under the lock, so a bit set during the updates below survives
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface elementFont = null;
        if ((dirtyFlags & 0x8L) != 0) {
        // Fetched only on a full invalidation; the next block is guarded by the same bit, so a
        // null font is never applied.
        elementFont = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x8L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView2, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView5, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.saveButton, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiNameTipLabel, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiNameUpdateLabel, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiPasswordLabel, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiPasswordTipLabel, elementFont);
        }
        // Runs the nested binding's pass on every call, even when none of this binding's bits were
        // set.
        executeBindingsOn(popupTopView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
