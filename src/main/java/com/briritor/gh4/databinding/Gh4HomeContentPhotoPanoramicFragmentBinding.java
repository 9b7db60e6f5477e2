/*
 * Abstract data-binding base for the panoramic-photo content layout. It exposes the layout's
 * TextView as countLabel and keeps a PhotoPanoramicModel and a MainModel in bindable fields set by
 * the subclass. All inflate and bind factories use
 * R.layout.gh4_home_content_photo_panoramic_fragment through ViewDataBinding. The component-free
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a
 * component.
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
import com.briritor.gh4.view.home.model.content.PhotoPanoramicModel;

public abstract class Gh4HomeContentPhotoPanoramicFragmentBinding extends ViewDataBinding {
  /**
   * The label the implementation styles on full rebinds; taken from mapped slot 1 in the
   * constructor.
   */
  @NonNull
  public final TextView countLabel;

  @Bindable
  protected PhotoPanoramicModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  protected Gh4HomeContentPhotoPanoramicFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countLabel = countLabel;
  }

  /**
   * The implementation only stores the model; getSelfModel returns the last value, or null before
   * any call.
   */
  public abstract void setSelfModel(@Nullable PhotoPanoramicModel selfModel);

  @Nullable
  public PhotoPanoramicModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeContentPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentPhotoPanoramicFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated tree under root, as LayoutInflater
    // does.
    return ViewDataBinding.<Gh4HomeContentPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_photo_panoramic_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeContentPhotoPanoramicFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentPhotoPanoramicFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and no parent layout params for the root.
    return ViewDataBinding.<Gh4HomeContentPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_photo_panoramic_fragment, null, false, component);
  }

  public static Gh4HomeContentPhotoPanoramicFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeContentPhotoPanoramicFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id selects which binding class is
    // created.
    return (Gh4HomeContentPhotoPanoramicFragmentBinding)bind(component, view, R.layout.gh4_home_content_photo_panoramic_fragment);
  }
}
