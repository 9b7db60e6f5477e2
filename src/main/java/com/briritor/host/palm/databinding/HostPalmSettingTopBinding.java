/*
 * Declares the typed binding for the top bar, with final references to its return image and title
 * text so that the region screen's binding reaches them without view lookups. Each inflate
 * overload ends in ViewDataBinding.inflateInternal and each bind overload ends in
 * ViewDataBinding.bind, all with the host_palm_setting_top layout id. Forms without a component
 * pass DataBindingUtil.getDefaultComponent(). The layout declares no variables, so there are no
 * model accessors.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * Binding for the host_palm_setting_top layout, the top bar of the setting screens: a return button
 * and a title.
 */
public abstract class HostPalmSettingTopBinding extends ViewDataBinding {
  /**
   * The subclass takes this from bindings slot 1, mapped from the return_button id.
   */
  @NonNull
  public final ImageView returnButton;

  /**
   * The subclass takes this from slot 2, mapped from the setting_title_label id.
   */
  @NonNull
  public final TextView settingTitleLabel;

  /**
   * The subclass passes 0 local fields, because nothing in this layout is observed.
   */
  protected HostPalmSettingTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView returnButton, TextView settingTitleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnButton = returnButton;
    this.settingTitleLabel = settingTitleLabel;
  }

  @NonNull
  public static HostPalmSettingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<HostPalmSettingTopBinding>inflateInternal(inflater, R.layout.host_palm_setting_top, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against a container.
    return ViewDataBinding.<HostPalmSettingTopBinding>inflateInternal(inflater, R.layout.host_palm_setting_top, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_setting_top layout.
   */
  public static HostPalmSettingTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind receives this layout id, and the result is cast to this type.
    return (HostPalmSettingTopBinding)bind(component, view, R.layout.host_palm_setting_top);
  }
}
