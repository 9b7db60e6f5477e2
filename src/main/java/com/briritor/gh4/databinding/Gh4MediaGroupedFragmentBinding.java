/*
 * Declares typed handles for the views of the grouped media fragment layout, two model slots, and
 * the static factories that create them. Callers get an instance from inflate, which parses
 * R.layout.gh4_media_grouped_fragment, or from bind, which attaches to a view already inflated
 * from that layout. Both routes return the concrete subclass that the data binding library picks.
 * The constructor fills every view field once and never reassigns it, so a holder can cache these
 * references. The two models live in protected fields that getSelfModel and getMainModel return as
 * they are, and the abstract setters leave writing them to the subclass.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.GroupedModel;
import com.briritor.gh4.view.media.model.MainModel;

/**
 * Base type that every factory below returns, so callers should keep references typed as this
 * class; the subclass supplies setSelfModel, setMainModel and the logic that applies bindings.
 */
public abstract class Gh4MediaGroupedFragmentBinding extends ViewDataBinding {
  /**
   * Plain view handle, with no binding logic attached to it in this package.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton downloadButton;

  /**
   * The subclass restyles this label with its shared font, and does the same for
   * downloadSpeedLabel, itemsEmptyLabel, selectCountLabel, selectTypeLabel and every type*Label
   * field below.
   */
  @NonNull
  public final TextView downloadCountLabel;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final View downloadProgressSplitLine;

  @NonNull
  public final ConstraintLayout downloadProgressView;

  @NonNull
  public final TextView downloadSpeedLabel;

  @NonNull
  public final ImageButton downloadStopButton;

  @NonNull
  public final TextView itemsEmptyLabel;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final ImageButton selectButton;

  @NonNull
  public final TextView selectCountLabel;

  @NonNull
  public final TextView selectTypeLabel;

  /**
   * The four selectTypeSplitLine fields are plain View handles, and no binding step reads or
   * changes them.
   */
  @NonNull
  public final View selectTypeSplitLine1;

  @NonNull
  public final View selectTypeSplitLine2;

  @NonNull
  public final View selectTypeSplitLine3;

  @NonNull
  public final View selectTypeSplitLine4;

  @NonNull
  public final ConstraintLayout selectTypeView;

  @NonNull
  public final View splitLine;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView typeAllLabel;

  @NonNull
  public final TextView typeCollectedLabel;

  @NonNull
  public final TextView typeEmptyLabel;

  @NonNull
  public final TextView typePhotoNormalLabel;

  @NonNull
  public final TextView typePhotoPanoramaLabel;

  @NonNull
  public final TextView typeVideoNormalLabel;

  @NonNull
  public final TextView typeVideoSlowMotionLabel;

  @NonNull
  public final TextView typeVideoStoryLabel;

  @NonNull
  public final TextView typeVideoTimelapseNormalLabel;

  /**
   * Model for the fragment itself; the subclass setter stores it as given, getSelfModel returns it
   * unchanged, and it may be null.
   */
  @Bindable
  protected GroupedModel mSelfModel;

  /**
   * The main activity binding also exposes a MainModel slot; this one stays null until
   * setMainModel is called.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Takes every view already resolved by the subclass and passes _localFieldCount straight to
   * ViewDataBinding. The parameter order must match the order in which the subclass casts its
   * bindings array. Neighbouring parameters of the same type, such as the ImageButtons or the
   * TextViews, would be swapped silently if reordered, because the compiler cannot tell them
   * apart.
   */
  protected Gh4MediaGroupedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonsContainer, ImageButton deleteButton, ImageButton downloadButton,
      TextView downloadCountLabel, ProgressBar downloadProgressBar, View downloadProgressSplitLine,
      ConstraintLayout downloadProgressView, TextView downloadSpeedLabel,
      ImageButton downloadStopButton, TextView itemsEmptyLabel, RecyclerView itemsView,
      ImageView loadingView, ImageButton returnButton, ImageButton selectButton,
      TextView selectCountLabel, TextView selectTypeLabel, View selectTypeSplitLine1,
      View selectTypeSplitLine2, View selectTypeSplitLine3, View selectTypeSplitLine4,
      ConstraintLayout selectTypeView, View splitLine, ConstraintLayout titleView,
      TextView typeAllLabel, TextView typeCollectedLabel, TextView typeEmptyLabel,
      TextView typePhotoNormalLabel, TextView typePhotoPanoramaLabel,
      TextView typeVideoNormalLabel, TextView typeVideoSlowMotionLabel,
      TextView typeVideoStoryLabel, TextView typeVideoTimelapseNormalLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.downloadCountLabel = downloadCountLabel;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadProgressSplitLine = downloadProgressSplitLine;
    this.downloadProgressView = downloadProgressView;
    this.downloadSpeedLabel = downloadSpeedLabel;
    this.downloadStopButton = downloadStopButton;
    this.itemsEmptyLabel = itemsEmptyLabel;
    this.itemsView = itemsView;
    this.loadingView = loadingView;
    this.returnButton = returnButton;
    this.selectButton = selectButton;
    this.selectCountLabel = selectCountLabel;
    this.selectTypeLabel = selectTypeLabel;
    this.selectTypeSplitLine1 = selectTypeSplitLine1;
    this.selectTypeSplitLine2 = selectTypeSplitLine2;
    this.selectTypeSplitLine3 = selectTypeSplitLine3;
    this.selectTypeSplitLine4 = selectTypeSplitLine4;
    this.selectTypeView = selectTypeView;
    this.splitLine = splitLine;
    this.titleView = titleView;
    this.typeAllLabel = typeAllLabel;
    this.typeCollectedLabel = typeCollectedLabel;
    this.typeEmptyLabel = typeEmptyLabel;
    this.typePhotoNormalLabel = typePhotoNormalLabel;
    this.typePhotoPanoramaLabel = typePhotoPanoramaLabel;
    this.typeVideoNormalLabel = typeVideoNormalLabel;
    this.typeVideoSlowMotionLabel = typeVideoSlowMotionLabel;
    this.typeVideoStoryLabel = typeVideoStoryLabel;
    this.typeVideoTimelapseNormalLabel = typeVideoTimelapseNormalLabel;
  }

  /**
   * Abstract so that the subclass decides what a new model triggers; the subclass in this package
   * only stores the reference.
   */
  public abstract void setSelfModel(@Nullable GroupedModel selfModel);

  @Nullable
  public GroupedModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated layout is added to
   * root; with false, root only supplies layout params.
   */
  @NonNull
  public static Gh4MediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component; inflateInternal inflates the
   * layout id and returns the binding class registered for it.
   */
  @NonNull
  @Deprecated
  public static Gh4MediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaGroupedFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_grouped_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container until someone
   * adds it somewhere.
   */
  @NonNull
  public static Gh4MediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4MediaGroupedFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_grouped_fragment, null, false, component);
  }

  /**
   * Precondition: the view must come from the gh4_media_grouped_fragment layout, because the
   * overload below casts the result to this type.
   */
  @NonNull
  public static Gh4MediaGroupedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaGroupedFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (Gh4MediaGroupedFragmentBinding)bind(component, view, R.layout.gh4_media_grouped_fragment);
  }
}
