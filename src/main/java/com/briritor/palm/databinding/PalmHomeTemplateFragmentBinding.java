/*
 * Gives typed access to ten views of the palm_home_template_fragment layout: a title, default and
 * custom constraint areas, a setting area, three TemplateActionView instances, reset and save
 * buttons and a button container. It also holds a MainModel and a TemplateModel. Callers build an
 * instance with inflate or wrap an existing view with bind, and both go through ViewDataBinding
 * with a binding component, DataBindingUtil's default unless one is given. The subclass implements
 * the model setters and decides which views a rebind updates.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.template.TemplateModel;
import com.briritor.palm.view.home.view.TemplateActionView;

public abstract class PalmHomeTemplateFragmentBinding extends ViewDataBinding {
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected TemplateModel mSelfModel;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout customView;

  @NonNull
  public final ConstraintLayout defaultView;

  /**
   * One of three TemplateActionView fields. The subclass sets each one's title from a string
   * resource when it rebinds.
   */
  @NonNull
  public final TemplateActionView pitchActionView;

  /**
   * Receives the same typeface as the text labels when the subclass rebinds.
   */
  @NonNull
  public final Button resetButton;

  @NonNull
  public final TemplateActionView rollActionView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout settingView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TemplateActionView yawActionView;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass must pass its casts
   * in exactly this order.
   */
  protected PalmHomeTemplateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonsContainer, ConstraintLayout customView,
      ConstraintLayout defaultView, TemplateActionView pitchActionView, Button resetButton,
      TemplateActionView rollActionView, Button saveButton, LinearLayout settingView,
      TextView titleLabel, TemplateActionView yawActionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.customView = customView;
    this.defaultView = defaultView;
    this.pitchActionView = pitchActionView;
    this.resetButton = resetButton;
    this.rollActionView = rollActionView;
    this.saveButton = saveButton;
    this.settingView = settingView;
    this.titleLabel = titleLabel;
    this.yawActionView = yawActionView;
  }

  /**
   * Implemented by the subclass. getMainModel returns whatever was last stored, or null before the
   * first call.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Implemented by the subclass. getSelfModel returns whatever was last stored, or null before the
   * first call.
   */
  public abstract void setSelfModel(@Nullable TemplateModel selfModel);

  @Nullable
  public TemplateModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static PalmHomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.palm_home_template_fragment. When attachToRoot is true the view is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static PalmHomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTemplateFragmentBinding>inflateInternal(inflater, R.layout.palm_home_template_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static PalmHomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false mean the returned view is detached.
   */
  @NonNull
  @Deprecated
  public static PalmHomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTemplateFragmentBinding>inflateInternal(inflater, R.layout.palm_home_template_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from palm_home_template_fragment instead of inflating a new one.
   */
  public static PalmHomeTemplateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeTemplateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (PalmHomeTemplateFragmentBinding)bind(component, view, R.layout.palm_home_template_fragment);
  }
}
