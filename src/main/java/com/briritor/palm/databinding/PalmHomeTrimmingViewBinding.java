/*
 * Declares the typed view holder for the palm_home_trimming_view layout, which holds a title
 * label, a content label and a checkbox and has no model variables. The static inflate and bind
 * methods pass the layout id to ViewDataBinding, which builds the binding and fills the three
 * final fields through the protected constructor.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmHomeTrimmingViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentLabel;

  @NonNull
  public final CheckBox notTipsCheckbox;

  @NonNull
  public final TextView titleLabel;

  /**
   * Views are assigned by position, so subclasses must pass the content label, the checkbox and
   * the title label in that order.
   */
  protected PalmHomeTrimmingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentLabel, CheckBox notTipsCheckbox, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLabel = contentLabel;
    this.notTipsCheckbox = notTipsCheckbox;
    this.titleLabel = titleLabel;
  }

  /**
   * Uses the default component; root becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static PalmHomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTrimmingViewBinding>inflateInternal(inflater, R.layout.palm_home_trimming_view, root, attachToRoot, component);
  }

  /**
   * With no parent the view stays unattached and its root layout params are not applied.
   */
  @NonNull
  public static PalmHomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTrimmingViewBinding>inflateInternal(inflater, R.layout.palm_home_trimming_view, null, false, component);
  }

  /**
   * Wraps an existing view inflated from palm_home_trimming_view.
   */
  public static PalmHomeTrimmingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeTrimmingViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PalmHomeTrimmingViewBinding)bind(component, view, R.layout.palm_home_trimming_view);
  }
}
