/*
 * Binding for the player_player_view layout, exposing its GridView and SurfaceView as final fields
 * so PlayerView reaches them without lookups. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The overloads without a component argument
 * pass DataBindingUtil's default component. bind wraps a view already inflated from this layout.
 */
package com.briritor.player.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.player.R;
import com.briritor.support.view.GridView;

@SuppressWarnings("unchecked")
public abstract class PlayerPlayerViewBinding extends ViewDataBinding {
  @NonNull
  public final GridView gridView;

  @NonNull
  public final SurfaceView surfaceView;

  protected PlayerPlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gridView, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static PlayerPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true, as PlayerView passes it, adds the inflated views directly to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayerPlayerViewBinding>inflateInternal(inflater, R.layout.player_player_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // itself.
    return ViewDataBinding.<PlayerPlayerViewBinding>inflateInternal(inflater, R.layout.player_player_view, null, false, component);
  }

  public static PlayerPlayerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerPlayerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because bind is asked for this layout id.
    return (PlayerPlayerViewBinding)bind(component, view, R.layout.player_player_view);
  }
}
