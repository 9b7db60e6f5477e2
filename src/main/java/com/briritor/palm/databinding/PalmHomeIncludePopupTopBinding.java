/*
 * Declares the typed binding for the popup top bar layout and the static factories that create it.
 * Each inflate and bind overload ends in the library's inflateInternal or bind call with
 * R.layout.palm_home_include_popup_top. The overloads without a component first fetch
 * DataBindingUtil's default component.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Binding for the palm_home_include_popup_top layout. It exposes the return button and the title
 * label as final, non-null fields, each set once in the constructor.
 */
public abstract class PalmHomeIncludePopupTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final TextView titleLabel;

  /**
   * _localFieldCount is passed to ViewDataBinding to size its tracking of observed fields. The two
   * views come from the subclass, which takes them out of the mapped view array.
   */
  protected PalmHomeIncludePopupTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton returnButton, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.returnButton = returnButton;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static PalmHomeIncludePopupTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeIncludePopupTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root. Otherwise a
    // non-null root only supplies layout parameters.
    return ViewDataBinding.<PalmHomeIncludePopupTopBinding>inflateInternal(inflater, R.layout.palm_home_include_popup_top, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeIncludePopupTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeIncludePopupTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeIncludePopupTopBinding>inflateInternal(inflater, R.layout.palm_home_include_popup_top, null, false, component);
  }

  public static PalmHomeIncludePopupTopBinding bind(@NonNull View view) {
    // Uses the default component; the overload below states what the view must be.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeIncludePopupTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a palm_home_include_popup_top inflation, because the result is
    // cast to this type.
    return (PalmHomeIncludePopupTopBinding)bind(component, view, R.layout.palm_home_include_popup_top);
  }
}
