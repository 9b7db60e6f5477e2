/*
 * Declares the typed binding for the region settings screen. It holds final references to the
 * region list and to the nested top-bar binding, plus one bindable model field. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the host_palm_setting_region_activity
 * layout id, and every bind overload ends in ViewDataBinding.bind. The forms without a component
 * pass DataBindingUtil.getDefaultComponent(). The concrete subclass fills the view fields through
 * the protected constructor and implements setSelfModel.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;

/**
 * Binding for the host_palm_setting_region_activity layout: the region list under the included top
 * bar.
 */
public abstract class HostPalmSettingRegionActivityBinding extends ViewDataBinding {
  /**
   * The subclass passes this in from bindings slot 2, where mapBindings finds the list by its
   * region_list_view id.
   */
  @NonNull
  public final ListView regionListView;

  /**
   * This is the included top bar's own binding, so its return button and title are reached as
   * topContainer.returnButton and topContainer.settingTitleLabel.
   */
  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  /**
   * Only the subclass setter writes this field, so getSelfModel returns null until that setter is
   * called.
   */
  @Bindable
  protected PersonSettingModel mSelfModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, for
   * the included top bar.
   */
  protected HostPalmSettingRegionActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView regionListView, HostPalmSettingTopBinding topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.regionListView = regionListView;
    this.topContainer = topContainer;
  }

  public abstract void setSelfModel(@Nullable PersonSettingModel selfModel);

  @Nullable
  public PersonSettingModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static HostPalmSettingRegionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingRegionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<HostPalmSettingRegionActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_region_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingRegionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingRegionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingRegionActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_region_activity, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_setting_region_activity layout.
   */
  public static HostPalmSettingRegionActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingRegionActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind receives this layout id, and the result is cast to this type.
    return (HostPalmSettingRegionActivityBinding)bind(component, view, R.layout.host_palm_setting_region_activity);
  }
}
