/*
 * Declares the abstract binding for the wifi popup layout, with the included popup top, the key
 * and SSID edit texts and two model variables, plus static inflate and bind entry points. The
 * short overloads pass DataBindingUtil's default component to the deprecated overloads. Those call
 * the library's inflateInternal or bind with the palm_home_setting_wifi_fragment layout id. The
 * subclass fills the view fields and implements the model setters.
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
 * Base binding for the wifi info popup: the included popup top and the SSID and key fields.
 */
public abstract class PalmHomeSettingWifiFragmentBinding extends ViewDataBinding {
    @NonNull
    public final PalmHomeIncludePopupTopBinding popupTopView;
    @NonNull
    public final android.widget.EditText wifiKeyEditText;
    @NonNull
    public final android.widget.EditText wifiSsidEditText;
    /**
     * Subclass setters write these fields, and the getters return them as stored, so each is null
     * until a model is set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected SettingModel mSelfModel;
    protected PalmHomeSettingWifiFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PalmHomeIncludePopupTopBinding popupTopView
        , android.widget.EditText wifiKeyEditText
        , android.widget.EditText wifiSsidEditText
        ) {
        // The three views come from the subclass, which casts them out of the mapped view slots,
        // and being final they cannot be replaced after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.popupTopView = popupTopView;
        this.wifiKeyEditText = wifiKeyEditText;
        this.wifiSsidEditText = wifiSsidEditText;
    }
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
    @NonNull
    public static PalmHomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The inflated root is added to root only when root is non-null and attachToRoot is true,
        // and the binding is returned either way.
        return ViewDataBinding.<PalmHomeSettingWifiFragmentBinding>inflateInternal(inflater, R.layout.palm_home_setting_wifi_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the XML root's layout params are not applied, so the caller must attach
        // the returned root view itself.
        return ViewDataBinding.<PalmHomeSettingWifiFragmentBinding>inflateInternal(inflater, R.layout.palm_home_setting_wifi_fragment, null, false, component);
    }
    public static PalmHomeSettingWifiFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeSettingWifiFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Wraps a view already inflated from this layout and narrows the library's generic result
        // to this type.
        return (PalmHomeSettingWifiFragmentBinding) bind(component, view, R.layout.palm_home_setting_wifi_fragment);
    }
}
