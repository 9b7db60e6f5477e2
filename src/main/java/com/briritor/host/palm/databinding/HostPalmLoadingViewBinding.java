/*
 * Gives typed access to the root container of the loading indicator layout and creates that
 * binding: the inflate overloads build host_palm_loading_view through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Overloads without a component argument forward DataBindingUtil's default component.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

/**
 * Binding for the host_palm_loading_view layout, whose root is the loading indicator's container.
 */
public abstract class HostPalmLoadingViewBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view itself, the same view the implementation receives as _root.
   */
  @NonNull
  public final ConstraintLayout loadingRootView;

  /**
   * _localFieldCount is 0 in the implementation because nothing is observed.
   */
  protected HostPalmLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout loadingRootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingRootView = loadingRootView;
  }

  @NonNull
  public static HostPalmLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the loading view to root at once; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmLoadingViewBinding>inflateInternal(inflater, R.layout.host_palm_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<HostPalmLoadingViewBinding>inflateInternal(inflater, R.layout.host_palm_loading_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_loading_view layout.
   */
  public static HostPalmLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmLoadingViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root for the cast to hold.
    return (HostPalmLoadingViewBinding)bind(component, view, R.layout.host_palm_loading_view);
  }
}
