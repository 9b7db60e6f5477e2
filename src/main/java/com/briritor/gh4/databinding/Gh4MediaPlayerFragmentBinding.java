/*
 * Holds the views of the media player fragment layout and its two bindable models, a MainModel and
 * a PlayerModel. The views are the player view, a seek bar, play and return buttons, a loading
 * image and the title and time labels. The getters return the protected model fields. The setters
 * are abstract, so the subclass decides what a new model changes. The inflate and bind overloads
 * reach ViewDataBinding with gh4_media_player_fragment, and the versions without a component pass
 * the default one.
 */
package com.briritor.gh4.databinding;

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

import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.gh4.view.media.model.PlayerModel;
import com.briritor.player.PlayerView;

public abstract class Gh4MediaPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageButton playButton;

  /**
   * PlayerView from com.briritor.player. This binding only exposes it and does not configure it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageButton returnButton;

  /**
   * Exposed only, with no listener set by this binding.
   */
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
   * Protected so the subclass setter can write it. It stays null until a model is set.
   */
  @Bindable
  protected MainModel mMainModel;

  /**
   * Typed as PlayerModel here and bound under the variable name selfModel.
   */
  @Bindable
  protected PlayerModel mSelfModel;

  /**
   * Parameters must stay in the order the subclass passes its slots. timeLabel and titleLabel
   * share a type, so swapping them would compile but wire the wrong label.
   */
  protected Gh4MediaPlayerFragmentBinding(Object _bindingComponent, View _root,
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

  /**
   * Abstract, so the implementation decides whether a new model invalidates anything.
   */
  public abstract void setMainModel(@Nullable MainModel mainModel);

  @Nullable
  public MainModel getMainModel() {
    return mMainModel;
  }

  /**
   * The PlayerModel counterpart, implemented by the subclass in the same way.
   */
  public abstract void setSelfModel(@Nullable PlayerModel selfModel);

  @Nullable
  public PlayerModel getSelfModel() {
    // Returns the last stored model, or null if none was set.
    return mSelfModel;
  }

  @NonNull
  public static Gh4MediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component and delegates to the deprecated overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. Otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<Gh4MediaPlayerFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static Gh4MediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Gh4MediaPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view stays detached.
    return ViewDataBinding.<Gh4MediaPlayerFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_player_fragment, null, false, component);
  }

  public static Gh4MediaPlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Gh4MediaPlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view built from gh4_media_player_fragment.
    return (Gh4MediaPlayerFragmentBinding)bind(component, view, R.layout.gh4_media_player_fragment);
  }
}
