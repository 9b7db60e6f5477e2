/*
 * Abstract binding for the gh4_home_lapse_track_view layout: it holds three child views, two
 * images and a number label, plus a VideoTimelapseModel variable whose setter the subclass
 * supplies. The inflate and bind factories all reach ViewDataBinding with this layout id, taking
 * the default component when the caller passes none.
 */
package com.briritor.gh4.databinding;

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

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.content.VideoTimelapseModel;

public abstract class Gh4HomeLapseTrackViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteImageview;

  @NonNull
  public final TextView numberTextview;

  /**
   * Written only by the subclass's setLapseModel and read back by getLapseModel.
   */
  @Bindable
  protected VideoTimelapseModel mLapseModel;

  @NonNull
  public final ImageView trailImageview;

  /**
   * Stores the views as given; the subclass must pass them in this parameter order.
   */
  protected Gh4HomeLapseTrackViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteImageview, TextView numberTextview, ImageView trailImageview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImageview = deleteImageview;
    this.numberTextview = numberTextview;
    this.trailImageview = trailImageview;
  }

  /**
   * setVariable in the subclass routes the lapseModel id here.
   */
  public abstract void setLapseModel(@Nullable VideoTimelapseModel lapseModel);

  @Nullable
  public VideoTimelapseModel getLapseModel() {
    // Null until a model has been set.
    return mLapseModel;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static Gh4HomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeLapseTrackViewBinding>inflateInternal(inflater, R.layout.gh4_home_lapse_track_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeLapseTrackViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeLapseTrackViewBinding>inflateInternal(inflater, R.layout.gh4_home_lapse_track_view, null, false, component);
  }

  /**
   * The view must come from gh4_home_lapse_track_view for the cast to hold.
   */
  public static Gh4HomeLapseTrackViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeLapseTrackViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (Gh4HomeLapseTrackViewBinding)bind(component, view, R.layout.gh4_home_lapse_track_view);
  }
}
