/*
 * Holds the parameter picker and its frame container from
 * gh4_home_fast_video_slow_motion_fragment, together with a main model and a fast-mode model. The
 * constructor receives both views and keeps them in final fields. Both models start null and
 * change only through the abstract setters, which the subclass implements by plain assignment. The
 * static inflate and bind overloads build an instance for this layout id, using DataBindingUtil's
 * default component when none is given.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_home_fast_video_slow_motion_fragment: the slow-motion speed picker in its sized container.
 */
public abstract class Gh4HomeFastVideoSlowMotionFragmentBinding extends ViewDataBinding {
    /**
     * Final and assigned once in the constructor.
     */
    @NonNull
    public final com.briritor.gh4.view.home.view.ParamPickerView paramPickerView;
    @NonNull
    public final android.widget.FrameLayout videoSlowContainer;

    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;

    /**
     * Likewise null until setSelfModel stores a value.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.popup.fast.FastModel mSelfModel;

    /**
     * The subclass passes 0 local fields, so no observable model is watched for changes.
     */
    protected Gh4HomeFastVideoSlowMotionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.gh4.view.home.view.ParamPickerView paramPickerView
        , android.widget.FrameLayout videoSlowContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paramPickerView = paramPickerView;
        this.videoSlowContainer = videoSlowContainer;
    }

    /**
     * The subclass only stores the reference, so the views do not change on this call.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);

    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }

    /**
     * Takes a FastModel. A model of another type passed through setVariable fails at the cast
     * there.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.fast.FastModel selfModel);

    @Nullable
    public com.briritor.gh4.view.home.model.popup.fast.FastModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Builds the binding for this layout id and casts it to this type.
        return ViewDataBinding.<Gh4HomeFastVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_slow_motion_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4HomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attaching, the root's layout params are not applied, so the
        // caller must add the view to a container.
        return ViewDataBinding.<Gh4HomeFastVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_slow_motion_fragment, null, false, component);
    }

    public static Gh4HomeFastVideoSlowMotionFragmentBinding bind(@NonNull View view) {
        // Attaches to a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeFastVideoSlowMotionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from gh4_home_fast_video_slow_motion_fragment.
        return (Gh4HomeFastVideoSlowMotionFragmentBinding)bind(component, view, R.layout.gh4_home_fast_video_slow_motion_fragment);
    }
}
