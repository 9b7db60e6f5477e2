/*
 * Typed view holder for the settings web-view screen layout. It exposes that layout's included
 * loading view, included top bar and WebView as final fields. Its static factories either inflate
 * the layout or attach to an already inflated root, and every path ends in the data-binding
 * library with the layout id fixed; the concrete subclass fills the fields through the protected
 * constructor.
 */
package com.briritor.host.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.host.palm.R;

public abstract class HostPalmSettingWebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final HostPalmLoadingViewBinding loadingView;

  @NonNull
  public final HostPalmSettingTopBinding topContainer;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the three views arrive
   * already located by the subclass and are stored once, never reassigned.
   */
  protected HostPalmSettingWebViewActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HostPalmLoadingViewBinding loadingView,
      HostPalmSettingTopBinding topContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingView = loadingView;
    this.topContainer = topContainer;
    this.webView = webView;
  }

  @NonNull
  public static HostPalmSettingWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers without a custom binding component only need this
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HostPalmSettingWebViewActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_web_view_activity, root, attachToRoot, component);
  }

  @NonNull
  public static HostPalmSettingWebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HostPalmSettingWebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root comes back unattached and without
    // parent layout params.
    return ViewDataBinding.<HostPalmSettingWebViewActivityBinding>inflateInternal(inflater, R.layout.host_palm_setting_web_view_activity, null, false, component);
  }

  public static HostPalmSettingWebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HostPalmSettingWebViewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root inflated from this layout; the library picks the binding by layout
    // id, and this cast relies on that match.
    return (HostPalmSettingWebViewActivityBinding)bind(component, view, R.layout.host_palm_setting_web_view_activity);
  }
}
