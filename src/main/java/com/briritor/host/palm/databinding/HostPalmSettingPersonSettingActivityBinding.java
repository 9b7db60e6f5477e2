/*
 * Holds typed references to the settings screen's rows, their value labels and the included top
 * bar binding, plus one bindable settings model, and creates the binding for
 * host_palm_setting_person_setting_activity. The protected constructor stores what a concrete
 * subclass maps from the layout, the subclass supplies setSelfModel, and getSelfModel returns what
 * was stored. The inflate overloads create the layout, the bind overloads wrap an inflated root,
 * and overloads without a component forward DataBindingUtil's default one.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;

/**
 * Binding for the host_palm_setting_person_setting_activity layout: the settings hub with its
 * language, region, version check, about and feedback rows under the included top bar.
 */
public abstract class HostPalmSettingPersonSettingActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout aboutContainer;

  @NonNull
  public final ConstraintLayout feedbackContainer;

  @NonNull
  public final ConstraintLayout languageContainer;

  @NonNull
  public final TextView languageContentLabel;

  @NonNull
  public final ConstraintLayout regionContainer;

  @NonNull
  public final TextView regionContentLabel;

  /**
   * A nested binding for the included top bar rather than a plain view; the implementation
   * forwards invalidation, pending checks and the lifecycle owner to it.
   */
  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  @NonNull
  public final ConstraintLayout versionCheckContainer;

  @NonNull
  public final TextView versionCheckContentLabel;

  /**
   * Null until setSelfModel stores a model; getSelfModel returns it unchanged.
   */
  @Bindable
  protected PersonSettingModel mSelfModel;

  /**
   * Parameters follow the field names' alphabetical order; the top bar arrives as a binding
   * object, and the implementation passes 1 local field for it.
   */
  protected HostPalmSettingPersonSettingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout aboutContainer, ConstraintLayout feedbackContainer,
      ConstraintLayout languageContainer, TextView languageContentLabel,
      ConstraintLayout regionContainer, TextView regionContentLabel,
      HostPalmSettingTopBinding topContainer, ConstraintLayout versionCheckContainer,
      TextView versionCheckContentLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutContainer = aboutContainer;
    this.feedbackContainer = feedbackContainer;
    this.languageContainer = languageContainer;
    this.languageContentLabel = languageContentLabel;
    this.regionContainer = regionContainer;
    this.regionContentLabel = regionContentLabel;
    this.topContainer = topContainer;
    this.versionCheckContainer = versionCheckContainer;
    this.versionCheckContentLabel = versionCheckContentLabel;
  }

  /**
   * The concrete class decides whether storing the model triggers a rebind.
   */
  public abstract void setSelfModel(@Nullable PersonSettingModel selfModel);

  @Nullable
  public PersonSettingModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static HostPalmSettingPersonSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingPersonSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingPersonSettingActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_person_setting_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingPersonSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingPersonSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attaches nothing, so the caller places the root.
    return ViewDataBinding.<HostPalmSettingPersonSettingActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_person_setting_activity, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_setting_person_setting_activity layout.
   */
  public static HostPalmSettingPersonSettingActivityBinding bind(@NonNull View view) {
    // Wraps a root inflated without these methods; its layout must be
    // host_palm_setting_person_setting_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingPersonSettingActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view of this layout.
    return (HostPalmSettingPersonSettingActivityBinding)bind(component, view, R.layout.host_palm_setting_person_setting_activity);
  }
}
