/*
 * Declares the surface view binding that callers use, while the library supplies a concrete
 * subclass for the layout id. A caller gets an instance either by inflating the layout or by
 * binding a view that is already inflated. Each overload without a component argument forwards to
 * its deprecated twin with DataBindingUtil's default component. The deprecated twins pass the
 * layout id to the library. The surfaceView field is final and is set only through the protected
 * constructor.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Binding for palm_story_builder_video_view. It declares no variables and only holds the surface
 * view.
 */
public abstract class PalmStoryBuilderVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView surfaceView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete binding
   * here passes 0.
   */
  protected PalmStoryBuilderVideoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static PalmStoryBuilderVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil was configured with, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // As with LayoutInflater, when attachToRoot is false the parent only supplies layout params
    // and the new root is returned unattached.
    return ViewDataBinding.<PalmStoryBuilderVideoViewBinding>inflateInternal(inflater, R.layout.palm_story_builder_video_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing null and false makes this the same as inflating with no container.
    return ViewDataBinding.<PalmStoryBuilderVideoViewBinding>inflateInternal(inflater, R.layout.palm_story_builder_video_view, null, false, bindingComponent);
  }

  @NonNull
  public static PalmStoryBuilderVideoViewBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryBuilderVideoViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of palm_story_builder_video_view.
    return (PalmStoryBuilderVideoViewBinding)bind(bindingComponent, view, R.layout.palm_story_builder_video_view);
  }
}
