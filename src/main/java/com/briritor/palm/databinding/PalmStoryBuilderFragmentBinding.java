/*
 * Declares the binding type for the palm_story_builder_fragment layout. It has three public views,
 * two bindable model slots with abstract setters and plain getters, and the static inflate and
 * bind entry points. Once a binding exists, a BuilderModel and a MainModel can be passed through
 * the setters or through the subclass's setVariable. The getters return the reference last stored,
 * or null if none was set.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.story.model.BuilderModel;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.support.widget.RectangleProgressBar;

/**
 * Binding for the palm_story_builder_fragment layout. The three view references are set once in the
 * constructor and never change. The two model fields are only read back here; the subclass decides
 * what setting them does.
 */
public abstract class PalmStoryBuilderFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final RectangleProgressBar progressBar;

  @Bindable
  protected BuilderModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes no model fields.
   */
  protected PalmStoryBuilderFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentContainer, TextView hintLabel, RectangleProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.hintLabel = hintLabel;
    this.progressBar = progressBar;
  }

  public abstract void setSelfModel(@Nullable BuilderModel selfModel);

  @Nullable
  public BuilderModel getSelfModel() {
    // Null until setSelfModel stores a model, and null again after a null is set.
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static PalmStoryBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, and then attachToRoot has no parent to attach to, so the layout stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PalmStoryBuilderFragmentBinding>inflateInternal(inflater, R.layout.palm_story_builder_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<PalmStoryBuilderFragmentBinding>inflateInternal(inflater, R.layout.palm_story_builder_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderFragmentBinding bind(@NonNull View view) {
    // Uses the component set through DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of palm_story_builder_fragment.
    return (PalmStoryBuilderFragmentBinding)bind(bindingComponent, view, R.layout.palm_story_builder_fragment);
  }
}
