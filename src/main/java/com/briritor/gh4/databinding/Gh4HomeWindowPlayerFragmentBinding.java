/*
 * Gives typed access to the player window layout: a FaceRectView, an ImageView mask, a
 * MeteringAndEVView and a PlayerView, stored as public final fields. It also holds two @Bindable
 * model fields, a MainModel and a PlayerModel, with public getters and setters implemented in the
 * subclass. Each inflate and bind overload without a component uses DataBindingUtil's default
 * component and ends at R.layout.gh4_home_window_player_fragment. Callers reach the views straight
 * through the fields; the binding does not wrap them.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.window.PlayerModel;
import com.briritor.gh4.view.home.view.FaceRectView;
import com.briritor.gh4.view.home.view.MeteringAndEVView;
import com.briritor.player.PlayerView;

public abstract class Gh4HomeWindowPlayerFragmentBinding extends ViewDataBinding {

    /**
     * These four fields are set once in the constructor, in parameter order, and cannot be
     * reassigned afterwards.
     */
    public final FaceRectView faceRectView;
    public final ImageView maskView;
    public final MeteringAndEVView meteringAndEvView;
    public final PlayerView playerView;

    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected PlayerModel mSelfModel;
    /**
     * The views arrive already cast by the subclass, which reads them from its bindings array by
     * slot.
     */
    protected Gh4HomeWindowPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FaceRectView faceRectView
        , ImageView maskView
        , MeteringAndEVView meteringAndEvView
        , PlayerView playerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.faceRectView = faceRectView;
        this.maskView = maskView;
        this.meteringAndEvView = meteringAndEvView;
        this.playerView = playerView;
    }
    /**
     * Subclasses store the value; null is allowed.
     */
    public abstract void setMainModel(@Nullable MainModel MainModel);

        /**
         * Returns whatever the last setMainModel call stored, or null if none has been made.
         */
        @Nullable
        public MainModel getMainModel() {
            return mMainModel;
        }
    public abstract void setSelfModel(@Nullable PlayerModel SelfModel);

        @Nullable
        public PlayerModel getSelfModel() {
            return mSelfModel;
        }

    @NonNull
    public static Gh4HomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false gives a standalone view that the caller must
        // attach.
        return ViewDataBinding.<Gh4HomeWindowPlayerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_window_player_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static Gh4HomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<Gh4HomeWindowPlayerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_window_player_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Gh4HomeWindowPlayerFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowPlayerFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding type to build for a view that was not inflated
        // through this class.
        return (Gh4HomeWindowPlayerFragmentBinding)bind(bindingComponent, view, R.layout.gh4_home_window_player_fragment);
    }

}
