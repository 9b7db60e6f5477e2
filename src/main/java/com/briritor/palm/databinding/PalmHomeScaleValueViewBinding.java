/*
 * Gives typed access to the palm_home_scale_value_view layout: a scale picker and the text label
 * for its value. Every inflate and bind overload ends in a ViewDataBinding call with this layout
 * id, and the library uses that id to build the concrete subclass. Overloads without a component
 * look up the default one first.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.view.ScalePickerView;

public abstract class PalmHomeScaleValueViewBinding extends ViewDataBinding {
  @NonNull
  public final ScalePickerView scalePickerView;

  /**
   * Its font is set during the subclass's executeBindings.
   */
  @NonNull
  public final TextView valueLabel;

  /**
   * The views arrive already located and cast. _localFieldCount is passed unchanged to
   * ViewDataBinding.
   */
  protected PalmHomeScaleValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalePickerView scalePickerView, TextView valueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scalePickerView = scalePickerView;
    this.valueLabel = valueLabel;
  }

  @NonNull
  public static PalmHomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<PalmHomeScaleValueViewBinding>inflateInternal(inflater, R.layout.palm_home_scale_value_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<PalmHomeScaleValueViewBinding>inflateInternal(inflater, R.layout.palm_home_scale_value_view, null, false, component);
  }

  public static PalmHomeScaleValueViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeScaleValueViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root view of this layout.
    return (PalmHomeScaleValueViewBinding)bind(component, view, R.layout.palm_home_scale_value_view);
  }
}
