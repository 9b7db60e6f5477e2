/*
 * Gives typed access to the picture ImageView of one product pager page and builds that binding in
 * two ways: the inflate overloads create the host_palm_home_device_select_item layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated ones that take it.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * Binding for one page of the product pager: the product's picture.
 */
public abstract class HostPalmHomeDeviceSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceIcon;

  /**
   * _localFieldCount is the number of observable fields the concrete binding tracks; the
   * implementation in this package passes 0.
   */
  protected HostPalmHomeDeviceSelectItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deviceIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceIcon = deviceIcon;
  }

  @NonNull
  public static HostPalmHomeDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmHomeDeviceSelectItemBinding>inflateInternal(inflater, R.layout.host_palm_home_device_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmHomeDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view whose layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<HostPalmHomeDeviceSelectItemBinding>inflateInternal(inflater, R.layout.host_palm_home_device_select_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_home_device_select_item layout.
   */
  public static HostPalmHomeDeviceSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmHomeDeviceSelectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build; the view must come from this layout
    // for the cast to hold.
    return (HostPalmHomeDeviceSelectItemBinding)bind(component, view, R.layout.host_palm_home_device_select_item);
  }
}
