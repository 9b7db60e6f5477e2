/*
 * Declares the typed view holder for the palm_home_top_fragment layout. It exposes two battery
 * text labels, a battery image, an inner constraint layout, an SD card label and an SD card image,
 * plus two bindable model slots. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which builds the binding and fills the final view fields through the protected
 * constructor. Callers then hand in models through the abstract setters and read them back through
 * the getters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.TopModel;

public abstract class PalmHomeTopFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView batteryPercentLabel;

  @NonNull
  public final TextView batteryValueLabel;

  @NonNull
  public final ImageView batteryView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView sdCardStateLabel;

  @NonNull
  public final ImageView sdCardView;

  /**
   * Holds the last main model stored by the subclass setter; it stays null until one is set, and
   * the getter only reads it.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected TopModel mSelfModel;

  protected PalmHomeTopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batteryPercentLabel, TextView batteryValueLabel, ImageView batteryView,
      ConstraintLayout constraintLayout, TextView sdCardStateLabel, ImageView sdCardView) {
    // The local field count is how many observable fields the binding may watch; the shown
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryPercentLabel = batteryPercentLabel;
    this.batteryValueLabel = batteryValueLabel;
    this.batteryView = batteryView;
    this.constraintLayout = constraintLayout;
    this.sdCardStateLabel = sdCardStateLabel;
    this.sdCardView = sdCardView;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable TopModel selfModel);

  @Nullable
  public TopModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated view is added to root;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static PalmHomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads without a component forward here with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static PalmHomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTopFragmentBinding>inflateInternal(inflater, R.layout.palm_home_top_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout params declared on the layout's root element are not applied and
   * the view is left unattached.
   */
  @NonNull
  public static PalmHomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTopFragmentBinding>inflateInternal(inflater, R.layout.palm_home_top_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from palm_home_top_fragment instead of inflating a new one.
   */
  public static PalmHomeTopFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeTopFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PalmHomeTopFragmentBinding)bind(component, view, R.layout.palm_home_top_fragment);
  }
}
