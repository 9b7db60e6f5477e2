/*
 * Holds typed handles for a language-list row, an arrow image and a text label, with static
 * inflate and bind entry points tied to R.layout.host_palm_setting_language_item. No bindable
 * variables are declared, so any row content has to be set through the public fields.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public abstract class HostPalmSettingLanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView itemLabel;

  /**
   * Stores the two views that a concrete subclass hands over after mapping the row's view tree.
   */
  protected HostPalmSettingLanguageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrowView, TextView itemLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.itemLabel = itemLabel;
  }

  @NonNull
  public static HostPalmSettingLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets a row be inflated against a parent; passing false for attachToRoot applies the parent's
    // layout params without adding the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingLanguageItemBinding>inflateInternal(inflater, R.layout.host_palm_setting_language_item, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached row that has no layout params from a parent.
    return ViewDataBinding.<HostPalmSettingLanguageItemBinding>inflateInternal(inflater, R.layout.host_palm_setting_language_item, null, false, component);
  }

  public static HostPalmSettingLanguageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingLanguageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Recovers the binding from a row view already inflated from this layout, cast to this type.
    return (HostPalmSettingLanguageItemBinding)bind(component, view, R.layout.host_palm_setting_language_item);
  }
}
