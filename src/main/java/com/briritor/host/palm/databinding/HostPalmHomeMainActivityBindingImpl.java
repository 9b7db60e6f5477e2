/*
 * Builds the home main screen binding from an inflated root: mapBindings fills a 15-slot array
 * using the id table, and the private constructor casts slots 1 to 14 into the parent's view
 * fields and keeps the root ConstraintLayout from slot 0. The two models are stored without
 * triggering any rebind. The dirty-flag word only tracks whether a rebind is pending, since
 * executeBindings clears it without updating a view.
 */
package com.briritor.host.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * The bindings array has 15 slots: slot 0 is the root. The other views are known by id only.
 */
public class HostPalmHomeMainActivityBindingImpl extends HostPalmHomeMainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in this table's order, from the setting button at 1 to the privacy
        // button at 14.
        sViewsWithIds.put(R.id.setting_button, 1);
        sViewsWithIds.put(R.id.device_view_pager, 2);
        sViewsWithIds.put(R.id.indicator_one_icon, 3);
        sViewsWithIds.put(R.id.indicator_two_icon, 4);
        sViewsWithIds.put(R.id.indicator_three_icon, 5);
        sViewsWithIds.put(R.id.name_label, 6);
        sViewsWithIds.put(R.id.slogan_label, 7);
        sViewsWithIds.put(R.id.enter_device_button, 8);
        sViewsWithIds.put(R.id.firmware_download_label, 9);
        sViewsWithIds.put(R.id.privacy_container, 10);
        sViewsWithIds.put(R.id.privacy_title_label, 11);
        sViewsWithIds.put(R.id.privacy_content_label, 12);
        sViewsWithIds.put(R.id.privacy_check_box, 13);
        sViewsWithIds.put(R.id.privacy_button, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HostPalmHomeMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the 14 mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HostPalmHomeMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: for example
        // indicatorThreeIcon takes slot 5 and comes before indicatorTwoIcon at slot 4, and
        // settingButton, at slot 1, is passed near the end.
        super(bindingComponent, root, 0
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[14]
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then ties this binding to the
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Run last, it turns the all-ones starting flags into 0x1 and schedules the first rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to the firmware download model and id 3 to the main model; an object of the
        // wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setFirmwareDownloadModel((com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel) variable);
        }
        else if (3 == variableId) {
            setMainModel((com.briritor.host.palm.views.home.models.MainModel) variable);
        }
        else {
            // Unknown ids are reported with false so the caller can tell the variable does not
            // exist here.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirmwareDownloadModel(@Nullable com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel FirmwareDownloadModel) {
        // The layout binds no expression to it, so storing it schedules no rebind.
        this.mFirmwareDownloadModel = FirmwareDownloadModel;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.host.palm.views.home.models.MainModel MainModel) {
        // The layout binds no expression to it, so storing it schedules no rebind.
        this.mMainModel = MainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the same lock as invalidateAll keeps a concurrent invalidation
        // from being lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
