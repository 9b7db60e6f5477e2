/*
 * Binding for the palm_home_main_activity layout. It exposes no view fields, only a MainModel
 * variable that the concrete subclass sets and getMainModel reads back. The inflate overloads
 * build the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view
 * already inflated from it. Both fall back to DataBindingUtil's default component.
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

public abstract class PalmHomeMainActivityBinding extends ViewDataBinding {
  @Bindable
  protected MainModel mMainModel;

  /**
   * Takes no view arguments because the layout has no views with ids to expose.
   */
  protected PalmHomeMainActivityBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so that the subclass controls what setting the model triggers.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Passes the default component to the four-argument form; with attachToRoot false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static PalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_main_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment; the caller adds the returned root view itself.
   */
  @NonNull
  public static PalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_main_activity, null, false, component);
  }

  /**
   * The view must have been inflated from palm_home_main_activity for the base bind to return this
   * type.
   */
  public static PalmHomeMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PalmHomeMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this class's binding.
    return (PalmHomeMainActivityBinding)bind(component, view, R.layout.palm_home_main_activity);
  }
}
