/*
 * Typed holder for the date header layout, exposing its date label and its select button. The
 * select button is typed as an ImageView, not an ImageButton. The inflate and bind methods resolve
 * R.layout.palm_media_grouped_header_view through ViewDataBinding, which builds the concrete
 * subclass and hands it the located views.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmMediaGroupedHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final ImageView selectButton;

  /**
   * Takes the views in the order the subclass passes them: date label first, select button second.
   */
  protected PalmMediaGroupedHeaderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateLabel, ImageView selectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
    this.selectButton = selectButton;
  }

  /**
   * With attachToRoot false, root only supplies layout params for the top view and the caller
   * attaches it.
   */
  @NonNull
  public static PalmMediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmMediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmMediaGroupedHeaderViewBinding>inflateInternal(inflater, R.layout.palm_media_grouped_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmMediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Root-less inflate with the default component; the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmMediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PalmMediaGroupedHeaderViewBinding>inflateInternal(inflater, R.layout.palm_media_grouped_header_view, null, false, component);
  }

  /**
   * The view must be the root of palm_media_grouped_header_view.
   */
  public static PalmMediaGroupedHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmMediaGroupedHeaderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PalmMediaGroupedHeaderViewBinding)bind(component, view, R.layout.palm_media_grouped_header_view);
  }
}
