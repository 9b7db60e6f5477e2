/*
 * Declares the typed handle for gh4_home_param_fragment. It holds final references to an option
 * container and a title label, plus bindable slots for a MainModel and a ParamModel whose setters
 * a subclass must supply. The static inflate overloads create the views and the binding together
 * from the layout resource, and bind attaches a binding to a root that is already inflated. Each
 * overload without a component passes DataBindingUtil's default component on to the deprecated
 * variant that does the work.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.param.ParamModel;

public abstract class Gh4HomeParamFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout optionItemContainer;

  @NonNull
  public final TextView titleLabel;

  /**
   * This is held for the layout's expressions; getMainModel returns whatever the subclass setter
   * last stored, or null before any call.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected ParamModel mSelfModel;

  /**
   * The subclass passes in views already taken from the inflated tree, so these fields are set
   * once here and never reassigned.
   */
  protected Gh4HomeParamFragmentBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, LinearLayout optionItemContainer, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionItemContainer = optionItemContainer;
    this.titleLabel = titleLabel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable ParamModel selfModel);

  @Nullable
  public ParamModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeParamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the tree is not attached, whatever attachToRoot says, so the caller must
    // add it to a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static Gh4HomeParamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.gh4_home_param_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeParamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This gives the same result as passing a null root and false, as the overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static Gh4HomeParamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.gh4_home_param_fragment, null, false, component);
  }

  /**
   * The view must be the root of gh4_home_param_fragment, or the cast fails.
   */
  public static Gh4HomeParamFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static Gh4HomeParamFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library builds the matching binding type for this view.
    return (Gh4HomeParamFragmentBinding)bind(component, view, R.layout.gh4_home_param_fragment);
  }
}
