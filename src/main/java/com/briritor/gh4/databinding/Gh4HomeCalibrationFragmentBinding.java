/*
 * Binding base for gh4_home_calibration_fragment, exposing its close button and content container
 * and holding a main model and a calibration model. Factories inflate the layout or wrap an
 * existing view through the data binding library, which builds the generated subclass. That
 * subclass's constructor sets the view fields, and its setters write the model fields the getters
 * here return.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;

public abstract class Gh4HomeCalibrationFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped view array and never null once the binding
   * exists.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout contentContainer;

  @Bindable
  protected MainModel mMainModel;

  /**
   * Set only through setSelfModel in the subclass, and null until a caller sets it.
   */
  @Bindable
  protected CalibrationModel mSelfModel;

  protected Gh4HomeCalibrationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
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
  public static Gh4HomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a root with attachToRoot false still lets the root supply layout params without
    // adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeCalibrationFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root is detached.
    return ViewDataBinding.<Gh4HomeCalibrationFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_fragment, null, false, component);
  }

  public static Gh4HomeCalibrationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeCalibrationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the generated class for the view, and the result is cast to this type.
    return (Gh4HomeCalibrationFragmentBinding)bind(component, view, R.layout.gh4_home_calibration_fragment);
  }
}
