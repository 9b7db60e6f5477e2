/*
 * Lets callers get a binding for the palm_story_builder_photo_view layout and reach its draweeView
 * field. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads end in ViewDataBinding.bind with it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.palm.R;

/**
 * Binding for palm_story_builder_photo_view. It declares no variables and only holds the drawee
 * view.
 */
public abstract class PalmStoryBuilderPhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView draweeView;

  /**
   * The view is assigned only here and the field is final, so it stays the one found when the
   * binding was built.
   */
  protected PalmStoryBuilderPhotoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView draweeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeView = draweeView;
  }

  @NonNull
  public static PalmStoryBuilderPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true, the inflated root is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<PalmStoryBuilderPhotoViewBinding>inflateInternal(inflater, R.layout.palm_story_builder_photo_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attach, so the caller adds the returned root view to a hierarchy itself if
    // it is to be shown.
    return ViewDataBinding.<PalmStoryBuilderPhotoViewBinding>inflateInternal(inflater, R.layout.palm_story_builder_photo_view, null, false, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderPhotoViewBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderPhotoViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of palm_story_builder_photo_view.
    return (PalmStoryBuilderPhotoViewBinding)bind(bindingComponent, view, R.layout.palm_story_builder_photo_view);
  }
}
