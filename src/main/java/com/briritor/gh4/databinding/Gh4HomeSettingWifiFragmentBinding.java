/*
 * Declares the typed view references and model slots for the Wi-Fi settings layout, plus static
 * entry points that create or find a binding for it. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * inflateInternal with R.layout.gh4_home_setting_wifi_fragment. bind narrows the binding that the
 * base class finds or creates for an existing view. The view fields are final and filled once by a
 * subclass constructor. The model setters are abstract, so the subclass decides whether storing a
 * model triggers a rebind.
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

public abstract class Gh4HomeSettingWifiFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton clearNameButton;
    @NonNull
    public final android.widget.ImageButton clearPasswordButton;
    /**
     * A nested binding for an included layout rather than a View; its root view sits inside this
     * layout's tree.
     */
    @NonNull
    public final Gh4HomeIncludePopupTopBinding popupTopView;
    @NonNull
    public final android.widget.Button saveButton;
    @NonNull
    public final android.widget.TextView wifiNameLabel;
    @NonNull
    public final android.widget.TextView wifiNameTipLabel;
    @NonNull
    public final android.widget.EditText wifiNameUpdateLabel;
    @NonNull
    public final android.widget.EditText wifiPasswordLabel;
    @NonNull
    public final android.widget.TextView wifiPasswordTipLabel;
  /**
   * The models are readable through the getters but written only by the subclass setters.
   */
  @Bindable
  protected com.briritor.gh4.view.home.model.MainModel mMainModel;
  @Bindable
  protected com.briritor.gh4.view.home.model.popup.setting.SettingModel mSelfModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the subclass
   * passes 1 so it can watch popupTopView.
   */
  protected Gh4HomeSettingWifiFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageButton clearNameButton,
      android.widget.ImageButton clearPasswordButton,
      Gh4HomeIncludePopupTopBinding popupTopView, android.widget.Button saveButton,
      android.widget.TextView wifiNameLabel, android.widget.TextView wifiNameTipLabel,
      android.widget.EditText wifiNameUpdateLabel, android.widget.EditText wifiPasswordLabel,
      android.widget.TextView wifiPasswordTipLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearNameButton = clearNameButton;
    this.clearPasswordButton = clearPasswordButton;
    this.popupTopView = popupTopView;
    this.saveButton = saveButton;
    this.wifiNameLabel = wifiNameLabel;
    this.wifiNameTipLabel = wifiNameTipLabel;
    this.wifiNameUpdateLabel = wifiNameUpdateLabel;
    this.wifiPasswordLabel = wifiPasswordLabel;
    this.wifiPasswordTipLabel = wifiPasswordTipLabel;
  }

  public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel);

  @Nullable
  public com.briritor.gh4.view.home.model.MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(
      @Nullable com.briritor.gh4.view.home.model.popup.setting.SettingModel SelfModel);

  @Nullable
  public com.briritor.gh4.view.home.model.popup.setting.SettingModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's choice of parent and attachment.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false still lets the parent supply layout params, while
    // leaving it to the caller to add the view.
    return ViewDataBinding.<Gh4HomeSettingWifiFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_wifi_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeSettingWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the result is detached and gets no layout params from a parent.
    return ViewDataBinding.<Gh4HomeSettingWifiFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_wifi_fragment, null, false, component);
  }

  public static Gh4HomeSettingWifiFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeSettingWifiFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class looks up or creates the binding for view against this layout id; the cast
    // narrows it to this type.
    return (Gh4HomeSettingWifiFragmentBinding)bind(component, view, R.layout.gh4_home_setting_wifi_fragment);
  }
}
