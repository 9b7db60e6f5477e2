/*
 * Wraps the home settings layout. The constructor maps eleven views, hands six to the base class
 * and keeps five more for font binding, then schedules the first pass. setVariable routes
 * BR.mainModel and BR.selfModel to the two setters, which only store the value. executeBindings
 * runs when the library processes a requested rebind, and its work depends only on bit 0x4L, which
 * invalidateAll sets. hasPendingBindings reports whether any flag bit is still set.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.palm.BR;
import com.briritor.palm.R;

/**
 * Binds the home settings layout. Its only bound values are fonts and the pro switch's split
 * line, applied on a full invalidation. The two models are stored but never read while
 * binding.
 */
public class PalmHomeSettingFragmentBindingImpl extends PalmHomeSettingFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifi_view, 9);
        // These ids fill slots 9 and 10. The constructor also casts slots 0 to 8, and each cast
        // must match the view type found there or a ClassCastException follows.
        sViewsWithIds.put(R.id.device_view, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public PalmHomeSettingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PalmHomeSettingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These arguments are passed by position, so their order must follow the base class
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.briritor.palm.view.home.view.ParamSwitchView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Tags are cleared on the views that receive bound values. The two views found only by id
        // keep theirs.
        this.proView.setTag(null);
        this.sdCardCapacityLabel.setTag(null);
        this.sdCardFormatButton.setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4L is the only bit executeBindings tests, so this forces the fonts and the
                // split line to be applied again.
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
        // An unknown id returns false. A value of the wrong class for a known id throws
        // ClassCastException at the cast.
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
        // No dirty bit is set and no rebind is requested, so assigning a model changes nothing on
        // screen.
        this.mMainModel = MainModel;
    }

    public void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.setting.SettingModel SelfModel) {
        this.mSelfModel = SelfModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together under the lock, so a concurrent invalidateAll
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface elementFont = null;
        if ((dirtyFlags & 0x4L) != 0) {
        // Fetched once per pass and shared by all seven text views below.
        elementFont = com.briritor.support.utils.FontUtil.getMiLantingGB();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView3, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView5, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView7, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.mboundView8, elementFont);
            // The pro switch's split line is hidden on every full rebind, whatever the models
            // hold.
            this.proView.setShowSplitLine(false);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.sdCardCapacityLabel, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.sdCardFormatButton, elementFont);
            com.briritor.support.view.databinding.adapters.TextViewBindingAdapter.setTextFont(this.titleLabel, elementFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
