/*
 * Declares the handles for the update detail screen layout: a header container, two plain views, a
 * reason label, return and update buttons, a list view and a state icon, plus one bindable update
 * detail model. Callers get an instance through the inflate or bind overloads, which fill in the
 * default component when none is given and pass the fixed layout resource to the data binding
 * library. A subclass resolves the views from the inflated tree and implements the model setter.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.update.model.UpdateDetailModel;

public abstract class PalmUpdateDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headContainer;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line1View;

  @NonNull
  public final View line2View;

  @NonNull
  public final TextView reasonLabel;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final ListView updateListView;

  @NonNull
  public final ImageView updateStateIcon;

  /**
   * Holds whatever setUpdateDetailModel last stored; null before that.
   */
  @Bindable
  protected UpdateDetailModel mUpdateDetailModel;

  /**
   * Each view argument is stored once and never reassigned; _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected PalmUpdateDetailActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout headContainer, View line1View, View line2View,
      TextView reasonLabel, ImageButton returnButton, Button updateButton, ListView updateListView,
      ImageView updateStateIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headContainer = headContainer;
    this.line1View = line1View;
    this.line2View = line2View;
    this.reasonLabel = reasonLabel;
    this.returnButton = returnButton;
    this.updateButton = updateButton;
    this.updateListView = updateListView;
    this.updateStateIcon = updateStateIcon;
  }

  /**
   * Implemented by the subclass; whether setting it refreshes any view depends on that
   * implementation.
   */
  public abstract void setUpdateDetailModel(@Nullable UpdateDetailModel UpdateDetailModel);

  @Nullable
  public UpdateDetailModel getUpdateDetailModel() {
    // Returns the stored field directly, possibly null.
    return mUpdateDetailModel;
  }

  @NonNull
  public static PalmUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and is attached to only when attachToRoot is true.
    return ViewDataBinding.<PalmUpdateDetailActivityBinding>inflateInternal(inflater, R.layout.palm_update_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PalmUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmUpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new tree is unattached and has no parent layout
    // parameters.
    return ViewDataBinding.<PalmUpdateDetailActivityBinding>inflateInternal(inflater, R.layout.palm_update_detail_activity, null, false, component);
  }

  public static PalmUpdateDetailActivityBinding bind(@NonNull View view) {
    // For a view already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmUpdateDetailActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from palm_update_detail_activity.
    return (PalmUpdateDetailActivityBinding)bind(component, view, R.layout.palm_update_detail_activity);
  }
}
