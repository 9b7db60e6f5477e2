/*
 * Wires the device info popup's views into a binding that owns the included popup top bar as a
 * child binding. The constructor maps eleven slots, clears the lookup tags, registers the child
 * and calls invalidateAll, which marks both this binding and the child dirty and requests a
 * rebind. executeBindings then applies one looked-up font to seven views on a full invalidation
 * and rebinds the child on every pass. The model setters only store references, so they never
 * start a pass.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

/**
 * Binds the device info popup. Its only bound values are the label and button fonts, applied on a
 * full invalidation; the included popup top is rebound with it.
 */
public class PalmHomeSettingDeviceFragmentBindingImpl extends PalmHomeSettingDeviceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, the tagged views at 1 to 7, the included top bar at 8 and
        // the two oval views at 9 and 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include sits inside the root view (index 0), and its binding lands in slot 8, which
        // the constructor casts to PalmHomeIncludePopupTopBinding.
        sIncludes.setIncludes(0, 
            new String[] {"palm_home_include_popup_top"},
            new int[] {8},
            new int[] {R.layout.palm_home_include_popup_top});
        sViewsWithIds = new android.util.SparseIntArray();
        // The oval views are found by id only and passed to the base unbound, so the constructor
        // clears no tag for them.
        sViewsWithIds.put(R.id.camera_oval_view, 9);
        sViewsWithIds.put(R.id.gimbal_oval_view, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PalmHomeSettingDeviceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 must exceed the highest slot index, 10, used for the gimbal oval view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PalmHomeSettingDeviceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which onFieldChange
        // routes to onChangePopupTopView.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (com.briritor.palm.databinding.PalmHomeIncludePopupTopBinding) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.batteryTypeLabel.setTag(null);
        this.cameraVersionLabel.setTag(null);
        this.capacityLabel.setTag(null);
        this.gimbalVersionLabel.setTag(null);
        // Registers the child as local field 0, so its changes reach onFieldChange and its rebind
        // goes through this binding.
        setContainedBinding(this.popupTopView);
        this.productTypeLabel.setTag(null);
        this.serialLabel.setTag(null);
        this.updateButton.setTag(null);
        setRootTag(root);
        // Called last, so popupTopView and all the labels are already assigned when invalidateAll
        // and the first pass reach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit executeBindings tests for the fonts. Writing it replaces any
                // other pending bits, including the initial all-ones value.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so the next pass, which ends in executeBindingsOn,
        // reapplies the child's title font as well.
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
        // A pending change in the child alone still counts, because executeBindings rebinds the
        // child on every pass.
        if (popupTopView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.popup.setting.SettingModel) variable);
        }
        else if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.setting.SettingModel SelfModel) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so nothing on
        // screen changes.
        this.mSelfModel = SelfModel;
    }
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        this.mMainModel = MainModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child uses the same lifecycle owner as this binding.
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
        // Only a whole-object change (BR._all) sets 0x1; other field ids return false and mark
        // nothing. 0x1 makes hasPendingBindings true but does not select the font block, which
        // tests only 0x8.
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
            // Copied and cleared under the lock, so bits set while the pass runs survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface fontFontUtilGetMiLantingGB = null;

        // Example: after invalidateAll the flags are 0x8, so the font is fetched once and used for
        // all seven views. After only onChangePopupTopView they are 0x1, and both blocks are
        // skipped.
        if ((dirtyFlags & 0x8L) != 0) {

            fontFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x8L) != 0) {

            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.batteryTypeLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.cameraVersionLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.capacityLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.gimbalVersionLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.productTypeLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.serialLabel, fontFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.updateButton, fontFontUtilGetMiLantingGB);
        }
        // Runs whatever the flags were, so the child's own pending bindings are executed within
        // this pass.
        executeBindingsOn(popupTopView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
