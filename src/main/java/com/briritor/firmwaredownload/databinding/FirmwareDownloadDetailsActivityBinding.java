/*
 * Declares typed handles for the firmware_download_details_activity layout, among them a ListView
 * and a plain View, plus the bindable model field and static inflate and bind factories. The
 * factories without a component argument take DataBindingUtil.getDefaultComponent() and forward to
 * the component overloads. Only those overloads pass R.layout.firmware_download_details_activity
 * to ViewDataBinding. A subclass supplies the views through the protected constructor and
 * implements setSelfModel.
 */
package com.briritor.firmwaredownload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.R;
import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;

public abstract class FirmwareDownloadDetailsActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView appNameLabel;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ListView firmwareListView;

  @NonNull
  public final TextView firmwareSizeLabel;

  @NonNull
  public final RelativeLayout headContainer;

  @NonNull
  public final ImageButton returnButton;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLineOne;

  /**
   * Returned by getSelfModel; it stays null until setSelfModel stores a value.
   */
  @Bindable
  protected FirmwareDownloadModel mSelfModel;

  protected FirmwareDownloadDetailsActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView appNameLabel, Button downloadButton, ListView firmwareListView,
      TextView firmwareSizeLabel, RelativeLayout headContainer, ImageButton returnButton,
      View viewLineOne) {
    // The views arrive already resolved from the inflated tree; this constructor only keeps them.
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameLabel = appNameLabel;
    this.downloadButton = downloadButton;
    this.firmwareListView = firmwareListView;
    this.firmwareSizeLabel = firmwareSizeLabel;
    this.headContainer = headContainer;
    this.returnButton = returnButton;
    this.viewLineOne = viewLineOne;
  }

  public abstract void setSelfModel(@Nullable FirmwareDownloadModel selfModel);

  @Nullable
  public FirmwareDownloadModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static FirmwareDownloadDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters and the tree is not added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirmwareDownloadDetailsActivityBinding>inflateInternal(inflater, R.layout.firmware_download_details_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareDownloadDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false attach, so the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<FirmwareDownloadDetailsActivityBinding>inflateInternal(inflater, R.layout.firmware_download_details_activity, null, false, component);
  }

  @NonNull
  public static FirmwareDownloadDetailsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadDetailsActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which binding subclass to build for the view, which is
    // what makes the cast hold.
    return (FirmwareDownloadDetailsActivityBinding)bind(component, view, R.layout.firmware_download_details_activity);
  }
}
