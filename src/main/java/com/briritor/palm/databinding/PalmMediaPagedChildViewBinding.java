/*
 * Holds typed references to the three views of the palm_media_paged_child_view layout and offers
 * static factories that either inflate that layout or attach to a root that is already inflated.
 * Every factory passes the layout id to the ViewDataBinding helpers. The overloads without a
 * component pass DataBindingUtil's default component, so setting one through
 * DataBindingUtil.setDefaultComponent affects them all. The concrete subclass finds the views and
 * fills these fields.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.palm.R;

import me.relex.photodraweeview.PhotoDraweeView;

public abstract class PalmMediaPagedChildViewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoDraweeView photoView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final SimpleDraweeView thumbView;

  /**
   * The views arrive already found in the inflated tree; the local field count tells the base
   * class how many observable fields it may track.
   */
  protected PalmMediaPagedChildViewBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, PhotoDraweeView photoView, ImageButton playButton,
      SimpleDraweeView thumbView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.playButton = playButton;
    this.thumbView = thumbView;
  }

  @NonNull
  public static PalmMediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)} for {@link
   * DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flags follow LayoutInflater: with attachToRoot false, root is used
    // only to create layout parameters for the new root view.
    return (PalmMediaPagedChildViewBinding)inflateInternal(inflater, R.layout.palm_media_paged_child_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmMediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, Object)} for {@link DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view gets no parent-derived layout parameters until
    // the caller adds it to a container with its own.
    return (PalmMediaPagedChildViewBinding)inflateInternal(inflater, R.layout.palm_media_paged_child_view, null, false, component);
  }

  public static PalmMediaPagedChildViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View, Object)} for {@link DataBindingComponent}
   */
  @Deprecated
  public static PalmMediaPagedChildViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is matched against this layout id, so it should be the root of an inflated
    // palm_media_paged_child_view tree rather than one of its children.
    return (PalmMediaPagedChildViewBinding)bind(component, view, R.layout.palm_media_paged_child_view);
  }
}
