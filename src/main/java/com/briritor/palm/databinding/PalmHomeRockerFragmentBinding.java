/*
 * Gives typed access to the palm_home_rocker_fragment layout: its two rocker container views plus
 * two bindable models. The static inflate and bind overloads all end in ViewDataBinding calls that
 * pass this layout id, and the library picks the concrete subclass from that id. The subclass
 * supplies the model setters, and the getters here return the protected fields those setters fill.
 * Use inflate when creating the view and bind when the view already exists.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.RockerModel;
import com.briritor.palm.view.home.view.RockerAloneView;
import com.briritor.palm.view.home.view.RockerMergedView;

public abstract class PalmHomeRockerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RockerAloneView aloneView;

  @NonNull
  public final RockerMergedView mergedView;

  /**
   * Filled only through the subclass's setSelfModel. It stays null until that call.
   */
  @Bindable
  protected RockerModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  /**
   * The views arrive already located and cast by the subclass. _localFieldCount is passed straight
   * to ViewDataBinding.
   */
  protected PalmHomeRockerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RockerAloneView aloneView, RockerMergedView mergedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aloneView = aloneView;
    this.mergedView = mergedView;
  }

  public abstract void setSelfModel(@Nullable RockerModel selfModel);

  @Nullable
  public RockerModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static PalmHomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the returned root is
    // not attached.
    return ViewDataBinding.<PalmHomeRockerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_rocker_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Looks up the default component and defers to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container.
    return ViewDataBinding.<PalmHomeRockerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_rocker_fragment, null, false, component);
  }

  public static PalmHomeRockerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeRockerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout, because the layout id decides
    // which class bind builds.
    return (PalmHomeRockerFragmentBinding)bind(component, view, R.layout.palm_home_rocker_fragment);
  }
}
