/*
 * Exposes seventeen views of the palm_home_template_action_view layout as public final fields:
 * title, value, range and time labels, start and end edit texts for a range and for a time, an
 * arrow button, two constraint containers and four guidelines. Unlike the fragment bindings it
 * declares no model variables, so callers only read views from it. Instances come from the inflate
 * overloads, which build the tree from the layout, or from bind, which wraps a view already
 * inflated from it. Every path goes through ViewDataBinding with a binding component,
 * DataBindingUtil's default unless one is passed.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmHomeTemplateActionViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton arrowButton;

  @NonNull
  public final EditText endRangeEditText;

  @NonNull
  public final EditText endTimeEditText;

  /**
   * Guidelines are positioning aids for ConstraintLayout that draw nothing. They are exposed like
   * any other view that has an id.
   */
  @NonNull
  public final Guideline guidelineH1;

  @NonNull
  public final Guideline guidelineH2;

  @NonNull
  public final Guideline guidelineV1;

  @NonNull
  public final Guideline guidelineV2;

  @NonNull
  public final TextView rangeLabel;

  /**
   * Held separately from valueContainer, and both are ConstraintLayouts. The subclass reads them
   * from slots 15 and 13 and never writes to either.
   */
  @NonNull
  public final ConstraintLayout settingView;

  @NonNull
  public final EditText startRangeEditText;

  @NonNull
  public final EditText startTimeEditText;

  @NonNull
  public final TextView subRangeLabel;

  @NonNull
  public final TextView subTimeLabel;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout valueContainer;

  @NonNull
  public final TextView valueLabel;

  /**
   * Parameters follow the alphabetical order of the field names, from arrowButton to valueLabel.
   * The subclass must pass its casts in exactly this order, or views land in the wrong fields or
   * the cast fails.
   */
  protected PalmHomeTemplateActionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton arrowButton, EditText endRangeEditText,
      EditText endTimeEditText, Guideline guidelineH1, Guideline guidelineH2, Guideline guidelineV1,
      Guideline guidelineV2, TextView rangeLabel, ConstraintLayout settingView,
      EditText startRangeEditText, EditText startTimeEditText, TextView subRangeLabel,
      TextView subTimeLabel, TextView timeLabel, TextView titleLabel, ConstraintLayout valueContainer,
      TextView valueLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowButton = arrowButton;
    this.endRangeEditText = endRangeEditText;
    this.endTimeEditText = endTimeEditText;
    this.guidelineH1 = guidelineH1;
    this.guidelineH2 = guidelineH2;
    this.guidelineV1 = guidelineV1;
    this.guidelineV2 = guidelineV2;
    this.rangeLabel = rangeLabel;
    this.settingView = settingView;
    this.startRangeEditText = startRangeEditText;
    this.startTimeEditText = startTimeEditText;
    this.subRangeLabel = subRangeLabel;
    this.subTimeLabel = subTimeLabel;
    this.timeLabel = timeLabel;
    this.titleLabel = titleLabel;
    this.valueContainer = valueContainer;
    this.valueLabel = valueLabel;
  }

  /**
   * Fills in DataBindingUtil's default component and delegates to the four-argument overload.
   */
  @NonNull
  public static PalmHomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.palm_home_template_action_view. When attachToRoot is true the view is added
   * to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static PalmHomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTemplateActionViewBinding>inflateInternal(inflater, R.layout.palm_home_template_action_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static PalmHomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false mean the returned view is detached and has no parent-derived layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static PalmHomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmHomeTemplateActionViewBinding>inflateInternal(inflater, R.layout.palm_home_template_action_view, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating a new one. The view must come from this layout for
   * the cast in the overload below to succeed.
   */
  public static PalmHomeTemplateActionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeTemplateActionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (PalmHomeTemplateActionViewBinding)bind(component, view, R.layout.palm_home_template_action_view);
  }
}
