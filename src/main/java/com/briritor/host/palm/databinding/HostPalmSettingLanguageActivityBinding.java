/*
 * Exposes the language screen's list view and included top bar, together with inflate and bind
 * entry points tied to R.layout.host_palm_setting_language_activity. The selfModel variable is
 * declared here as a protected field with an abstract setter. The subclass decides how setting it
 * affects binding, and getSelfModel reads back whatever was stored last.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;
import com.briritor.host.palm.views.setting.models.PersonSettingModel;

public abstract class HostPalmSettingLanguageActivityBinding extends ViewDataBinding {
  /**
   * The binding only exposes this list; no binding code here fills it.
   */
  @NonNull
  public final ListView languageListView;

  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  /**
   * Null until setSelfModel is called; the subclass writes it.
   */
  @Bindable
  protected PersonSettingModel mSelfModel;

  protected HostPalmSettingLanguageActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView languageListView, HostPalmSettingTopBinding topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageListView = languageListView;
    this.topContainer = topContainer;
  }

  public abstract void setSelfModel(@Nullable PersonSettingModel selfModel);

  @Nullable
  public PersonSettingModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static HostPalmSettingLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingLanguageActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_language_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingLanguageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingLanguageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root has no layout params taken from a parent.
    return ViewDataBinding.<HostPalmSettingLanguageActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_language_activity, null, false, component);
  }

  public static HostPalmSettingLanguageActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingLanguageActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (HostPalmSettingLanguageActivityBinding)bind(component, view, R.layout.host_palm_setting_language_activity);
  }
}
