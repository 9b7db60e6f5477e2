/*
 * Gives typed access to the palm_home_rocker_merged_view layout, which has five views. The centre
 * and down views are RockerView and the other three are ImageView. The static inflate and bind
 * overloads all pass this layout id to ViewDataBinding, and the overloads without a component
 * first look up the default one. The concrete subclass locates the views and passes them to the
 * protected constructor.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.view.RockerView;

public abstract class PalmHomeRockerMergedViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor. Like the down view, it is a RockerView, while left, right
   * and up are plain ImageView.
   */
  @NonNull
  public final RockerView centerRockerView;

  @NonNull
  public final RockerView downRockerView;

  @NonNull
  public final ImageView leftRockerView;

  @NonNull
  public final ImageView rightRockerView;

  @NonNull
  public final ImageView upRockerView;

  /**
   * The parameter order (centre, down, left, right, up) is alphabetical, not slot order, so the
   * subclass must pass the matching slot for each position.
   */
  protected PalmHomeRockerMergedViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RockerView centerRockerView, RockerView downRockerView,
      ImageView leftRockerView, ImageView rightRockerView, ImageView upRockerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerRockerView = centerRockerView;
    this.downRockerView = downRockerView;
    this.leftRockerView = leftRockerView;
    this.rightRockerView = rightRockerView;
    this.upRockerView = upRockerView;
  }

  @NonNull
  public static PalmHomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Looks up the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root's layout params. The root view is attached only when attachToRoot is
    // true.
    return ViewDataBinding.<PalmHomeRockerMergedViewBinding>inflateInternal(inflater, R.layout.palm_home_rocker_merged_view, root, attachToRoot, component);
  }

  @NonNull
  public static PalmHomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Looks up the default component and defers to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PalmHomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the caller must attach the returned root itself.
    return ViewDataBinding.<PalmHomeRockerMergedViewBinding>inflateInternal(inflater, R.layout.palm_home_rocker_merged_view, null, false, component);
  }

  public static PalmHomeRockerMergedViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmHomeRockerMergedViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view that is the root of this layout, because the layout id picks the
    // concrete class.
    return (PalmHomeRockerMergedViewBinding)bind(component, view, R.layout.palm_home_rocker_merged_view);
  }
}
