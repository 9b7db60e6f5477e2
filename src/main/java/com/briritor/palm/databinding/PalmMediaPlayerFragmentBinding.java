/*
 * Exposes typed references to the ten named views of the palm_media_player_fragment layout,
 * including the PlayerView, the seek bar and the play button, and holds two bindable models, a
 * MainModel and a PlayerModel. The concrete subclass looks the views up and passes them into the
 * constructor. Callers set the models through the abstract setters or through setVariable. The
 * inflate and bind overloads without a component delegate to the ones with one, using
 * DataBindingUtil's default component, and each resolves the layout by id before casting to this
 * type.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.palm.view.media.model.PlayerModel;
import com.briritor.player.PlayerView;

public abstract class PalmMediaPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleView;

  /**
   * Stored by the subclass setter and returned unchanged by getMainModel; it is null until set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Held under the variable name selfModel and returned by getSelfModel; it is null until set.
   */
  @Bindable
  protected PlayerModel mSelfModel;

  /**
   * The parameters are in alphabetical order, and the subclass must pass its views in exactly this
   * order because each one is assigned to a field of a fixed type.
   */
  protected PalmMediaPlayerFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, ConstraintLayout buttonsContainer, ImageView loadingView,
      ImageButton playButton, PlayerView playerView, ImageButton returnButton, SeekBar seekBar,
      View splitLine, TextView timeLabel, TextView titleLabel, ConstraintLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonsContainer = buttonsContainer;
    this.loadingView = loadingView;
    this.playButton = playButton;
    this.playerView = playerView;
    this.returnButton = returnButton;
    this.seekBar = seekBar;
    this.splitLine = splitLine;
    this.timeLabel = timeLabel;
    this.titleLabel = titleLabel;
    this.titleView = titleView;
  }

  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * Takes the PlayerModel; setVariable with the selfModel id routes here.
   */
  public abstract void setSelfModel(@Nullable PlayerModel selfModel);

  @Nullable
  public PlayerModel getSelfModel() {
    return mSelfModel;
  }

  @NonNull
  public static PalmMediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)} for {@link
   * DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the tree to root at once; false uses root only to create the new root
    // view's layout parameters.
    return (PalmMediaPlayerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_media_player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PalmMediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, Object)} for {@link DataBindingComponent}
   */
  @NonNull
  @Deprecated
  public static PalmMediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root view gets no parent-derived layout parameters until the caller
    // adds it to a container.
    return (PalmMediaPlayerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_media_player_fragment, null, false, component);
  }

  public static PalmMediaPlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View, Object)} for {@link DataBindingComponent}
   */
  @Deprecated
  public static PalmMediaPlayerFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view is matched against this layout id, so it should be the root of an inflated
    // palm_media_player_fragment tree.
    return (PalmMediaPlayerFragmentBinding)bind(component, view, R.layout.palm_media_player_fragment);
  }
}
