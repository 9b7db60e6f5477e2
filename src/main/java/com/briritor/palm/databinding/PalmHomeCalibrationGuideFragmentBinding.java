/*
 * Abstract binding for palm_home_calibration_guide_fragment. It exposes one public view, a start
 * button, plus the same MainModel and CalibrationModel variables as the other calibration
 * bindings. Its inflate and bind overloads delegate to ViewDataBinding.inflateInternal or bind
 * with this layout id, using DataBindingUtil's default component when none is given. The subclass
 * handles view lookup and the setters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;

public abstract class PalmHomeCalibrationGuideFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button startButton;

  /**
   * Null until setMainModel stores a value. getMainModel returns it as is.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected CalibrationModel mSelfModel;

  /**
   * Only the start button is passed up. The other views in the layout stay with the subclass.
   */
  protected PalmHomeCalibrationGuideFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button startButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startButton = startButton;
  }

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
  public static PalmHomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default component, so both paths
    // end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeCalibrationGuideFragmentBinding>inflateInternal(inflater, R.layout.palm_home_calibration_guide_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached binding: no parent supplies layout params and nothing is attached.
    return ViewDataBinding.<PalmHomeCalibrationGuideFragmentBinding>inflateInternal(inflater, R.layout.palm_home_calibration_guide_fragment, null, false, component);
  }

  public static PalmHomeCalibrationGuideFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeCalibrationGuideFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for view under this layout id.
    return (PalmHomeCalibrationGuideFragmentBinding)bind(component, view, R.layout.palm_home_calibration_guide_fragment);
  }
}
