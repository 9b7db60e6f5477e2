/*
 * Binding base for the media main activity layout, exposing its content container and a MainModel
 * slot. Its inflate and bind factories over gh4_media_main_activity return the concrete subclass.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.MainModel;

public abstract class Gh4MediaMainActivityBinding extends ViewDataBinding {
  /**
   * Direct handle to the container; no binding step reads or changes it.
   */
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * getMainModel reads this field and only the subclass setter writes it; it may be null.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * The subclass casts the container from its bindings array, and this constructor forwards
   * _localFieldCount unchanged.
   */
  protected Gh4MediaMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  /**
   * The subclass in this package only stores the model and schedules nothing.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the layout is not added to it.
   */
  @NonNull
  public static Gh4MediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaMainActivityBinding>inflateInternal(inflater, R.layout.gh4_media_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4MediaMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaMainActivityBinding>inflateInternal(inflater, R.layout.gh4_media_main_activity, null, false, component);
  }

  @NonNull
  public static Gh4MediaMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload; the view must come from gh4_media_main_activity, or the cast of the
   * result cannot match this type.
   */
  @NonNull
  @Deprecated
  public static Gh4MediaMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (Gh4MediaMainActivityBinding)bind(component, view, R.layout.gh4_media_main_activity);
  }
}
