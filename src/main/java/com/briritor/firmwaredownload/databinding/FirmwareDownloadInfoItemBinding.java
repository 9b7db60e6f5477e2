/*
 * Declares typed handles for the four views of the firmware_download_info_item layout and static
 * factories that inflate it or attach to it; unlike the activity bindings, it carries no model
 * variable. Factories without a component argument fetch DataBindingUtil.getDefaultComponent() and
 * forward to the overloads that pass R.layout.firmware_download_info_item to ViewDataBinding.
 */
package com.briritor.firmwaredownload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.R;

public abstract class FirmwareDownloadInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoLabel;

  /**
   * lineView and ovalView are plain Views, so without a cast only View methods can be used on
   * them.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final View ovalView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Keeps the views that the subclass resolved from the inflated tree.
   */
  protected FirmwareDownloadInfoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoLabel, View lineView, View ovalView, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoLabel = infoLabel;
    this.lineView = lineView;
    this.ovalView = ovalView;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static FirmwareDownloadInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated tree takes root's layout parameters but is not added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirmwareDownloadInfoItemBinding>inflateInternal(inflater, R.layout.firmware_download_info_item, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareDownloadInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FirmwareDownloadInfoItemBinding>inflateInternal(inflater, R.layout.firmware_download_info_item, null, false, component);
  }

  @NonNull
  public static FirmwareDownloadInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadInfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base class build the matching binding subclass, so the cast holds.
    return (FirmwareDownloadInfoItemBinding)bind(component, view, R.layout.firmware_download_info_item);
  }
}
