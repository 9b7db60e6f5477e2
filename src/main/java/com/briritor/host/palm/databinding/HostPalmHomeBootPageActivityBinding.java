/*
 * Declares the typed handle for this layout. It keeps the bottom label and the MainModel variable,
 * and offers static inflate and bind entry points. Overloads without a component argument pass the
 * data-binding default component to the deprecated versions, which do the work. A subclass
 * supplies the label through the protected constructor and implements setMainModel, which writes
 * the field that getMainModel reads.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;
import com.briritor.host.palm.views.home.models.MainModel;

/**
 * Binding for the host_palm_home_boot_page_activity layout, the splash screen with its copyright
 * line.
 */
public abstract class HostPalmHomeBootPageActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottomLabel;

  @Bindable
  protected MainModel mMainModel;

  /**
   * The subclass passes the label it found in the inflated tree, along with the count of observed
   * fields.
   */
  protected HostPalmHomeBootPageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bottomLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLabel = bottomLabel;
  }

  /**
   * Implementations store the model in mMainModel so that getMainModel returns it.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    // Null until setMainModel has been called.
    return mMainModel;
  }

  @NonNull
  public static HostPalmHomeBootPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeBootPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned view is not
    // added to it.
    return ViewDataBinding.<HostPalmHomeBootPageActivityBinding>inflateInternal(inflater, R.layout.host_palm_home_boot_page_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmHomeBootPageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmHomeBootPageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<HostPalmHomeBootPageActivityBinding>inflateInternal(inflater, R.layout.host_palm_home_boot_page_activity, null, false, component);
  }

  /**
   * The view must be the root of an inflated host_palm_home_boot_page_activity layout.
   */
  public static HostPalmHomeBootPageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmHomeBootPageActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class to build, so the cast fails for a view from any
    // other layout.
    return (HostPalmHomeBootPageActivityBinding)bind(component, view, R.layout.host_palm_home_boot_page_activity);
  }
}
