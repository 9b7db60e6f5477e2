/*
 * Abstract data-binding base for the story content layout. It exposes the layout's TextView as
 * countDownLabel and uses a PhotoNormalModel as its own bindable model, the same model type as the
 * normal-photo layout, alongside a MainModel. Its inflate and bind factories all use
 * R.layout.gh4_home_content_story_fragment through ViewDataBinding, and the component-free
 * overloads pass DataBindingUtil.getDefaultComponent().
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.PhotoNormalModel;

public abstract class Gh4HomeContentStoryFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass maps, and final after that.
   */
  @NonNull
  public final TextView countDownLabel;

  @Bindable
  protected PhotoNormalModel mSelfModel;

  @Bindable
  protected MainModel mMainModel;

  protected Gh4HomeContentStoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView countDownLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countDownLabel = countDownLabel;
  }

  /**
   * Takes a PhotoNormalModel, so a model of that type can be passed to this layout as well as to
   * the normal-photo one.
   */
  public abstract void setSelfModel(@Nullable PhotoNormalModel selfModel);

  @Nullable
  public PhotoNormalModel getSelfModel() {
    return mSelfModel;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  @NonNull
  public static Gh4HomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, which may be null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new tree is added under root.
    return ViewDataBinding.<Gh4HomeContentStoryFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_story_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return ViewDataBinding.<Gh4HomeContentStoryFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_content_story_fragment, null, false, component);
  }

  public static Gh4HomeContentStoryFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeContentStoryFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from the story layout; the layout id picks the binding class
    // ViewDataBinding builds.
    return (Gh4HomeContentStoryFragmentBinding)bind(component, view, R.layout.gh4_home_content_story_fragment);
  }
}
