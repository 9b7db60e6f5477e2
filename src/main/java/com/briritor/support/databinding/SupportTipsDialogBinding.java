/*
 * Declares the typed binding for the tips dialog layout: the four container views as final fields,
 * plus static factories that either inflate the layout or bind a view that already exists. Every
 * inflate overload ends in inflateInternal with R.layout.support_tips_dialog. The two-argument
 * forms without a component pass DataBindingUtil's default component on to the deprecated
 * overloads. The fields are set once in the constructor and are never null. Callers fill the
 * title, content and button areas through them.
 */
package com.briritor.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.support.R;

/**
 * Binding for R.layout.support_tips_dialog: the title, content and button containers and the
 * line above the buttons.
 */
@SuppressWarnings("unchecked")
public abstract class SupportTipsDialogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final View buttonSplitLine;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout titleContainer;

  /**
   * Only subclasses build this, after they have found each view; the view arguments arrive in the
   * order of the fields they fill.
   */
  protected SupportTipsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, View buttonSplitLine, FrameLayout contentContainer,
      FrameLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.buttonSplitLine = buttonSplitLine;
    this.contentContainer = contentContainer;
    this.titleContainer = titleContainer;
  }

  @NonNull
  public static SupportTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SupportTipsDialogBinding>inflateInternal(inflater, R.layout.support_tips_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SupportTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the returned root to a window or
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SupportTipsDialogBinding>inflateInternal(inflater, R.layout.support_tips_dialog, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from support_tips_dialog instead of inflating a new
   * one.
   */
  public static SupportTipsDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportTipsDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's layout is support_tips_dialog.
    return (SupportTipsDialogBinding)bind(component, view, R.layout.support_tips_dialog);
  }
}
