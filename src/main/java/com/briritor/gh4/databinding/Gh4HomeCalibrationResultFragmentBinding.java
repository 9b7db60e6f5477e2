/*
 * Gives typed, non-null fields for the four id'd views of gh4_home_calibration_result_fragment and
 * holds the MainModel and CalibrationModel variables, whose setters the generated subclass
 * implements. Each inflate overload without a component forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(), and that twin calls ViewDataBinding.inflateInternal with
 * this layout id. bind follows the same path for a view that is already inflated. The getters
 * return whatever the last setter stored.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;

/**
 * Binding for gh4_home_calibration_result_fragment. It exposes the error label, the finish
 * button, the hint label and the hint image.
 */
public abstract class Gh4HomeCalibrationResultFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final ImageView hintView;

  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected CalibrationModel mSelfModel;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; the subclass passes 0 and
   * hands over the views from its mapped binding slots.
   */
  protected Gh4HomeCalibrationResultFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorLabel, Button finishButton, TextView hintLabel,
      ImageView hintView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLabel = errorLabel;
    this.finishButton = finishButton;
    this.hintLabel = hintLabel;
    this.hintView = hintView;
  }

  /**
   * The subclass implementation only stores the value and marks no dirty bit, so no rebind
   * follows.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable CalibrationModel selfModel);

  @Nullable
  public CalibrationModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeCalibrationResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root; the binding always wraps the
    // layout's own root view.
    return ViewDataBinding.<Gh4HomeCalibrationResultFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_result_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeCalibrationResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives the view no parent, and the inflater creates no layout params
    // from a parent.
    return ViewDataBinding.<Gh4HomeCalibrationResultFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_result_fragment, null, false, component);
  }

  public static Gh4HomeCalibrationResultFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated gh4_home_calibration_result_fragment, or the layout
   * tag check fails.
   */
  @Deprecated
  public static Gh4HomeCalibrationResultFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static bind creates the implementation for this layout id; the cast narrows
    // its ViewDataBinding result.
    return (Gh4HomeCalibrationResultFragmentBinding)bind(component, view, R.layout.gh4_home_calibration_result_fragment);
  }
}
