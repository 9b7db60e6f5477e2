/*
 * Declares the view handles and model fields for the story template fragment layout, and the
 * static entry points that create a binding for it or attach one to an existing view. The inflate
 * and bind overloads without a component fill in the default component and delegate to the
 * deprecated overloads, which pass the fixed layout resource to the data binding library. A
 * subclass supplies the two model setters; the getters here just return the stored fields.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmStoryTemplateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager itemsView;

  @NonNull
  public final android.widget.ImageButton returnButton;

  /**
   * Holds the value passed to setMainModel; null until a model is set.
   */
  @Bindable
  protected com.briritor.palm.view.story.model.MainModel mMainModel;

  /**
   * Holds the value passed to setSelfModel; null until a model is set.
   */
  @Bindable
  protected com.briritor.palm.view.story.model.TemplateModel mSelfModel;

  /**
   * The views arrive already resolved from the inflated tree; _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected PalmStoryTemplateFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.viewpager.widget.ViewPager itemsView,
      android.widget.ImageButton returnButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsView = itemsView;
    this.returnButton = returnButton;
  }

  public abstract void setMainModel(@Nullable com.briritor.palm.view.story.model.MainModel MainModel);

  @Nullable
  public com.briritor.palm.view.story.model.MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable com.briritor.palm.view.story.model.TemplateModel SelfModel);

  @Nullable
  public com.briritor.palm.view.story.model.TemplateModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static PalmStoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and is attached to only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmStoryTemplateFragmentBinding>inflateInternal(inflater, R.layout.palm_story_template_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmStoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null when none has been set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree is not attached anywhere and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<PalmStoryTemplateFragmentBinding>inflateInternal(inflater, R.layout.palm_story_template_fragment, null, false, component);
  }

  public static PalmStoryTemplateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmStoryTemplateFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from palm_story_template_fragment; the cast assumes the
    // library returned a binding for that layout.
    return (PalmStoryTemplateFragmentBinding)bind(component, view, R.layout.palm_story_template_fragment);
  }
}
