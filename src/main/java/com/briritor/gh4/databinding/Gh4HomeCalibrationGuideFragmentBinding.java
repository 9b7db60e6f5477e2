/*
 * Binding base for gh4_home_calibration_guide_fragment, exposing its start button and holding a
 * main model and a calibration model. The static inflate and bind factories hand the layout id to
 * the data binding library, which creates the generated subclass. Its constructor fills
 * startButton, and its setters write the model fields these getters return.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;

public abstract class Gh4HomeCalibrationGuideFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The subclass also gives it a typeface on each full rebind.
   */
  @NonNull
  public final Button startButton;

  @Bindable
  protected MainModel mMainModel;

  /**
   * Null until setSelfModel is called, so the getter may return null.
   */
  @Bindable
  protected CalibrationModel mSelfModel;

  protected Gh4HomeCalibrationGuideFragmentBinding(Object _bindingComponent, View _root,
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
  public static Gh4HomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeCalibrationGuideFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_guide_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root with attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeCalibrationGuideFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_guide_fragment, null, false, component);
  }

  public static Gh4HomeCalibrationGuideFragmentBinding bind(@NonNull View view) {
    // The view must come from gh4_home_calibration_guide_fragment for the library to build this
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeCalibrationGuideFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, and the library picks the class from the layout id.
    return (Gh4HomeCalibrationGuideFragmentBinding)bind(component, view, R.layout.gh4_home_calibration_guide_fragment);
  }
}
