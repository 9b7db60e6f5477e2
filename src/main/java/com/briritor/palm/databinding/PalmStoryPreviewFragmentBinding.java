/*
 * Declares the binding for the preview fragment layout. It exposes a GLSurfaceView, a SeekBar, a
 * time label, play, return and save controls, an image view and a loading view. It also declares
 * two variables: a PreviewModel as selfModel and a MainModel as mainModel. The setters are
 * abstract, and each getter returns whatever the concrete subclass last stored, or null. Instances
 * come from inflating the layout or from binding an existing root. The overloads without a
 * component use DataBindingUtil's default and forward to the deprecated overloads that call the
 * library.
 */
package com.briritor.palm.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.story.model.MainModel;
import com.briritor.palm.view.story.model.PreviewModel;

/**
 * Binding for palm_story_preview_fragment. The eight view references are set once in the
 * constructor and never change. selfModel here is a PreviewModel, unlike the BuilderModel used by
 * the builder fragment.
 */
public abstract class PalmStoryPreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final GLSurfaceView surfaceView;

  @NonNull
  public final TextView timeLabel;

  /**
   * The Bindable annotation produces the BR.selfModel id, so both variables can be set by id as
   * well as through their setters.
   */
  @Bindable
  protected PreviewModel mSelfModel;

  /**
   * This field also backs a Bindable id, BR.mainModel, and is null until it is set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Each argument is assigned to the field of the same name, so a subclass must pass the views in
   * exactly this parameter order.
   */
  protected PalmStoryPreviewFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, LinearLayout loadingView, ImageButton playButton,
      ImageButton returnButton, Button saveButton, SeekBar seekBar, GLSurfaceView surfaceView,
      TextView timeLabel) {
    // The local field count goes to the superclass and sets how many observable fields the binding
    // can watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.returnButton = returnButton;
    this.saveButton = saveButton;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.timeLabel = timeLabel;
  }

  /**
   * This stores the PreviewModel that the concrete binding uses; the getter returns it later.
   */
  public abstract void setSelfModel(@Nullable PreviewModel selfModel);

  @Nullable
  public PreviewModel getSelfModel() {
    // This returns null until setSelfModel has been called.
    return mSelfModel;
  }

  /**
   * The same MainModel type is held by the main activity binding.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    // This returns null until setMainModel has been called.
    return mMainModel;
  }

  @NonNull
  public static PalmStoryPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout id picks the concrete binding, and the result is cast to this abstract type.
    return ViewDataBinding.<PalmStoryPreviewFragmentBinding>inflateInternal(inflater, R.layout.palm_story_preview_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PalmStoryPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This is the same as the four-argument overload with a null parent and attachToRoot set to
    // false.
    return ViewDataBinding.<PalmStoryPreviewFragmentBinding>inflateInternal(inflater, R.layout.palm_story_preview_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static PalmStoryPreviewFragmentBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated preview layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmStoryPreviewFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of palm_story_preview_fragment.
    return (PalmStoryPreviewFragmentBinding)bind(bindingComponent, view, R.layout.palm_story_preview_fragment);
  }
}
