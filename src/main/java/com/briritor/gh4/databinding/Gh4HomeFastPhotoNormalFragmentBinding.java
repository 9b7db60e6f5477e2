/*
 * Declares the binding type for the fast-photo normal layout. It exposes the layout's
 * ParamPickerView and holds the two bindable models, MainModel and FastModel. Its static inflate
 * and bind entry points all go through the data binding library with the layout
 * R.layout.gh4_home_fast_photo_normal_fragment. A subclass supplies the model setters, and the
 * getters return whatever was last stored.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ParamPickerView;

public abstract class Gh4HomeFastPhotoNormalFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the binding array the subclass builds, and marked
   * non-null.
   */
  @NonNull
  public final ParamPickerView paramPickerView;

  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected FastModel mSelfModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields a subclass may register.
   */
  protected Gh4HomeFastPhotoNormalFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ParamPickerView paramPickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paramPickerView = paramPickerView;
  }

  /**
   * Left to the subclass, which decides whether storing the model also schedules a rebind.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable FastModel selfModel);

  @Nullable
  public FastModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true, the inflated view is
   * added to root.
   */
  @NonNull
  public static Gh4HomeFastPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeFastPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_photo_normal_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static Gh4HomeFastPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeFastPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_photo_normal_fragment, null, false, component);
  }

  /**
   * For a view already inflated from this layout; uses the default component, like the
   * no-component inflate overloads.
   */
  public static Gh4HomeFastPhotoNormalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeFastPhotoNormalFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (Gh4HomeFastPhotoNormalFragmentBinding)bind(component, view, R.layout.gh4_home_fast_photo_normal_fragment);
  }
}
