/*
 * Abstract data-binding base for the home content layout, shaped like the container base but with
 * a ContentModel as its own model. It exposes the layout's FrameLayout as contentContainer and
 * keeps the ContentModel and MainModel in bindable fields that a subclass sets. Every inflate and
 * bind factory ends in ViewDataBinding with R.layout.gh4_home_content_fragment, and the
 * component-free overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.ContentModel;
import com.briritor.gh4.view.home.model.MainModel;

public abstract class Gh4HomeContentFragmentBinding extends ViewDataBinding {
  /**
   * Set once from the subclass's mapped view and never reassigned.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @Bindable
  protected ContentModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  protected Gh4HomeContentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
  }

  /**
   * The implementation stores the value; getSelfModel returns the last one stored, or null before
   * any call.
   */
  public abstract void setSelfModel(@Nullable ContentModel selfModel);

  @Nullable
  public ContentModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated tree to root, as
    // LayoutInflater.inflate does.
    return ViewDataBinding.<Gh4HomeContentFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view gets no parent layout params.
    return ViewDataBinding.<Gh4HomeContentFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_fragment, null, false, component);
  }

  public static Gh4HomeContentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeContentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id picks the binding class to
    // build.
    return (Gh4HomeContentFragmentBinding)bind(component, view, R.layout.gh4_home_content_fragment);
  }
}
