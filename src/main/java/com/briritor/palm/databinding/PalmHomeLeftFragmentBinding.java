/*
 * Holds the views of the palm_home_left_fragment layout (a button container, six image buttons for
 * return, gimbal, fast, template, param and setting, and a popup frame) plus two layout variables,
 * a MainModel and a LeftModel. The factory methods either inflate the layout through
 * ViewDataBinding.inflateInternal or wrap a view that was already inflated through the base bind.
 * When no component is given, they use DataBindingUtil's default one. Both setters are abstract:
 * the subclass fills the protected fields, and the getters only read them back.
 */
package com.briritor.palm.databinding;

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

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.LeftModel;
import com.briritor.palm.view.home.model.MainModel;

public abstract class PalmHomeLeftFragmentBinding extends ViewDataBinding {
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

  @Bindable
  protected MainModel mMainModel;

  /**
   * This screen's own model, kept apart from mMainModel and exposed under the selfModel variable.
   */
  @Bindable
  protected LeftModel mSelfModel;

  /**
   * The parent only stores each view; the subclass supplies each one from a fixed slot of its
   * bindings array, so reordering these parameters needs the same change to the subclass's
   * argument list.
   */
  protected PalmHomeLeftFragmentBinding(Object _bindingComponent, View _root,
                                        int _localFieldCount, ConstraintLayout buttonContainer, ImageButton fastButton,
                                        ImageButton gimbalButton, ImageButton paramButton, FrameLayout popupContainer,
                                        ImageButton returnButton, ImageButton settingButton, ImageButton templateButton) {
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
   * Implemented by the subclass, which decides whether setting the model also schedules a rebind.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Paired with setMainModel; either one may be set first, since each writes only its own field.
   */
  public abstract void setSelfModel(@Nullable LeftModel selfModel);

  @Nullable
  public LeftModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default component; when attachToRoot is false, the view is not added to root, and
   * root only supplies layout parameters.
   */
  @NonNull
  public static PalmHomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_left_fragment, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the caller must add the returned root view to a container.
   */
  @NonNull
  public static PalmHomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeLeftFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_left_fragment, null, false, component);
  }

  /**
   * The view must come from palm_home_left_fragment, since that layout id is what the base bind
   * uses.
   */
  public static PalmHomeLeftFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PalmHomeLeftFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on that layout id selecting this class's binding.
    return (PalmHomeLeftFragmentBinding)bind(component, view, R.layout.palm_home_left_fragment);
  }
}
