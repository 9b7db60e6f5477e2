/*
 * Declares the typed view holder for the palm_home_window_fragment layout. Its only exposed view
 * is a frame layout named contentContainer, and it has bindable slots for a main model and a
 * WindowModel. The static inflate and bind methods pass the layout id to ViewDataBinding, which
 * builds the binding and supplies the container through the protected constructor. A concrete
 * binding implements the abstract setters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.WindowModel;

public abstract class PalmHomeWindowFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Both models are null until their setter runs; the getters return whatever was last stored.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected WindowModel mSelfModel;

  protected PalmHomeWindowFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable WindowModel selfModel);

  @Nullable
  public WindowModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default component; root becomes the parent only when attachToRoot is true, and
   * otherwise only supplies layout params.
   */
  @NonNull
  public static PalmHomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeWindowFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_fragment, root, attachToRoot, component);
  }

  /**
   * With no parent, the root layout params are dropped and the view is not attached.
   */
  @NonNull
  public static PalmHomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeWindowFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from palm_home_window_fragment.
   */
  public static PalmHomeWindowFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeWindowFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PalmHomeWindowFragmentBinding)bind(component, view, R.layout.palm_home_window_fragment);
  }
}
