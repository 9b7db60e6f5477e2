/*
 * Declares the typed view handles and model variables for the gh4_home_bottom_fragment layout,
 * plus static factories that either inflate that layout or wrap a view already inflated from it.
 * Each factory ends in the data binding library, which creates the generated subclass. That
 * subclass's constructor fills the final view fields. The two @Bindable model fields are read
 * through the getters here but written only by the subclass setters, so callers go through
 * setMainModel and setSelfModel.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.BottomModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.view.ScaleValueView;
import com.briritor.gh4.view.home.view.ValuePickerView;
import com.briritor.support.widget.TextButton;

public abstract class Gh4HomeBottomFragmentBinding extends ViewDataBinding {
  /**
   * Public final view references are assigned once in the constructor and are non-null once the
   * binding exists.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextButton evButton;

  @NonNull
  public final TextButton isoButton;

  @NonNull
  public final ScaleValueView scaleValueView;

  @NonNull
  public final TextButton shutterButton;

  @NonNull
  public final FrameLayout valuePickerContainer;

  @NonNull
  public final ValuePickerView valuePickerView;

  @NonNull
  public final TextButton wbButton;

  @Bindable
  protected MainModel mMainModel;

  @Bindable
  protected BottomModel mSelfModel;

  protected Gh4HomeBottomFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttonContainer, TextButton evButton, TextButton isoButton,
      ScaleValueView scaleValueView, TextButton shutterButton, FrameLayout valuePickerContainer,
      ValuePickerView valuePickerView, TextButton wbButton) {
    // The local field count tells the base class how many observable fields it must track. The
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.evButton = evButton;
    this.isoButton = isoButton;
    this.scaleValueView = scaleValueView;
    this.shutterButton = shutterButton;
    this.valuePickerContainer = valuePickerContainer;
    this.valuePickerView = valuePickerView;
    this.wbButton = wbButton;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  public abstract void setSelfModel(@Nullable BottomModel selfModel);

  @Nullable
  public BottomModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static Gh4HomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component from DataBindingUtil, which is null unless one
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<Gh4HomeBottomFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_bottom_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4HomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4HomeBottomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root is detached and has no
    // layout params from a parent.
    return ViewDataBinding.<Gh4HomeBottomFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_bottom_fragment, null, false, component);
  }

  public static Gh4HomeBottomFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4HomeBottomFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated class to build for this view.
    return (Gh4HomeBottomFragmentBinding)bind(component, view, R.layout.gh4_home_bottom_fragment);
  }
}
