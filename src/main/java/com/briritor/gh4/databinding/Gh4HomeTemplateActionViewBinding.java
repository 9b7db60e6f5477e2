/*
 * Holds 17 typed view references for the template action view layout, covering labels, edit fields
 * for start and end time and range, four guidelines, two constraint containers and an arrow
 * button. Unlike the other bindings, it declares no model variables, so a caller only reads and
 * drives these views directly. Static inflate overloads fall back to
 * DataBindingUtil.getDefaultComponent() and call inflateInternal with
 * R.layout.gh4_home_template_action_view. bind returns the binding that the base class finds or
 * creates for an existing view. Every field is final and set exactly once in the constructor.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeTemplateActionViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton arrowButton;
    @NonNull
    public final android.widget.EditText endRangeEditText;
    @NonNull
    public final android.widget.EditText endTimeEditText;
    /**
     * Guidelines are invisible positioning anchors for ConstraintLayout; they are exposed so their
     * positions can be read or moved in code.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineH1;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineH2;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineV1;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineV2;
    @NonNull
    public final android.widget.TextView rangeLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingView;
    @NonNull
    public final android.widget.EditText startRangeEditText;
    @NonNull
    public final android.widget.EditText startTimeEditText;
    @NonNull
    public final android.widget.TextView subRangeLabel;
    @NonNull
    public final android.widget.TextView subTimeLabel;
    @NonNull
    public final android.widget.TextView timeLabel;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout valueContainer;
    @NonNull
    public final android.widget.TextView valueLabel;

  /**
   * A subclass passes the views already cast from its bindings array; each argument is stored
   * unchanged in the field of the same name.
   */
  protected Gh4HomeTemplateActionViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, android.widget.ImageButton arrowButton,
      android.widget.EditText endRangeEditText, android.widget.EditText endTimeEditText,
      androidx.constraintlayout.widget.Guideline guidelineH1,
      androidx.constraintlayout.widget.Guideline guidelineH2,
      androidx.constraintlayout.widget.Guideline guidelineV1,
      androidx.constraintlayout.widget.Guideline guidelineV2, android.widget.TextView rangeLabel,
      androidx.constraintlayout.widget.ConstraintLayout settingView,
      android.widget.EditText startRangeEditText, android.widget.EditText startTimeEditText,
      android.widget.TextView subRangeLabel, android.widget.TextView subTimeLabel,
      android.widget.TextView timeLabel, android.widget.TextView titleLabel,
      androidx.constraintlayout.widget.ConstraintLayout valueContainer,
      android.widget.TextView valueLabel) {
    // The local field count decides how many observable slots the base class reserves before the
    // views are stored.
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

  @NonNull
  public static Gh4HomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and keeps the caller's parent and attachment choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent still supplies layout params while the caller adds the
    // view later.
    return ViewDataBinding.<Gh4HomeTemplateActionViewBinding>inflateInternal(inflater, R.layout.gh4_home_template_action_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeTemplateActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout params.
    return ViewDataBinding.<Gh4HomeTemplateActionViewBinding>inflateInternal(inflater, R.layout.gh4_home_template_action_view, null, false, component);
  }

  public static Gh4HomeTemplateActionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeTemplateActionViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for view against this layout id, then narrows it to this type.
    return (Gh4HomeTemplateActionViewBinding)bind(component, view, R.layout.gh4_home_template_action_view);
  }
}
