/*
 * Gives typed access to the views of the palm_home_switch_fragment layout (a button container, a
 * move button and a scroll view) and holds two bindable model references, a MainModel and a
 * SwitchModel. Callers get an instance from inflate, which builds a new view tree from the layout,
 * or from bind, which wraps a view already inflated from it. Both paths go through ViewDataBinding
 * with a binding component, which is DataBindingUtil's default unless the caller passes one. The
 * concrete subclass supplies the model setters and the rebinding logic.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.SwitchModel;
import com.briritor.support.widget.HorizontalScrollView;

public abstract class PalmHomeSwitchFragmentBinding extends ViewDataBinding {
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected SwitchModel mSelfModel;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageButton moveButton;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Takes views the subclass has already resolved from the layout and keeps them in final fields.
   * The local field count passed up is the number of observable fields the subclass watches.
   */
  protected PalmHomeSwitchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonsContainer, ImageButton moveButton, HorizontalScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.moveButton = moveButton;
    this.scrollView = scrollView;
  }

  /**
   * Implemented by the subclass. getMainModel returns whatever the setter last stored, so it is
   * null until a model is assigned.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable SwitchModel selfModel);

  @Nullable
  public SwitchModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static PalmHomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the new view is added to root. Otherwise root only supplies layout
   * parameters, or none when it is null.
   */
  @NonNull
  @Deprecated
  public static PalmHomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeSwitchFragmentBinding>inflateInternal(inflater, R.layout.palm_home_switch_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the returned root view is detached and has no
   * parent-derived layout parameters.
   */
  @NonNull
  @Deprecated
  public static PalmHomeSwitchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeSwitchFragmentBinding>inflateInternal(inflater, R.layout.palm_home_switch_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from palm_home_switch_fragment instead of inflating a new one,
   * using the default component.
   */
  public static PalmHomeSwitchFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeSwitchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (PalmHomeSwitchFragmentBinding)bind(component, view, R.layout.palm_home_switch_fragment);
  }
}
