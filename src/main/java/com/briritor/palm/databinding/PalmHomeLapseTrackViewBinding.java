/*
 * Holds the views of the palm_home_lapse_track_view layout (a delete image, a number text and a
 * trail image) together with one VideoTimelapseModel variable. The static inflate overloads build
 * that layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view that was
 * already inflated from the same layout. Both paths use DataBindingUtil's default component when
 * the caller gives none. The concrete subclass implements setLapseModel, and getLapseModel only
 * reads the protected field that setter writes.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.content.VideoTimelapseModel;

public abstract class PalmHomeLapseTrackViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteImageview;

  @NonNull
  public final TextView numberTextview;

  @NonNull
  public final ImageView trailImageview;

  @Bindable
  protected VideoTimelapseModel mLapseModel;

  /**
   * The view references arrive already resolved from the subclass's slot mapping; they are stored
   * in final fields, so they stay the same for the binding's whole life.
   */
  protected PalmHomeLapseTrackViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView deleteImageview, TextView numberTextview, ImageView trailImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImageview = deleteImageview;
    this.numberTextview = numberTextview;
    this.trailImageview = trailImageview;
  }

  public abstract void setLapseModel(@Nullable VideoTimelapseModel lapseModel);

  @Nullable
  public VideoTimelapseModel getLapseModel() {
    return mLapseModel;
  }

  /**
   * Passes the default component to the four-argument form; when attachToRoot is false, root only
   * supplies layout parameters and the caller must add the view itself.
   */
  @NonNull
  public static PalmHomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_lapse_track_view, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the root view gets no layout parameters
   * until the caller places it in a container.
   */
  @NonNull
  public static PalmHomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PalmHomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_lapse_track_view, null, false, component);
  }

  /**
   * The view must have been inflated from palm_home_lapse_track_view, because that layout id is
   * what the base bind uses to choose the binding.
   */
  public static PalmHomeLapseTrackViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PalmHomeLapseTrackViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id above selecting this class's binding for the view.
    return (PalmHomeLapseTrackViewBinding)bind(component, view, R.layout.palm_home_lapse_track_view);
  }
}
