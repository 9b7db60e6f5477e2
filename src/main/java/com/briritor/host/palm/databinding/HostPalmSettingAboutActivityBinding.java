/*
 * Declares the typed view handles and the inflate and bind entry points for the about-screen
 * layout, while a concrete subclass supplies the actual views and the selfModel setter. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.host_palm_setting_about_activity, and every bind overload ends in ViewDataBinding.bind
 * with the same layout id. A caller therefore gets back an instance whose public final fields
 * already point at views in the tree. The selfModel variable lives in a protected field that the
 * subclass writes and getSelfModel reads.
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

public abstract class HostPalmSettingAboutActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutLabel;

  @NonNull
  public final ConstraintLayout agreementContainer;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final View lineView;

  @NonNull
  public final ConstraintLayout privacyContainer;

  /**
   * Handle to the included top-bar layout, held as its own binding rather than as a view so the
   * subclass can forward invalidation and lifecycle calls to it.
   */
  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  @NonNull
  public final TextView versionsLabel;

  /**
   * Written by the subclass's setSelfModel and null until that is called.
   */
  @Bindable
  protected PersonSettingModel mSelfModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the subclass passes
   * 1, for the included top bar.
   */
  protected HostPalmSettingAboutActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView aboutLabel, ConstraintLayout agreementContainer,
      TextView bottomLabel, TextView contentLabel, View lineView,
      ConstraintLayout privacyContainer, HostPalmSettingTopBinding topContainer,
      TextView versionsLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutLabel = aboutLabel;
    this.agreementContainer = agreementContainer;
    this.bottomLabel = bottomLabel;
    this.contentLabel = contentLabel;
    this.lineView = lineView;
    this.privacyContainer = privacyContainer;
    this.topContainer = topContainer;
    this.versionsLabel = versionsLabel;
  }

  public abstract void setSelfModel(@Nullable PersonSettingModel selfModel);

  @Nullable
  public PersonSettingModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static HostPalmSettingAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingAboutActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_about_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingAboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingAboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back detached and without layout
    // params from a parent.
    return ViewDataBinding.<HostPalmSettingAboutActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_about_activity, null, false, component);
  }

  public static HostPalmSettingAboutActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingAboutActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (HostPalmSettingAboutActivityBinding)bind(component, view, R.layout.host_palm_setting_about_activity);
  }
}
