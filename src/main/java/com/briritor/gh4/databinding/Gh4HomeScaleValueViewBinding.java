/*
 * Binding base that holds the scale picker and value label of gh4_home_scale_value_view and
 * creates bindings for that layout. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with the layout id, and each bind overload ends in ViewDataBinding.bind. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). The protected constructor stores the
 * views that a concrete subclass found in the layout.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.view.ScalePickerView;

/**
 * Abstract base for gh4_home_scale_value_view: a scale picker plus the label that shows its
 * value.
 */
public abstract class Gh4HomeScaleValueViewBinding extends ViewDataBinding {
  @NonNull
  public final ScalePickerView scalePickerView;

  @NonNull
  public final TextView valueLabel;

  /**
   * The views are stored as given; _localFieldCount goes to ViewDataBinding as the number of
   * observed fields.
   */
  protected Gh4HomeScaleValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScalePickerView scalePickerView, TextView valueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scalePickerView = scalePickerView;
    this.valueLabel = valueLabel;
  }

  /**
   * root supplies layout params and, when attachToRoot is true, also receives the inflated view.
   */
  @NonNull
  public static Gh4HomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Gh4HomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeScaleValueViewBinding>inflateInternal(inflater, R.layout.gh4_home_scale_value_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Gh4HomeScaleValueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the view comes back detached.
    return ViewDataBinding.<Gh4HomeScaleValueViewBinding>inflateInternal(inflater, R.layout.gh4_home_scale_value_view, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout, so no new view is created.
   */
  public static Gh4HomeScaleValueViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeScaleValueViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of gh4_home_scale_value_view, or the cast fails.
    return (Gh4HomeScaleValueViewBinding)bind(component, view, R.layout.gh4_home_scale_value_view);
  }
}
