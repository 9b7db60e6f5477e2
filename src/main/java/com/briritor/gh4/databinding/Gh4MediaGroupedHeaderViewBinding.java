/*
 * Binding base for the grouped media header layout, holding a date label and a select button. Its
 * inflate and bind factories over gh4_media_grouped_header_view return the concrete subclass, and
 * it declares no model variables.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4MediaGroupedHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final ImageView selectButton;

  /**
   * Receives dateLabel and selectButton already cast by the subclass, and forwards
   * _localFieldCount unchanged to ViewDataBinding.
   */
  protected Gh4MediaGroupedHeaderViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dateLabel, ImageView selectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLabel = dateLabel;
    this.selectButton = selectButton;
  }

  /**
   * Uses the default component. attachToRoot decides whether the header is added to root or
   * whether root only supplies layout params.
   */
  @NonNull
  public static Gh4MediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; inflateInternal returns the binding
   * class registered for gh4_media_grouped_header_view.
   */
  @NonNull
  @Deprecated
  public static Gh4MediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaGroupedHeaderViewBinding>inflateInternal(inflater, R.layout.gh4_media_grouped_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4MediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaGroupedHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaGroupedHeaderViewBinding>inflateInternal(inflater, R.layout.gh4_media_grouped_header_view, null, false, component);
  }

  /**
   * Precondition: the view must come from the gh4_media_grouped_header_view layout, because the
   * overload below casts the result to this type.
   */
  @NonNull
  public static Gh4MediaGroupedHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaGroupedHeaderViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (Gh4MediaGroupedHeaderViewBinding)bind(component, view, R.layout.gh4_media_grouped_header_view);
  }
}
