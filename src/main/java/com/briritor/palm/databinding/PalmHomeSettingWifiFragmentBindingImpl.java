/*
 * Fills the wifi popup binding from a view tree. The constructor maps four slots (root 0, SSID
 * field 1, key field 2, included popup top 3), clears their binding tags and calls invalidateAll,
 * which marks this binding and the include dirty and requests a rebind. executeBindings takes and
 * clears the flags, sets the font on both fields when bit 0x8 is set, and always passes on to the
 * include. The model setters only store their values and set no flag, so assigning a model
 * schedules no rebind.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

/**
 * Binds the wifi info popup. The two fields get the font on a full invalidation; the included popup
 * top is rebound with it.
 */
public class PalmHomeSettingWifiFragmentBindingImpl extends PalmHomeSettingWifiFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all, and the include at slot 3 sits under slot 0, the root, and is
        // inflated from palm_home_include_popup_top.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"palm_home_include_popup_top"},
            new int[] {3},
            new int[] {R.layout.palm_home_include_popup_top});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PalmHomeSettingWifiFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PalmHomeSettingWifiFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, stands for the included binding, and the arguments follow the
        // superclass parameter order, so slot 2 (key) comes before slot 1 (SSID).
        super(bindingComponent, root, 1
            , (com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.popupTopView);
        this.wifiKeyEditText.setTag(null);
        this.wifiSsidEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The include is invalidated as well, so its own bindings rerun when executeBindingsOn
        // reaches it at the end of executeBindings.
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
        // A pending pass in the include counts as pending here, even when this binding's own flags
        // are zero.
        if (popupTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.popup.setting.SettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.setting.SettingModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.popupTopView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePopupTopView((com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePopupTopView(com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding PopupTopView, int fieldId) {
        // Only a whole-object change (BR._all) of the include sets bit 0x1 and returns true, and
        // any other field id returns false with no flag set.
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
            // Taken and reset in one locked step, so a flag set from another thread while the
            // views are written stays for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface fontFontUtilGetMiLantingGB = null;

        // Example: after construction the flags are 0x8, and 0x8 & 0x8 is nonzero, so the typeface
        // is fetched once and set on both fields, while a pass with only bit 0x1 set skips both
        // font steps.
        if ((dirtyFlags & 0x8L) != 0) {

            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiKeyEditText, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.wifiSsidEditText, fontFontUtilGetMiLantingGB);
        }
        // Runs on every pass whatever the flags, so the include's pending bindings are applied
        // inside this binding's pass.
        executeBindingsOn(popupTopView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
