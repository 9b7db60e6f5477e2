/*
 * Abstract data-binding base for the normal-photo content layout. It exposes the layout's TextView
 * as countDownLabel and keeps a PhotoNormalModel and a MainModel in bindable fields whose setters
 * the subclass provides. Every inflate and bind factory uses
 * R.layout.gh4_home_content_photo_normal_fragment through ViewDataBinding, and the component-free
 * overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.PhotoNormalModel;

public abstract class Gh4HomeContentPhotoNormalFragmentBinding extends ViewDataBinding {
  /**
   * The label the implementation styles on each full rebind; set once in the constructor from
   * mapped slot 1.
   */
  @NonNull
  public final TextView countDownLabel;

  @Bindable
  protected PhotoNormalModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  protected Gh4HomeContentPhotoNormalFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countDownLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownLabel = countDownLabel;
  }

  /**
   * The implementation only stores the value; getSelfModel returns it, or null before any call.
   */
  public abstract void setSelfModel(@Nullable PhotoNormalModel selfModel);

  @Nullable
  public PhotoNormalModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added under root.
    return ViewDataBinding.<Gh4HomeContentPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_photo_normal_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params on the root.
    return ViewDataBinding.<Gh4HomeContentPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_photo_normal_fragment, null, false, component);
  }

  public static Gh4HomeContentPhotoNormalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeContentPhotoNormalFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the layout id tells ViewDataBinding which
    // binding class to create.
    return (Gh4HomeContentPhotoNormalFragmentBinding)bind(component, view, R.layout.gh4_home_content_photo_normal_fragment);
  }
}
