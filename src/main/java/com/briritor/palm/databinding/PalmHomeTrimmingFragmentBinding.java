/*
 * Declares the typed view holder for the palm_home_trimming_fragment layout. It has view fields
 * for pitch, roll and yaw, each with a name label, a value label and add and subtract buttons,
 * plus exit and save buttons, fourteen views in all. The static inflate and bind methods pass the
 * layout id to ViewDataBinding, which builds the binding and fills the final fields through the
 * protected constructor. A main model and a TrimmingModel sit in bindable fields; the abstract
 * setters write them and the getters read them.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.trimming.TrimmingModel;

public abstract class PalmHomeTrimmingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button exitButton;

  @NonNull
  public final Button pitchAddButton;

  @NonNull
  public final TextView pitchLabel;

  @NonNull
  public final Button pitchSubtractButton;

  @NonNull
  public final TextView pitchValueLabel;

  @NonNull
  public final Button rollAddButton;

  @NonNull
  public final TextView rollLabel;

  @NonNull
  public final Button rollSubtractButton;

  @NonNull
  public final TextView rollValueLabel;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button yawAddButton;

  @NonNull
  public final TextView yawLabel;

  @NonNull
  public final Button yawSubtractButton;

  @NonNull
  public final TextView yawValueLabel;

  /**
   * Both model fields hold whatever the subclass setters last stored and are null until then.
   */
  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected TrimmingModel mSelfModel;

  /**
   * Views are assigned by position in field declaration order, so any subclass must pass them in
   * exactly this order or the fields will point at the wrong views.
   */
  protected PalmHomeTrimmingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button exitButton, Button pitchAddButton, TextView pitchLabel,
      Button pitchSubtractButton, TextView pitchValueLabel, Button rollAddButton,
      TextView rollLabel, Button rollSubtractButton, TextView rollValueLabel, Button saveButton,
      Button yawAddButton, TextView yawLabel, Button yawSubtractButton, TextView yawValueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitButton = exitButton;
    this.pitchAddButton = pitchAddButton;
    this.pitchLabel = pitchLabel;
    this.pitchSubtractButton = pitchSubtractButton;
    this.pitchValueLabel = pitchValueLabel;
    this.rollAddButton = rollAddButton;
    this.rollLabel = rollLabel;
    this.rollSubtractButton = rollSubtractButton;
    this.rollValueLabel = rollValueLabel;
    this.saveButton = saveButton;
    this.yawAddButton = yawAddButton;
    this.yawLabel = yawLabel;
    this.yawSubtractButton = yawSubtractButton;
    this.yawValueLabel = yawValueLabel;
  }

  /**
   * Only declared here; the concrete binding decides what storing the model does.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable TrimmingModel selfModel);

  @Nullable
  public TrimmingModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout params and does
   * not become the parent.
   */
  @NonNull
  public static PalmHomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The no-component overloads forward here with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  @Deprecated
  public static PalmHomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTrimmingFragmentBinding>inflateInternal(inflater, R.layout.palm_home_trimming_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root params are not applied and the view is left
   * unattached.
   */
  @NonNull
  public static PalmHomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmHomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTrimmingFragmentBinding>inflateInternal(inflater, R.layout.palm_home_trimming_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from palm_home_trimming_fragment rather than inflating again.
   */
  public static PalmHomeTrimmingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeTrimmingFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PalmHomeTrimmingFragmentBinding)bind(component, view, R.layout.palm_home_trimming_fragment);
  }
}
