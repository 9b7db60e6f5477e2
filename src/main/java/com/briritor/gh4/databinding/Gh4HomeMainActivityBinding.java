/*
 * Abstract binding for gh4_home_main_activity, which names no child views: it carries only the
 * root and a MainModel variable whose setter the subclass supplies. The inflate and bind factories
 * all reach ViewDataBinding with this layout id, defaulting the component when the caller gives
 * none.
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

public abstract class Gh4HomeMainActivityBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setMainModel; null until set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * No view arguments; only the root and the count of observable fields reach the base class.
   */
  protected Gh4HomeMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeMainActivityBinding>inflateInternal(inflater, R.layout.gh4_home_main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeMainActivityBinding>inflateInternal(inflater, R.layout.gh4_home_main_activity, null, false, component);
  }

  /**
   * The view must come from gh4_home_main_activity for the cast to hold.
   */
  public static Gh4HomeMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (Gh4HomeMainActivityBinding)bind(component, view, R.layout.gh4_home_main_activity);
  }
}
