/*
 * Binds the gimbal layout: a root LinearLayout with a title, lock-mode labels and picker,
 * follow-speed and sensitivity pickers, and rocker style label and buttons. It also holds several
 * untitled TextViews, a rocker container and an advanced section found by id. The constructor
 * fills a twenty-slot array, hands thirteen views to the base class, keeps eight more locally and
 * calls invalidateAll, which sets bit 0x4. On a full pass executeBindings gives text size 12 to
 * each of the three pickers and one typeface to the fourteen other tagged views. The two id-mapped
 * views receive no binding.
 */
package com.briritor.palm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.BR;
import com.briritor.palm.R;

public class PalmHomeGimbalFragmentBindingImpl extends PalmHomeGimbalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags get slots after the tagged ones: 18 and 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rocker_container, 18);
        sViewsWithIds.put(R.id.advanced_view, 19);
    }
    /**
     * The root plus seven untitled TextViews that exist only to receive the typeface in
     * executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public PalmHomeGimbalFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: root 0, tagged views 1–17, id-mapped views 18–19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PalmHomeGimbalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the slot mapping: advancedView comes from slot 19, rockerContainer from 18,
        // followSpeedView from 7 and titleLabel from 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.briritor.palm.view.home.view.ValuePickerView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.briritor.palm.view.home.view.ParamPickerView) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[13]
            , (com.briritor.palm.view.home.view.ValuePickerView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Only tagged views have their binding tag cleared. The two id-mapped views are left as
        // they are.
        this.followSpeedView.setTag(null);
        this.lockModeHintLabel.setTag(null);
        this.lockModeLabel.setTag(null);
        this.lockModeView.setTag(null);
        // Slot 0 is always the root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rockerStyleAloneButton.setTag(null);
        this.rockerStyleLabel.setTag(null);
        this.rockerStyleMergedButton.setTag(null);
        this.rockerStyleNoneButton.setTag(null);
        this.sensitivityView.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, replacing the all-ones flags with 0x4 before the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit tested in executeBindings, so a full invalidation reapplies every
                // font and size.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // mainModel is checked before selfModel. Other ids return false, and a wrong type throws
        // ClassCastException.
        if (BR.mainModel == variableId) {
            setMainModel((com.briritor.palm.view.home.model.MainModel) variable);
        }
        else if (BR.selfModel == variableId) {
            setSelfModel((com.briritor.palm.view.home.model.popup.gimbal.GimbalModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel) {
        // Stores the reference only; nothing is marked dirty.
        this.mMainModel = MainModel;
    }
    @Override
    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.gimbal.GimbalModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing can be observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps bits set during binding for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typefaceFontUtilGetMiLantingGB = null;

        // The typeface is fetched once per full pass and shared by all fourteen text targets
        // below.
        if ((dirtyFlags & 0x4L) != 0) {

            typefaceFontUtilGetMiLantingGB = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Covers tagged slots 1 to 17 exactly once each: the pickers in slots 4, 7 and 10 get
            // size 12, and the other fourteen get the typeface.
            com.briritor.palm.view.home.view.databinding.adapters.ValuePickerViewBindingAdapter.setTextSize(this.followSpeedView, 12.0f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lockModeHintLabel, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.lockModeLabel, typefaceFontUtilGetMiLantingGB);
            com.briritor.palm.view.home.view.databinding.adapters.ParamPickerViewBindingAdapter.setTextSize(this.lockModeView, 12.0f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView11, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView16, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView17, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView2, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView6, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView8, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView9, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rockerStyleAloneButton, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rockerStyleLabel, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rockerStyleMergedButton, typefaceFontUtilGetMiLantingGB);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.rockerStyleNoneButton, typefaceFontUtilGetMiLantingGB);
            com.briritor.palm.view.home.view.databinding.adapters.ValuePickerViewBindingAdapter.setTextSize(this.sensitivityView, 12.0f);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, typefaceFontUtilGetMiLantingGB);
        }
    }
    // all bits set: everything counts as dirty until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
