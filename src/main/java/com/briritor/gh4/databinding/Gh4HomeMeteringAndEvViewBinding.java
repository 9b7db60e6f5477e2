/*
 * Abstract binding for gh4_home_metering_and_ev_view that gives typed access to six child views: a
 * RelativeLayout gesture container, a LinearLayout metering container, a metering number label, a
 * VerticalSeekBarWrapper, a VerticalSeekBar and a zoom label. It declares no variables, so the
 * binding carries only views. Its inflate and bind factories pass this layout id to
 * ViewDataBinding, filling in the default component from DataBindingUtil when none is supplied.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.view.VerticalSeekBar;
import com.briritor.gh4.view.home.view.VerticalSeekBarWrapper;

public abstract class Gh4HomeMeteringAndEvViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout gestureContainer;

  @NonNull
  public final LinearLayout meteringContainer;

  @NonNull
  public final TextView meteringNumberLabel;

  /**
   * Typed as VerticalSeekBarWrapper, so callers reach that class's own members without a cast.
   */
  @NonNull
  public final VerticalSeekBarWrapper seekBarContainer;

  @NonNull
  public final VerticalSeekBar verticalSeekBar;

  @NonNull
  public final TextView zoomLabel;

  /**
   * Stores the six views as given; the subclass must pass them in exactly this order, and the two
   * TextViews can be swapped without any cast failing.
   */
  protected Gh4HomeMeteringAndEvViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout gestureContainer, LinearLayout meteringContainer,
      TextView meteringNumberLabel, VerticalSeekBarWrapper seekBarContainer,
      VerticalSeekBar verticalSeekBar, TextView zoomLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureContainer = gestureContainer;
    this.meteringContainer = meteringContainer;
    this.meteringNumberLabel = meteringNumberLabel;
    this.seekBarContainer = seekBarContainer;
    this.verticalSeekBar = verticalSeekBar;
    this.zoomLabel = zoomLabel;
  }

  @NonNull
  public static Gh4HomeMeteringAndEvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeMeteringAndEvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeMeteringAndEvViewBinding>inflateInternal(inflater, R.layout.gh4_home_metering_and_ev_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeMeteringAndEvViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeMeteringAndEvViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeMeteringAndEvViewBinding>inflateInternal(inflater, R.layout.gh4_home_metering_and_ev_view, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from gh4_home_metering_and_ev_view, since the
   * result is cast to this type.
   */
  public static Gh4HomeMeteringAndEvViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeMeteringAndEvViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (Gh4HomeMeteringAndEvViewBinding)bind(component, view, R.layout.gh4_home_metering_and_ev_view);
  }
}
