/*
 * Typed holder for the main activity layout, exposing its frame container and one bindable
 * MainModel slot. The static inflate and bind methods resolve R.layout.palm_media_main_activity
 * through ViewDataBinding, which builds the concrete subclass. The model is written through the
 * abstract setter the subclass implements and read back through getMainModel.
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
import com.briritor.palm.view.media.model.MainModel;

public abstract class PalmMediaMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Holds the model last given to setMainModel; null until one is set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * contentContainer is the only view passed up; the root view is kept by the subclass.
   */
  protected PalmMediaMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  /**
   * Returns the stored model, or null if none was set.
   */
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static PalmMediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmMediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmMediaMainActivityBinding>inflateInternal(inflater, R.layout.palm_media_main_activity, root, attachToRoot, component);
  }

  /**
   * Root-less inflate: the caller must attach binding.getRoot() itself, for example through an
   * activity's setContentView.
   */
  @NonNull
  public static PalmMediaMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmMediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmMediaMainActivityBinding>inflateInternal(inflater, R.layout.palm_media_main_activity, null, false, component);
  }

  /**
   * The view must be the root of palm_media_main_activity.
   */
  public static PalmMediaMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmMediaMainActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PalmMediaMainActivityBinding)bind(component, view, R.layout.palm_media_main_activity);
  }
}
