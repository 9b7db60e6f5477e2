/*
 * Declares the typed view references and model slots for the home switch layout: a move button, a
 * horizontal scroll view and the container for its buttons. Static inflate overloads fall back to
 * DataBindingUtil.getDefaultComponent() and then call inflateInternal with
 * R.layout.gh4_home_switch_fragment. bind narrows the binding that the base class finds or creates
 * for an existing view. The view fields are set once by a subclass constructor, and the abstract
 * model setters leave rebind behaviour to that subclass.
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

public abstract class Gh4HomeSwitchFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout buttonsContainer;
    @NonNull
    public final android.widget.ImageButton moveButton;
    @NonNull
    public final com.briritor.support.widget.HorizontalScrollView scrollView;
  /**
   * Both models are exposed through getters and written only by the subclass setters.
   */
  @Bindable
  protected com.briritor.gh4.view.home.model.MainModel mMainModel;
  @Bindable
  protected com.briritor.gh4.view.home.model.SwitchModel mSelfModel;

  /**
   * The subclass supplies the views already cast from its bindings array, in this parameter order.
   */
  protected Gh4HomeSwitchFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.LinearLayout buttonsContainer,
      android.widget.ImageButton moveButton,
      com.briritor.support.widget.HorizontalScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.moveButton = moveButton;
    this.scrollView = scrollView;
  }

  public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel);

  @Nullable
  public com.briritor.gh4.view.home.model.MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(
      @Nullable com.briritor.gh4.view.home.model.SwitchModel SelfModel);

  @Nullable
  public com.briritor.gh4.view.home.model.SwitchModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attachment choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeSwitchFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_switch_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no layout params from a parent.
    return ViewDataBinding.<Gh4HomeSwitchFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_switch_fragment, null, false, component);
  }

  public static Gh4HomeSwitchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeSwitchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for view against this layout id, then narrows it to this type.
    return (Gh4HomeSwitchFragmentBinding)bind(component, view, R.layout.gh4_home_switch_fragment);
  }
}
