/*
 * Exposes typed references to every view of the palm_media_paged_fragment layout, together with
 * two bindable models, a MainModel and a PagedModel, and supplies static factories that inflate
 * that layout or bind to an existing root. Construction is left to the concrete subclass, which
 * looks up the views and passes them in. Callers then set the models either through the abstract
 * setters or through setVariable by variable id. The overloads that take no component delegate to
 * the ones that do, supplying DataBindingUtil's default component, and each resolves the layout by
 * its id before casting the result to this type.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.briritor.palm.R;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.palm.view.media.model.PagedModel;

public abstract class PalmMediaPagedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ImageButton collectedButton;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateValueLabel;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton detailButton;

  @NonNull
  public final ConstraintLayout detailView;

  @NonNull
  public final LinearLayout downloadButton;

  @NonNull
  public final TextView downloadLabel;

  @NonNull
  public final ImageView downloadView;

  @NonNull
  public final ImageButton groupedButton;

  @NonNull
  public final TextView itemsEmptyLabel;

  @NonNull
  public final ViewPager2 itemsView;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView sizeValueLabel;

  @NonNull
  public final View splitLine;

  @NonNull
  public final ProgressBar stitchProgressBar;

  @NonNull
  public final TextView stitchProgressLabel;

  @NonNull
  public final ConstraintLayout stitchProgressView;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView timeValueLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView typeEmptyLabel;

  @NonNull
  public final ImageView typeView;

  /**
   * Stored by the subclass setter and returned as is by getMainModel; it is null until a caller
   * sets it.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Held under the variable name selfModel and returned by getSelfModel; it is null until set.
   */
  @Bindable
  protected PagedModel mSelfModel;

  /**
   * The parameters are in alphabetical order of view name. The subclass must pass its views in
   * exactly this order, because each position is assigned to a field of a fixed type.
   */
  protected PalmMediaPagedFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ConstraintLayout buttonsContainer, ImageButton collectedButton,
      TextView dateLabel, TextView dateValueLabel, ImageButton deleteButton,
      ImageButton detailButton, ConstraintLayout detailView, LinearLayout downloadButton,
      TextView downloadLabel, ImageView downloadView, ImageButton groupedButton,
      TextView itemsEmptyLabel, ViewPager2 itemsView, ImageView loadingView,
      ImageButton returnButton, TextView sizeLabel, TextView sizeValueLabel, View splitLine,
      ProgressBar stitchProgressBar, TextView stitchProgressLabel,
      ConstraintLayout stitchProgressView, TextView timeLabel, TextView timeValueLabel,
      TextView titleLabel, ConstraintLayout titleView, TextView typeEmptyLabel,
      ImageView typeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.collectedButton = collectedButton;
    this.dateLabel = dateLabel;
    this.dateValueLabel = dateValueLabel;
    this.deleteButton = deleteButton;
    this.detailButton = detailButton;
    this.detailView = detailView;
    this.downloadButton = downloadButton;
    this.downloadLabel = downloadLabel;
    this.downloadView = downloadView;
    this.groupedButton = groupedButton;
    this.itemsEmptyLabel = itemsEmptyLabel;
    this.itemsView = itemsView;
    this.loadingView = loadingView;
    this.returnButton = returnButton;
    this.sizeLabel = sizeLabel;
    this.sizeValueLabel = sizeValueLabel;
    this.splitLine = splitLine;
    this.stitchProgressBar = stitchProgressBar;
    this.stitchProgressLabel = stitchProgressLabel;
    this.stitchProgressView = stitchProgressView;
    this.timeLabel = timeLabel;
    this.timeValueLabel = timeValueLabel;
    this.titleLabel = titleLabel;
    this.titleView = titleView;
    this.typeEmptyLabel = typeEmptyLabel;
    this.typeView = typeView;
  }

  /**
   * The concrete binding implements this and decides whether assigning the model also requests a
   * rebind.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Takes the PagedModel for this screen; setVariable with the selfModel id reaches the same
   * implementation.
   */
  public abstract void setSelfModel(@Nullable PagedModel selfModel);

  @Nullable
  public PagedModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static PalmMediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)} for {@link
   * DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root at once; with false, root only
    // supplies layout parameters for the new root view.
    return (PalmMediaPagedFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_media_paged_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmMediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, Object)} for {@link DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout's root view is created without parent-derived layout
    // parameters; the caller supplies them when adding it to a container.
    return (PalmMediaPagedFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_media_paged_fragment, null, false, component);
  }

  public static PalmMediaPagedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View, Object)} for {@link DataBindingComponent}
   */
  @Deprecated
  public static PalmMediaPagedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is matched against this layout id, so it should be the root of an inflated
    // palm_media_paged_fragment tree rather than any child view.
    return (PalmMediaPagedFragmentBinding)bind(component, view, R.layout.palm_media_paged_fragment);
  }
}
