/*
 * Declares the typed binding for the player window layout. It holds the player and mask views as
 * final fields and two model slots whose setters the subclass supplies. The inflate and bind
 * overloads all end in the library's inflateInternal or bind with
 * R.layout.palm_home_window_player_fragment. Those without a component pass DataBindingUtil's
 * default component.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.window.PlayerModel;
import com.briritor.player.PlayerView;

/**
 * Base type for the player window layout: the player view and mask view, plus two model
 * variables.
 */
public abstract class PalmHomeWindowPlayerFragmentBinding extends ViewDataBinding {

    public final ImageView maskView;
    public final PlayerView playerView;

    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected PlayerModel mSelfModel;
    protected PalmHomeWindowPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView maskView
        , PlayerView playerView
        ) {
        // The two views are assigned once here, and the fields are final, so they cannot be
        // swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.maskView = maskView;
        this.playerView = playerView;
    }
    /**
     * Implemented in the subclass. getMainModel returns whatever was last set, or null before any
     * call.
     */
    public abstract void setMainModel(@Nullable MainModel MainModel);

        @Nullable
        public MainModel getMainModel() {
            return mMainModel;
        }
    /**
     * Same contract as setMainModel, for the player model.
     */
    public abstract void setSelfModel(@Nullable PlayerModel SelfModel);

        @Nullable
        public PlayerModel getSelfModel() {
            return mSelfModel;
        }

    @NonNull
    public static PalmHomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root view gets no container layout
        // parameters.
        return ViewDataBinding.<PalmHomeWindowPlayerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_player_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static PalmHomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The view is added to root only when attachToRoot is true. Otherwise a non-null root just
        // supplies layout parameters.
        return ViewDataBinding.<PalmHomeWindowPlayerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_player_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PalmHomeWindowPlayerFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPlayerFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes view was inflated from palm_home_window_player_fragment; a view from
        // another layout does not yield this type.
        return (PalmHomeWindowPlayerFragmentBinding)bind(bindingComponent, view, R.layout.palm_home_window_player_fragment);
    }

}
