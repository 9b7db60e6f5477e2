/*
 * Declares the views of the gimbal layout as final public fields, together with the main and
 * gimbal model variables. It provides static inflate and bind entry points for
 * palm_home_gimbal_fragment. Each three-argument, one-argument and single-view form supplies
 * DataBindingUtil.getDefaultComponent() to its deprecated component-taking overload. That overload
 * calls ViewDataBinding.inflateInternal or bind and casts the result to this type. A subclass
 * supplies every view through the protected constructor, which stores each into its field once.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Abstract view holder for palm_home_gimbal_fragment. It exposes the lock-mode, follow-speed,
 * sensitivity and rocker-style controls and the advanced section.
 */
public abstract class PalmHomeGimbalFragmentBinding extends ViewDataBinding {

    /**
     * advancedView and rockerContainer are found by id. All other views are found
     * by binding tag.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout advancedView;
    /**
     * One of two ValuePickerViews; the subclass sets text size 12 on both.
     */
    @NonNull
    public final com.briritor.palm.view.home.view.ValuePickerView followSpeedView;
    @NonNull
    public final android.widget.TextView lockModeHintLabel;
    @NonNull
    public final android.widget.TextView lockModeLabel;
    /**
     * A ParamPickerView, unlike the two ValuePickerViews, and bound through a different adapter.
     */
    @NonNull
    public final com.briritor.palm.view.home.view.ParamPickerView lockModeView;
    @NonNull
    public final android.widget.LinearLayout rockerContainer;
    /**
     * One of three rocker style buttons; each receives the same typeface as the labels.
     */
    @NonNull
    public final android.widget.Button rockerStyleAloneButton;
    @NonNull
    public final android.widget.TextView rockerStyleLabel;
    @NonNull
    public final android.widget.Button rockerStyleMergedButton;
    @NonNull
    public final android.widget.Button rockerStyleNoneButton;
    @NonNull
    public final com.briritor.palm.view.home.view.ValuePickerView sensitivityView;
    @NonNull
    public final android.widget.TextView titleLabel;
    /**
     * Bindable storage for the two variables. The getters return them unchanged, null included.
     */
    @Bindable
    protected com.briritor.palm.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.palm.view.home.model.popup.gimbal.GimbalModel mSelfModel;

    protected PalmHomeGimbalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout advancedView
        , com.briritor.palm.view.home.view.ValuePickerView followSpeedView
        , android.widget.TextView lockModeHintLabel
        , android.widget.TextView lockModeLabel
        , com.briritor.palm.view.home.view.ParamPickerView lockModeView
        , android.widget.LinearLayout rockerContainer
        , android.widget.Button rockerStyleAloneButton
        , android.widget.TextView rockerStyleLabel
        , android.widget.Button rockerStyleMergedButton
        , android.widget.Button rockerStyleNoneButton
        , com.briritor.palm.view.home.view.ValuePickerView sensitivityView
        , android.widget.TextView titleLabel
    ) {
        // The subclass passes 0 here, so no observable local fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.advancedView = advancedView;
        this.followSpeedView = followSpeedView;
        this.lockModeHintLabel = lockModeHintLabel;
        this.lockModeLabel = lockModeLabel;
        this.lockModeView = lockModeView;
        this.rockerContainer = rockerContainer;
        this.rockerStyleAloneButton = rockerStyleAloneButton;
        this.rockerStyleLabel = rockerStyleLabel;
        this.rockerStyleMergedButton = rockerStyleMergedButton;
        this.rockerStyleNoneButton = rockerStyleNoneButton;
        this.sensitivityView = sensitivityView;
        this.titleLabel = titleLabel;
    }
    /**
     * Abstract setter; the subclass implementation only stores the value.
     */
    public abstract void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel);
    @Nullable
    public com.briritor.palm.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.gimbal.GimbalModel SelfModel);
    @Nullable
    public com.briritor.palm.view.home.model.popup.gimbal.GimbalModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeGimbalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, keeping root and attachToRoot as given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on this resource id producing a binding of this type.
        return (PalmHomeGimbalFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_gimbal_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeGimbalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the hierarchy detached.
        return (PalmHomeGimbalFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_gimbal_fragment, null, false, component);
    }
    @NonNull
    public static PalmHomeGimbalFragmentBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever binding is created for the view to this type.
        return (PalmHomeGimbalFragmentBinding)bind(component, view, R.layout.palm_home_gimbal_fragment);
    }
}
