/*
 * Abstract data-binding base for the home container layout. It exposes the layout's FrameLayout as
 * contentContainer and holds two bindable variables, a ContainerModel and a MainModel, whose
 * setters a subclass supplies. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.gh4_home_container_fragment. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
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
import com.briritor.gh4.view.home.model.ContainerModel;
import com.briritor.gh4.view.home.model.MainModel;

public abstract class Gh4HomeContainerFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps; final, so it is the same
   * view for the binding's whole life.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @Bindable
  protected ContainerModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  protected Gh4HomeContainerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  /**
   * Abstract so the implementation decides what storing a model does; getSelfModel returns
   * whatever the last call stored, null included.
   */
  public abstract void setSelfModel(@Nullable ContainerModel selfModel);

  @Nullable
  public ContainerModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component, which may be null when none
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root, as
    // LayoutInflater.inflate does.
    return ViewDataBinding.<Gh4HomeContainerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_container_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so no parent layout params apply to the root
    // view.
    return ViewDataBinding.<Gh4HomeContainerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_container_fragment, null, false, component);
  }

  public static Gh4HomeContainerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeContainerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new tree; the layout
    // id tells ViewDataBinding which binding class to build.
    return (Gh4HomeContainerFragmentBinding)bind(component, view, R.layout.gh4_home_container_fragment);
  }
}
