/*
 * Abstract binding for the palm_home_bottom_fragment layout, holding final references to seven
 * views and two model variables. Its static inflate and bind methods create or attach an instance.
 * The non-deprecated factories pass DataBindingUtil's default component to their deprecated
 * counterparts, which call ViewDataBinding.inflateInternal or bind with this layout id. The
 * concrete subclass looks up the views and decides what setMainModel and setSelfModel do to them.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.BottomModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.view.ScaleValueView;
import com.briritor.palm.view.home.view.ValuePickerView;
import com.briritor.support.widget.TextButton;

public abstract class PalmHomeBottomFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextButton isoButton;

  @NonNull
  public final ScaleValueView scaleValueView;

  @NonNull
  public final TextButton shutterButton;

  @NonNull
  public final FrameLayout valuePickerContainer;

  @NonNull
  public final ValuePickerView valuePickerView;

  @NonNull
  public final TextButton wbButton;

  /**
   * Only the subclass setter writes this field, so getMainModel returns null until setMainModel
   * has run.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected BottomModel mSelfModel;

  /**
   * Receives views the subclass has already looked up and cast, and stores each argument as given.
   */
  protected PalmHomeBottomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, TextButton isoButton, ScaleValueView scaleValueView,
      TextButton shutterButton, FrameLayout valuePickerContainer, ValuePickerView valuePickerView,
      TextButton wbButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.isoButton = isoButton;
    this.scaleValueView = scaleValueView;
    this.shutterButton = shutterButton;
    this.valuePickerContainer = valuePickerContainer;
    this.valuePickerView = valuePickerView;
    this.wbButton = wbButton;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable BottomModel selfModel);

  @Nullable
  public BottomModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static PalmHomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With root non-null and attachToRoot true, the inflated tree is added to root. With false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeBottomFragmentBinding>inflateInternal(inflater, R.layout.palm_home_bottom_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout params from a
    // parent.
    return ViewDataBinding.<PalmHomeBottomFragmentBinding>inflateInternal(inflater, R.layout.palm_home_bottom_fragment, null, false, component);
  }

  public static PalmHomeBottomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeBottomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under this layout id and casts it to this type.
    return (PalmHomeBottomFragmentBinding)bind(component, view, R.layout.palm_home_bottom_fragment);
  }
}
