/*
 * Declares the binding for the main activity layout. It exposes the FrameLayout content container
 * and a MainModel variable. The setter is abstract, and the concrete subclass stores the value in
 * mMainModel, which the getter returns. Static factories inflate the layout or bind an existing
 * root. The overloads without a component use DataBindingUtil's default one and reach the library
 * through the deprecated overloads.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.story.model.MainModel;

/**
 * Binding for palm_story_main_activity. It holds the content container and one model variable,
 * which is only read back here.
 */
public abstract class PalmStoryMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentContainer;

  /**
   * The Bindable annotation is what creates BR.mainModel, the id that setVariable in the subclass
   * matches on.
   */
  @Bindable
  protected MainModel mMainModel;

  protected PalmStoryMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  /**
   * Implemented by the concrete binding, which decides whether setting the model marks anything
   * dirty.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    // This stays null until a model has been set, because mMainModel starts unset.
    return mMainModel;
  }

  @NonNull
  public static PalmStoryMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the parent is used as described for the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id picks the concrete binding class, and the result is cast to this type.
    return ViewDataBinding.<PalmStoryMainActivityBinding>inflateInternal(inflater, R.layout.palm_story_main_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PalmStoryMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to anything and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This behaves like the overload above, with a null parent and attachToRoot set to false.
    return ViewDataBinding.<PalmStoryMainActivityBinding>inflateInternal(inflater, R.layout.palm_story_main_activity, null, false, bindingComponent);
  }

  @NonNull
  public static PalmStoryMainActivityBinding bind(@NonNull View view) {
    // This only succeeds for a root view inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryMainActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of palm_story_main_activity.
    return (PalmStoryMainActivityBinding)bind(bindingComponent, view, R.layout.palm_story_main_activity);
  }
}
