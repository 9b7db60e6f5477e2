/*
 * Declares the handles for the template video item layout: a select button, two text labels and a
 * surface view for drawing, plus the static ways to obtain a binding for it. The overloads without
 * a component fill in the default component and delegate to the deprecated overloads, which supply
 * the fixed layout resource to the data binding library. The class declares no model fields or
 * setters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmStoryTemplateVideoViewBinding extends ViewDataBinding {
  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView titleLabel;

  /**
   * Stores the views the subclass pulled from its slot array; the argument order is fixed by the
   * subclass's super call.
   */
  protected PalmStoryTemplateVideoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button selectButton, TextView subTitleLabel, SurfaceView surfaceView,
      TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectButton = selectButton;
    this.subTitleLabel = subTitleLabel;
    this.surfaceView = surfaceView;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static PalmStoryTemplateVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplateVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and is attached to only when attachToRoot is true.
    return ViewDataBinding.<PalmStoryTemplateVideoViewBinding>inflateInternal(inflater, R.layout.palm_story_template_video_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmStoryTemplateVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplateVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a tree with no parent, unattached.
    return ViewDataBinding.<PalmStoryTemplateVideoViewBinding>inflateInternal(inflater, R.layout.palm_story_template_video_view, null, false, component);
  }

  public static PalmStoryTemplateVideoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmStoryTemplateVideoViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from palm_story_template_video_view.
    return (PalmStoryTemplateVideoViewBinding)bind(component, view, R.layout.palm_story_template_video_view);
  }
}
