/*
 * Abstract binding for gh4_home_left_fragment: it exposes a button container, six image buttons
 * (return, gimbal, fast, template, param, setting) and a popup FrameLayout, and carries two model
 * variables, a MainModel and a LeftModel named selfModel. This class keeps the fields and getters
 * while the subclass supplies the setters. Creation goes through the inflate and bind factories,
 * which pass this layout id to ViewDataBinding and default the component from DataBindingUtil.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.LeftModel;
import com.briritor.gh4.view.home.model.MainModel;

public abstract class Gh4HomeLeftFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton fastButton;

  @NonNull
  public final ImageButton gimbalButton;

  @NonNull
  public final ImageButton paramButton;

  @NonNull
  public final FrameLayout popupContainer;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final ImageButton settingButton;

  @NonNull
  public final ImageButton templateButton;

  /**
   * Both models are written only through the subclass setters; the getters return null until then.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected LeftModel mSelfModel;

  /**
   * Stores the eight views as given; the subclass must pass them in exactly this parameter order,
   * since several share the ImageButton type and a swap would not fail.
   */
  protected Gh4HomeLeftFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton fastButton, ImageButton gimbalButton,
      ImageButton paramButton, FrameLayout popupContainer, ImageButton returnButton,
      ImageButton settingButton, ImageButton templateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.fastButton = fastButton;
    this.gimbalButton = gimbalButton;
    this.paramButton = paramButton;
    this.popupContainer = popupContainer;
    this.returnButton = returnButton;
    this.settingButton = settingButton;
    this.templateButton = templateButton;
  }

  /**
   * The subclass's setVariable routes BR.mainModel here.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * The subclass's setVariable routes BR.selfModel here.
   */
  public abstract void setSelfModel(@Nullable LeftModel selfModel);

  @Nullable
  public LeftModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeLeftFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_left_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeLeftFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_left_fragment, null, false, component);
  }

  /**
   * The view must come from gh4_home_left_fragment, since the result is cast to this type.
   */
  public static Gh4HomeLeftFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeLeftFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (Gh4HomeLeftFragmentBinding)bind(component, view, R.layout.gh4_home_left_fragment);
  }
}
