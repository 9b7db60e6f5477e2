/*
 * Declares the handles for the template photo item layout: an image view from the Fresco drawee
 * library, a select button and two text labels, plus the static ways to obtain a binding for it.
 * The inflate and bind overloads without a component use the default component and pass through to
 * the deprecated overloads, which name the fixed layout resource. The class declares no model
 * fields or setters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmStoryTemplatePhotoViewBinding extends ViewDataBinding {
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView draweeView;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * Receives the views the subclass resolved from its slot array; each field is set once here and
   * never reassigned.
   */
  protected PalmStoryTemplatePhotoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView draweeView, Button selectButton,
      TextView subTitleLabel, TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.draweeView = draweeView;
    this.selectButton = selectButton;
    this.subTitleLabel = subTitleLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public static PalmStoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and is attached to only when attachToRoot is true.
    return ViewDataBinding.<PalmStoryTemplatePhotoViewBinding>inflateInternal(inflater, R.layout.palm_story_template_photo_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmStoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a tree with no parent, unattached.
    return ViewDataBinding.<PalmStoryTemplatePhotoViewBinding>inflateInternal(inflater, R.layout.palm_story_template_photo_view, null, false, component);
  }

  public static PalmStoryTemplatePhotoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmStoryTemplatePhotoViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from palm_story_template_photo_view.
    return (PalmStoryTemplatePhotoViewBinding)bind(component, view, R.layout.palm_story_template_photo_view);
  }
}
