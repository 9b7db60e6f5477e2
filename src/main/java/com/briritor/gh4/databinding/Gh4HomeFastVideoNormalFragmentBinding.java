/*
 * Declares the binding type for the fast-video normal layout. It exposes the layout's resolution
 * container and two text views as final fields, and holds MainModel and FastModel as bindable
 * fields. A subclass supplies those fields through the protected constructor and implements the
 * model setters. The static inflate and bind methods produce bindings for
 * R.layout.gh4_home_fast_video_normal_fragment, with or without an explicit binding component.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;

public abstract class Gh4HomeFastVideoNormalFragmentBinding extends ViewDataBinding {
  /**
   * The view fields are final and non-null; they are set once in the constructor from views the
   * subclass has already located.
   */
  @NonNull
  public final LinearLayout resolutionContainer;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final TextView titleLabel;

  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected FastModel mSelfModel;

  /**
   * Each view argument is stored as given in the matching public field; _localFieldCount goes to
   * ViewDataBinding.
   */
  protected Gh4HomeFastVideoNormalFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout resolutionContainer, TextView subTitleTextView,
      TextView titleLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.resolutionContainer = resolutionContainer;
    this.subTitleTextView = subTitleTextView;
    this.titleLabel = titleLabel;
  }

  /**
   * The subclass implements this and decides whether a new model triggers a rebind.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable FastModel selfModel);

  /**
   * Returns the last FastModel stored, or null if none was set.
   */
  @Nullable
  public FastModel getSelfModel() {
    return mSelfModel;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static Gh4HomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; it accepts an explicit component object and passes all arguments to
   * inflateInternal with this layout's id.
   */
  @NonNull
  @Deprecated
  public static Gh4HomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_normal_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static Gh4HomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeFastVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_normal_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from the fast-video normal layout, using the default component.
   */
  public static Gh4HomeFastVideoNormalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeFastVideoNormalFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (Gh4HomeFastVideoNormalFragmentBinding)bind(component, view, R.layout.gh4_home_fast_video_normal_fragment);
  }
}
