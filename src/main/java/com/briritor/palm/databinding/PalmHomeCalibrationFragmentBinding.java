/*
 * Abstract binding for palm_home_calibration_fragment, exposing a close button, a content
 * container, a MainModel variable and a CalibrationModel variable. All static factories resolve to
 * ViewDataBinding.inflateInternal or bind with this layout id. The shorter overloads fill in
 * DataBindingUtil's default component. The concrete subclass supplies the view lookup and the
 * setters.
 */
package com.briritor.palm.databinding;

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

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;

public abstract class PalmHomeCalibrationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Protected so the subclass setter can write it. getMainModel returns whatever was last stored,
   * or null.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Holds the same model type as the guide and result bindings, and stays null until setSelfModel
   * is called.
   */
  @Bindable
  protected CalibrationModel mSelfModel;

  /**
   * Stores the two views exactly as the subclass passes them and forwards the local field count to
   * the parent unchanged.
   */
  protected PalmHomeCalibrationFragmentBinding(Object _bindingComponent, View _root,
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
  public static PalmHomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeCalibrationFragmentBinding>inflateInternal(inflater, R.layout.palm_home_calibration_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeCalibrationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is returned detached, for the caller to add
    // to a container.
    return ViewDataBinding.<PalmHomeCalibrationFragmentBinding>inflateInternal(inflater, R.layout.palm_home_calibration_fragment, null, false, component);
  }

  public static PalmHomeCalibrationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeCalibrationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding found for view under this layout id.
    return (PalmHomeCalibrationFragmentBinding)bind(component, view, R.layout.palm_home_calibration_fragment);
  }
}
