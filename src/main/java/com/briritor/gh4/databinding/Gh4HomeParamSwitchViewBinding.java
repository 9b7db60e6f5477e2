/*
 * Declares typed handles for gh4_home_param_switch_view: a decorative view, a Switch, a title
 * label and a value container, each set once through the constructor. The static inflate overloads
 * build the view tree from that layout and the binding in one step, and bind wraps a root inflated
 * elsewhere. Each overload that takes no component forwards DataBindingUtil's default component to
 * a deprecated overload that does the work.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeParamSwitchViewBinding extends ViewDataBinding {
  @NonNull
  public final View decorateView;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout valueContainer;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged. The views passed must be the ones from
   * this layout, because the fields are final and cannot be swapped later.
   */
  protected Gh4HomeParamSwitchViewBinding(Object _bindingComponent, View _root,
                                           int _localFieldCount, View decorateView, Switch switchButton, TextView titleLabel,
                                           ConstraintLayout valueContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.decorateView = decorateView;
    this.switchButton = switchButton;
    this.titleLabel = titleLabel;
    this.valueContainer = valueContainer;
  }

  @NonNull
  public static Gh4HomeParamSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; the binding is returned either
    // way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static Gh4HomeParamSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.gh4_home_param_switch_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeParamSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static Gh4HomeParamSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the tree stays detached, and the caller must add it to a view hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.gh4_home_param_switch_view, null, false, component);
  }

  /**
   * The view must be the root of gh4_home_param_switch_view. A root from another layout makes the
   * cast fail.
   */
  public static Gh4HomeParamSwitchViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static Gh4HomeParamSwitchViewBinding bind(@NonNull View view, @Nullable Object component) {
    // This layout's id is passed so the library maps the view to this binding type.
    return (Gh4HomeParamSwitchViewBinding)bind(component, view, R.layout.gh4_home_param_switch_view);
  }
}
