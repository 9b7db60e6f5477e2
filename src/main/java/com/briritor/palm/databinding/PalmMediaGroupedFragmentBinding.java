/*
 * Declares the typed view holder for the grouped media fragment layout: a final field for each
 * view the binding exposes, plus two bindable model slots. Every static inflate and bind method
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.palm_media_grouped_fragment. Those calls build the concrete subclass, which passes the
 * views it located to this constructor. Callers set the MainModel and GroupedModel through the
 * abstract setters, which the subclass implements, and read them back through the getters.
 */
package com.briritor.palm.databinding;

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

import com.briritor.palm.R;
import com.briritor.palm.view.media.model.GroupedModel;
import com.briritor.palm.view.media.model.MainModel;

public abstract class PalmMediaGroupedFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton downloadButton;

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
  public final TextView typeVideoTimelapseNormalLabel;

  /**
   * Holds the MainModel last given to setMainModel, so getMainModel can return it without the
   * subclass; null until one is set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Holds the GroupedModel last given to setSelfModel; null until one is set.
   */
  @Bindable
  protected GroupedModel mSelfModel;

  /**
   * Receives each view already found by the subclass and assigns it to the field of the same name.
   * The argument order must match the subclass's call, because several parameters share a type and
   * a swap would compile. For example, the four selectTypeSplitLine views are all plain View.
   */
  protected PalmMediaGroupedFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout buttonsContainer, ImageButton deleteButton,
      ImageButton downloadButton, TextView downloadCountLabel, ProgressBar downloadProgressBar,
      View downloadProgressSplitLine, ConstraintLayout downloadProgressView,
      TextView downloadSpeedLabel, ImageButton downloadStopButton, TextView itemsEmptyLabel,
      RecyclerView itemsView, ImageView loadingView, ImageButton returnButton,
      ImageButton selectButton, TextView selectCountLabel, TextView selectTypeLabel,
      View selectTypeSplitLine1, View selectTypeSplitLine2, View selectTypeSplitLine3,
      View selectTypeSplitLine4, ConstraintLayout selectTypeView, View splitLine,
      ConstraintLayout titleView, TextView typeAllLabel, TextView typeCollectedLabel,
      TextView typeEmptyLabel, TextView typePhotoNormalLabel, TextView typePhotoPanoramaLabel,
      TextView typeVideoNormalLabel, TextView typeVideoSlowMotionLabel,
      TextView typeVideoTimelapseNormalLabel) {
    // _localFieldCount tells the base class how many observable fields to track; the subclass
    // passes 0.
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
    this.typeVideoTimelapseNormalLabel = typeVideoTimelapseNormalLabel;
  }

  /**
   * Implemented by the subclass, where the call only stores the reference.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  /**
   * Returns whatever was last stored, or null when no model has been set.
   */
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Implemented by the subclass, where the call only stores the reference.
   */
  public abstract void setSelfModel(@Nullable GroupedModel selfModel);

  public GroupedModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses the default component from DataBindingUtil. When attachToRoot is true the inflated view
   * is added to root; root also supplies the layout params for the layout's top view.
   */
  @NonNull
  public static PalmMediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller supply its own binding component. The other root-taking overload delegates here,
   * so both reach inflateInternal with the same layout id.
   */
  @NonNull
  @Deprecated
  public static PalmMediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PalmMediaGroupedFragmentBinding>inflateInternal(inflater, R.layout.palm_media_grouped_fragment, root, attachToRoot, component);
  }

  /**
   * Root-less inflate: the view is not attached anywhere, so the caller must add binding.getRoot()
   * to a parent itself.
   */
  @NonNull
  public static PalmMediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PalmMediaGroupedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null root and false, so no parent layout params are applied to the layout's top view.
    return ViewDataBinding.<PalmMediaGroupedFragmentBinding>inflateInternal(inflater, R.layout.palm_media_grouped_fragment, null, false, component);
  }

  /**
   * Wraps a view that was already inflated; the view must be the root of
   * palm_media_grouped_fragment.
   */
  public static PalmMediaGroupedFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PalmMediaGroupedFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because the layout id passed here resolves to this binding type.
    return (PalmMediaGroupedFragmentBinding)bind(component, view, R.layout.palm_media_grouped_fragment);
  }
}
