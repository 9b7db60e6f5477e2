/*
 * Declares the setting popup binding: six view references set once in the constructor, two
 * bindable model fields read through getters and written by setters the subclass implements, and
 * static factories that inflate or bind the palm_home_setting_fragment layout. The overloads
 * without a component pass DataBindingUtil's default component on to the deprecated ones, which do
 * the work.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.setting.SettingModel;

/**
 * Base binding for the root setting popup: wifi and device entries, the pro switch and the SD card
 * capacity and format button.
 */
public abstract class PalmHomeSettingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout deviceView;
    @NonNull
    public final com.briritor.palm.view.home.view.ParamSwitchView proView;
    @NonNull
    public final android.widget.TextView sdCardCapacityLabel;
    @NonNull
    public final android.widget.Button sdCardFormatButton;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout wifiView;
    /**
     * Protected so the subclass setters can write it. The getter returns it as last set, and null
     * until then.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected SettingModel mSelfModel;
    /**
     * The subclass passes views taken from its bindings array, so the non-null annotations hold
     * only if those slots were filled when the layout was mapped.
     */
    protected PalmHomeSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout deviceView
        , com.briritor.palm.view.home.view.ParamSwitchView proView
        , android.widget.TextView sdCardCapacityLabel
        , android.widget.Button sdCardFormatButton
        , android.widget.TextView titleLabel
        , androidx.constraintlayout.widget.ConstraintLayout wifiView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceView = deviceView;
        this.proView = proView;
        this.sdCardCapacityLabel = sdCardCapacityLabel;
        this.sdCardFormatButton = sdCardFormatButton;
        this.titleLabel = titleLabel;
        this.wifiView = wifiView;
    }
    /**
     * The implementation stores the model and nothing else, so setting it requests no rebind.
     */
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable SettingModel selfModel);
    @Nullable
    public SettingModel getSelfModel() {
        return mSelfModel;
    }
    /**
     * With a non-null root, the root supplies layout params, and attachToRoot then decides whether
     * the view is added to it.
     */
    @NonNull
    public static PalmHomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<PalmHomeSettingFragmentBinding>inflateInternal(inflater, R.layout.palm_home_setting_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent with false returns the view unattached, with no layout params from a
        // parent.
        return ViewDataBinding.<PalmHomeSettingFragmentBinding>inflateInternal(inflater, R.layout.palm_home_setting_fragment, null, false, component);
    }
    public static PalmHomeSettingFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeSettingFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must come from a palm_home_setting_fragment inflation, since the result is cast
        // to this type.
        return (PalmHomeSettingFragmentBinding) bind(component, view, R.layout.palm_home_setting_fragment);
    }
}
