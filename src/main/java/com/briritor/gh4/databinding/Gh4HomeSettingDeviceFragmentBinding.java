/*
 * Binding base for the device settings fragment layout: final fields give direct access to its
 * views and to the binding of the included popup header, and two @Bindable fields hold the
 * SettingModel and MainModel the layout reads. setSelfModel and setMainModel are abstract, so a
 * concrete subclass decides how storing a model leads to a rebind. The getters here return the
 * stored fields, which are null until set. The static inflate and bind overloads create or attach
 * a binding for R.layout.gh4_home_setting_device_fragment, and the shorter ones supply
 * DataBindingUtil's default component.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.setting.SettingModel;

/**
 * Abstract base for gh4_home_setting_device_fragment. It holds the device info labels, the update
 * button, the included popup header and two model variables.
 */
public abstract class Gh4HomeSettingDeviceFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout audioContainer;

  @NonNull
  public final View audioLine;

  @NonNull
  public final TextView audioVersionLabel;

  @NonNull
  public final TextView batteryTypeLabel;

  @NonNull
  public final View cameraOvalView;

  @NonNull
  public final TextView cameraVersionLabel;

  @NonNull
  public final TextView capacityLabel;

  @NonNull
  public final View gimbalOvalView;

  @NonNull
  public final TextView gimbalVersionLabel;

  /**
   * This is the binding of the included header layout, not a View, so reach its views through this
   * object.
   */
  @NonNull
  public final Gh4HomeIncludePopupTopBinding popupTopView;

  @NonNull
  public final TextView productTypeLabel;

  @NonNull
  public final TextView serialLabel;

  @NonNull
  public final Button updateButton;

  @Bindable
  protected SettingModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  /**
   * The views are stored in the order given. Several share the type TextView or View, so passing
   * two of them in swapped order would compile and bind the wrong views.
   */
  protected Gh4HomeSettingDeviceFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout audioContainer, View audioLine,
      TextView audioVersionLabel, TextView batteryTypeLabel, View cameraOvalView, TextView cameraVersionLabel,
      TextView capacityLabel, View gimbalOvalView, TextView gimbalVersionLabel,
      Gh4HomeIncludePopupTopBinding popupTopView, TextView productTypeLabel, TextView serialLabel,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioContainer = audioContainer;
    this.audioLine = audioLine;
    this.audioVersionLabel = audioVersionLabel;
    this.batteryTypeLabel = batteryTypeLabel;
    this.cameraOvalView = cameraOvalView;
    this.cameraVersionLabel = cameraVersionLabel;
    this.capacityLabel = capacityLabel;
    this.gimbalOvalView = gimbalOvalView;
    this.gimbalVersionLabel = gimbalVersionLabel;
    this.popupTopView = popupTopView;
    this.productTypeLabel = productTypeLabel;
    this.serialLabel = serialLabel;
    this.updateButton = updateButton;
  }

  /**
   * The subclass implements this; the value it stores is what getSelfModel returns.
   */
  public abstract void setSelfModel(@Nullable SettingModel selfModel);

  /**
   * Returns null until setSelfModel has stored a model.
   */
  @Nullable
  public SettingModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * The subclass implements this; the value it stores is what getMainModel returns.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  /**
   * Returns null until setMainModel has stored a model.
   */
  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * root supplies layout params and, when attachToRoot is true, also receives the inflated view.
   */
  @NonNull
  public static Gh4HomeSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Gh4HomeSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for its root.
    return ViewDataBinding.<Gh4HomeSettingDeviceFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_device_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Gh4HomeSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the fragment's view comes back detached, ready to be returned
    // from onCreateView-style code.
    return ViewDataBinding.<Gh4HomeSettingDeviceFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_setting_device_fragment, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout; it binds the view rather than creating
   * one.
   */
  public static Gh4HomeSettingDeviceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeSettingDeviceFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of gh4_home_setting_device_fragment, or the cast of the returned
    // binding fails.
    return (Gh4HomeSettingDeviceFragmentBinding)bind(component, view, R.layout.gh4_home_setting_device_fragment);
  }
}
