/*
 * Declares typed view handles and a bindable model field for the firmware_download_activity
 * layout, along with static factories that inflate that layout or attach to it. Each inflate or
 * bind variant without a component argument looks up DataBindingUtil.getDefaultComponent() and
 * forwards to the variant that takes one. Only those component variants pass
 * R.layout.firmware_download_activity to ViewDataBinding. The concrete subclass fills the final
 * view fields through the protected constructor and implements setSelfModel.
 */
package com.briritor.firmwaredownload.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.firmwaredownload.R;
import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;
import com.briritor.firmwaredownload.views.home.views.CustomProgressBar;

public abstract class FirmwareDownloadActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button downloadButton;

  @NonNull
  public final RelativeLayout downloadContainer;

  @NonNull
  public final TextView downloadFailLabel;

  @NonNull
  public final TextView downloadListLabel;

  /**
   * A custom progress view from the home views package; the subclass's font pass does not style
   * it.
   */
  @NonNull
  public final CustomProgressBar downloadProgress;

  @NonNull
  public final TextView downloadProgressLabel;

  @NonNull
  public final ImageView downloadResult;

  @NonNull
  public final TextView downloadSuccessLabel;

  @NonNull
  public final RelativeLayout headContainer;

  @NonNull
  public final ImageButton returnButton;

  /**
   * Backing field for getSelfModel; it stays null until the subclass's setSelfModel assigns it.
   */
  @Bindable
  protected FirmwareDownloadModel mSelfModel;

  /**
   * Receives views already resolved from the inflated tree and keeps them in the public final
   * fields; _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected FirmwareDownloadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button downloadButton, RelativeLayout downloadContainer, TextView downloadFailLabel,
      TextView downloadListLabel, CustomProgressBar downloadProgress,
      TextView downloadProgressLabel, ImageView downloadResult, TextView downloadSuccessLabel,
      RelativeLayout headContainer, ImageButton returnButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadButton = downloadButton;
    this.downloadContainer = downloadContainer;
    this.downloadFailLabel = downloadFailLabel;
    this.downloadListLabel = downloadListLabel;
    this.downloadProgress = downloadProgress;
    this.downloadProgressLabel = downloadProgressLabel;
    this.downloadResult = downloadResult;
    this.downloadSuccessLabel = downloadSuccessLabel;
    this.headContainer = headContainer;
    this.returnButton = returnButton;
  }

  public abstract void setSelfModel(@Nullable FirmwareDownloadModel selfModel);

  @Nullable
  public FirmwareDownloadModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static FirmwareDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FirmwareDownloadActivityBinding>inflateInternal(inflater, R.layout.firmware_download_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareDownloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view has no container layout parameters until
    // it is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FirmwareDownloadActivityBinding>inflateInternal(inflater, R.layout.firmware_download_activity, null, false, component);
  }

  @NonNull
  public static FirmwareDownloadActivityBinding bind(@NonNull View view) {
    // Use this for a view already inflated from firmware_download_activity rather than inflating a
    // new tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FirmwareDownloadActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding; the cast holds because the layout id selects this
    // binding's subclass.
    return (FirmwareDownloadActivityBinding)bind(component, view, R.layout.firmware_download_activity);
  }
}
