/*
 * Holds typed references to every id-bearing view of the home main screen plus two bindable
 * models, and creates the binding for the host_palm_home_main_activity layout. A concrete subclass
 * passes the views to the protected constructor, which stores them in final fields, and supplies
 * the two abstract model setters; the getters return whatever those setters stored. The inflate
 * overloads create the layout, the bind overloads wrap an already inflated root, and the overloads
 * without a component use DataBindingUtil's default component.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.briritor.firmwaredownload.views.home.model.FirmwareDownloadModel;
import com.briritor.host.palm.R;
import com.briritor.host.palm.views.home.models.MainModel;

/**
 * Binding for the host_palm_home_main_activity layout: the product pager with its indicators, name
 * and slogan, the enter button, the settings button, the firmware label and the first-start privacy
 * panel.
 */
public abstract class HostPalmHomeMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 deviceViewPager;

  @NonNull
  public final Button enterDeviceButton;

  @NonNull
  public final TextView firmwareDownloadLabel;

  /**
   * The three indicator fields are declared in name order, so indicatorThreeIcon comes before
   * indicatorTwoIcon here and in the constructor.
   */
  @NonNull
  public final ImageView indicatorOneIcon;

  @NonNull
  public final ImageView indicatorThreeIcon;

  @NonNull
  public final ImageView indicatorTwoIcon;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final TextView privacyContentLabel;

  @NonNull
  public final TextView privacyTitleLabel;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final TextView sloganLabel;

  /**
   * Null until setFirmwareDownloadModel stores a model; the getter returns it as stored.
   */
  @Bindable
  protected FirmwareDownloadModel mFirmwareDownloadModel;

  /**
   * Likewise null until setMainModel runs.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * The view parameters follow the field names' alphabetical order, not the layout's slot order,
   * so a subclass must cast each slot to the parameter in that position; _localFieldCount is how
   * many observed fields the subclass tracks.
   */
  protected HostPalmHomeMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager2 deviceViewPager, Button enterDeviceButton,
      TextView firmwareDownloadLabel, ImageView indicatorOneIcon, ImageView indicatorThreeIcon,
      ImageView indicatorTwoIcon, TextView nameLabel, Button privacyButton,
      CheckBox privacyCheckBox, ConstraintLayout privacyContainer, TextView privacyContentLabel,
      TextView privacyTitleLabel, ImageView settingButton, TextView sloganLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceViewPager = deviceViewPager;
    this.enterDeviceButton = enterDeviceButton;
    this.firmwareDownloadLabel = firmwareDownloadLabel;
    this.indicatorOneIcon = indicatorOneIcon;
    this.indicatorThreeIcon = indicatorThreeIcon;
    this.indicatorTwoIcon = indicatorTwoIcon;
    this.nameLabel = nameLabel;
    this.privacyButton = privacyButton;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyContainer = privacyContainer;
    this.privacyContentLabel = privacyContentLabel;
    this.privacyTitleLabel = privacyTitleLabel;
    this.settingButton = settingButton;
    this.sloganLabel = sloganLabel;
  }

  /**
   * Abstract so the concrete binding decides whether storing the model also schedules a rebind.
   */
  public abstract void setFirmwareDownloadModel(@Nullable FirmwareDownloadModel firmwareDownloadModel);

  /**
   * Returns the last model stored, or null if none was set.
   */
  @Nullable
  public FirmwareDownloadModel getFirmwareDownloadModel() {
    return mFirmwareDownloadModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static HostPalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path: with attachToRoot false, root only lends layout parameters to the
    // inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmHomeMainActivityBinding>inflateInternal(inflater, R.layout.host_palm_home_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters stay unresolved and nothing is
    // attached.
    return ViewDataBinding.<HostPalmHomeMainActivityBinding>inflateInternal(inflater, R.layout.host_palm_home_main_activity, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_home_main_activity layout.
   */
  public static HostPalmHomeMainActivityBinding bind(@NonNull View view) {
    // Wraps a view that was inflated without going through these inflate methods.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmHomeMainActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build; the cast holds only for views of
    // this layout.
    return (HostPalmHomeMainActivityBinding)bind(component, view, R.layout.host_palm_home_main_activity);
  }
}
