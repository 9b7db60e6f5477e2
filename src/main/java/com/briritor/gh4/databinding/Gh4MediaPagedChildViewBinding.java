/*
 * Holds the views of one inflated paged child page: a zoomable photo view, a play button and a
 * thumbnail view. It also supplies static factories that inflate this layout or attach to a view
 * already built from it. Each overload without a component passes the default component to its
 * deprecated twin. That twin hands this layout's resource id to ViewDataBinding, which builds the
 * concrete subclass and fills these fields.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.gh4.R;

import me.relex.photodraweeview.PhotoDraweeView;

public abstract class Gh4MediaPagedChildViewBinding extends ViewDataBinding {
  @NonNull
  public final PhotoDraweeView photoView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final SimpleDraweeView thumbView;

  /**
   * The views arrive already located and cast by the subclass. The local field count goes to
   * ViewDataBinding unchanged.
   */
  protected Gh4MediaPagedChildViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhotoDraweeView photoView, ImageButton playButton,
      SimpleDraweeView thumbView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.playButton = playButton;
    this.thumbView = thumbView;
  }

  @NonNull
  public static Gh4MediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null component is allowed here, so the default from DataBindingUtil is taken as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root. A non-null root also supplies the
    // layout parameters of the root element.
    return ViewDataBinding.<Gh4MediaPagedChildViewBinding>inflateInternal(inflater, R.layout.gh4_media_paged_child_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4MediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPagedChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the view stays detached and no parent resolves the root
    // element's layout parameters.
    return ViewDataBinding.<Gh4MediaPagedChildViewBinding>inflateInternal(inflater, R.layout.gh4_media_paged_child_view, null, false, component);
  }

  public static Gh4MediaPagedChildViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4MediaPagedChildViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from gh4_media_paged_child_view.
    return (Gh4MediaPagedChildViewBinding)bind(component, view, R.layout.gh4_media_paged_child_view);
  }
}
