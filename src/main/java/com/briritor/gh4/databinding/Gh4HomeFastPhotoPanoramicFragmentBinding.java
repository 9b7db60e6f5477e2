/*
 * Declares the binding type for the fast-photo panoramic layout, with the same shape as the
 * fast-photo normal binding. It exposes one ParamPickerView and keeps the MainModel and FastModel
 * bindable fields. Its inflate and bind entry points use the layout
 * R.layout.gh4_home_fast_photo_panoramic_fragment, so the returned binding is always for that
 * layout. The model setters are abstract, and the getters return the stored fields.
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

public abstract class Gh4HomeFastPhotoPanoramicFragmentBinding extends ViewDataBinding {
  /**
   * Set once from slot 1 of the subclass's binding array and never reassigned.
   */
  @NonNull
  public final ParamPickerView paramPickerView;

  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected FastModel mSelfModel;

  /**
   * Passes the local field count through to ViewDataBinding, which uses it to size its record of
   * observed fields.
   */
  protected Gh4HomeFastPhotoPanoramicFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ParamPickerView paramPickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paramPickerView = paramPickerView;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Implemented by the subclass; a null model is allowed.
   */
  public abstract void setSelfModel(@Nullable FastModel selfModel);

  @Nullable
  public FastModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component.
   */
  @NonNull
  public static Gh4HomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_photo_panoramic_fragment, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false through the two-argument overload, so the returned
   * root is not attached anywhere.
   */
  @NonNull
  public static Gh4HomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_photo_panoramic_fragment, null, false, component);
  }

  /**
   * Binds an existing view of the panoramic layout, using the default component.
   */
  public static Gh4HomeFastPhotoPanoramicFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeFastPhotoPanoramicFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (Gh4HomeFastPhotoPanoramicFragmentBinding)bind(component, view, R.layout.gh4_home_fast_photo_panoramic_fragment);
  }
}
