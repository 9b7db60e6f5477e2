/*
 * Holds typed handles and static inflate and bind entry points for the feedback-screen layout, and
 * declares no bindable variables of its own. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.host_palm_setting_feedback_activity, and each bind
 * overload ends in ViewDataBinding.bind with the same id. The concrete subclass fills the public
 * final fields from the inflated tree.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public abstract class HostPalmSettingFeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout agreementContainer;

  @NonNull
  public final TextView emailHotline;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView feedbackHintLabel;

  /**
   * The included top bar is kept as a binding so that invalidation and lifecycle calls can be
   * forwarded to it.
   */
  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  @NonNull
  public final TextView uccnLabel;

  /**
   * Assigns each passed view to its field; the subclass casts these views out of its mapped
   * bindings array before calling.
   */
  protected HostPalmSettingFeedbackActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout agreementContainer, TextView emailHotline,
      TextView emailLabel, TextView feedbackHintLabel, HostPalmSettingTopBinding topContainer,
      TextView uccnLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementContainer = agreementContainer;
    this.emailHotline = emailHotline;
    this.emailLabel = emailLabel;
    this.feedbackHintLabel = feedbackHintLabel;
    this.topContainer = topContainer;
    this.uccnLabel = uccnLabel;
  }

  @NonNull
  public static HostPalmSettingFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil, or null if nothing
    // was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingFeedbackActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_feedback_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root, which the caller must add to
    // a parent itself.
    return ViewDataBinding.<HostPalmSettingFeedbackActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_feedback_activity, null, false, component);
  }

  public static HostPalmSettingFeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingFeedbackActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout, casts the binding that is looked up to this
    // type.
    return (HostPalmSettingFeedbackActivityBinding)bind(component, view, R.layout.host_palm_setting_feedback_activity);
  }
}
