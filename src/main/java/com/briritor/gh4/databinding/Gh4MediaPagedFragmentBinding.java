/*
 * Holds the views of the paged media fragment layout and its two bindable models, a MainModel and
 * a PagedModel. The views include the item pager, the detail panel labels, the action buttons and
 * the stitch progress bar with its label. The getters read the protected model fields. The setters
 * are abstract, so the subclass decides whether storing a model triggers any rebinding. The
 * inflate and bind overloads forward as in the other bindings: the component-less versions pass
 * the default component to deprecated ones that hand gh4_media_paged_fragment to ViewDataBinding.
 */
package com.briritor.gh4.databinding;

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

import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.gh4.view.media.model.PagedModel;

public abstract class Gh4MediaPagedFragmentBinding extends ViewDataBinding {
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

  /**
   * The pager that shows the paged items. This binding only exposes it and sets no adapter on it.
   */
  @NonNull
  public final ViewPager2 itemsView;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView sizeValueLabel;

  @NonNull
  public final View splitLine;

  /**
   * Paired with stitchProgressLabel and its container stitchProgressView. All three are only
   * exposed here.
   */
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
   * Protected so the subclass setter can write it. It stays null until a model is set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Bound under the variable name selfModel, which setVariable in the subclass matches through
   * BR.selfModel.
   */
  @Bindable
  protected PagedModel mSelfModel;

  /**
   * Parameters must stay in the order the subclass passes its cast array slots. Swapping two
   * TextView arguments would still compile but would wire a field to the wrong label.
   */
  protected Gh4MediaPagedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonsContainer, ImageButton collectedButton,
      TextView dateLabel, TextView dateValueLabel, ImageButton deleteButton,
      ImageButton detailButton, ConstraintLayout detailView, LinearLayout downloadButton,
      TextView downloadLabel, ImageView downloadView, ImageButton groupedButton,
      TextView itemsEmptyLabel, ViewPager2 itemsView, ImageView loadingView, TextView sizeLabel,
      TextView sizeValueLabel, View splitLine, ProgressBar stitchProgressBar,
      TextView stitchProgressLabel, ConstraintLayout stitchProgressView, TextView timeLabel,
      TextView timeValueLabel, TextView titleLabel, ConstraintLayout titleView,
      TextView typeEmptyLabel, ImageView typeView) {
    // ViewDataBinding keeps the component and root. The local field count tells it how many
    // observable fields to track.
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
   * Abstract, so the implementation decides what storing a new model does to pending bindings.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * The PagedModel counterpart of setMainModel, left to the subclass in the same way.
   */
  public abstract void setSelfModel(@Nullable PagedModel selfModel);

  @Nullable
  public PagedModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4MediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component and delegates to the deprecated overload, which does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to resolve the layout parameters of the inflated
    // root element.
    return ViewDataBinding.<Gh4MediaPagedFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_paged_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4MediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPagedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and has no parent-based layout
    // parameters.
    return ViewDataBinding.<Gh4MediaPagedFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_paged_fragment, null, false, component);
  }

  public static Gh4MediaPagedFragmentBinding bind(@NonNull View view) {
    // Delegates with the default component. The deprecated overload below performs the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4MediaPagedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from gh4_media_paged_fragment.
    return (Gh4MediaPagedFragmentBinding)bind(component, view, R.layout.gh4_media_paged_fragment);
  }
}
