/*
 * Declares the typed view fields and two bindable model slots for gh4_home_setting_fragment, and
 * leaves the model setters to a generated subclass. Each static inflate and bind method ends in
 * ViewDataBinding, which builds the concrete binding for the layout and returns it cast to this
 * type. The overloads without a component pass the default one.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_home_setting_fragment: the Wi-Fi and device rows, the pro switch and the SD card row.
 */
public abstract class Gh4HomeSettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout deviceView;
    @NonNull
    public final com.briritor.gh4.view.home.view.ParamSwitchView proView;
    @NonNull
    public final android.widget.TextView sdCardCapacityLabel;
    @NonNull
    public final android.widget.Button sdCardFormatButton;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout wifiView;

    /**
     * Protected so the subclass setter can assign it. Outside code reads it through getMainModel.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;

    @Bindable
    protected com.briritor.gh4.view.home.model.popup.setting.SettingModel mSelfModel;

    /**
     * View arguments are in field-name order. A subclass must cast its mapped slots into exactly
     * these positions.
     */
    protected Gh4HomeSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout deviceView
        , com.briritor.gh4.view.home.view.ParamSwitchView proView
        , android.widget.TextView sdCardCapacityLabel
        , android.widget.Button sdCardFormatButton
        , android.widget.TextView titleLabel
        , androidx.constraintlayout.widget.ConstraintLayout wifiView
        ) {
        // _localFieldCount sets how many observable fields the subclass can track by local id.
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceView = deviceView;
        this.proView = proView;
        this.sdCardCapacityLabel = sdCardCapacityLabel;
        this.sdCardFormatButton = sdCardFormatButton;
        this.titleLabel = titleLabel;
        this.wifiView = wifiView;
    }

    /**
     * Abstract, so the generated subclass decides whether assigning a model marks anything dirty.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);

    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        // Returns the model last stored by the subclass setter, or null if none has been set.
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.setting.SettingModel selfModel);

    @Nullable
    public com.briritor.gh4.view.home.model.popup.setting.SettingModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, which avoids calling the deprecated overload
        // directly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params for the inflated root.
        return ViewDataBinding.<Gh4HomeSettingFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4HomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's XML layout params are not resolved against one.
        return ViewDataBinding.<Gh4HomeSettingFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_fragment, null, false, component);
    }

    public static Gh4HomeSettingFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of gh4_home_setting_fragment, or the cast fails.
        return (Gh4HomeSettingFragmentBinding)bind(component, view, R.layout.gh4_home_setting_fragment);
    }
}
