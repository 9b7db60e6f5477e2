/*
 * Declares the slow-motion video content binding: it exposes actualTimeLabel and pastTimeLabel,
 * the two bindable models with getters, and static entry points that inflate or bind the
 * palm_home_content_video_slow_motion_fragment layout. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated forms, which call
 * ViewDataBinding with this layout id.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoSlowMotionModel;

public abstract class PalmHomeContentVideoSlowMotionFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView actualTimeLabel;
    @NonNull
    public final TextView pastTimeLabel;
    /**
     * These are assigned by the implementation's setters; each getter returns the last stored
     * value, or null before any set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected VideoSlowMotionModel mSelfModel;
    /**
     * The views arrive in the order of their field names, actualTimeLabel before pastTimeLabel, so
     * the implementation must pass them in that order.
     */
    protected PalmHomeContentVideoSlowMotionFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView actualTimeLabel, TextView pastTimeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actualTimeLabel = actualTimeLabel;
        this.pastTimeLabel = pastTimeLabel;
    }
    public abstract void setSelfModel(@Nullable VideoSlowMotionModel selfModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public VideoSlowMotionModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Reaches the two-argument form below, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PalmHomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // The parent and attachToRoot values go to inflateInternal unchanged, together with this
        // layout id.
        return ViewDataBinding.<PalmHomeContentVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_slow_motion_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_slow_motion_fragment, null, false, component);
    }
    public static PalmHomeContentVideoSlowMotionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentVideoSlowMotionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view against this layout id and casts it to this type.
        return (PalmHomeContentVideoSlowMotionFragmentBinding)bind(component, view, R.layout.palm_home_content_video_slow_motion_fragment);
    }
}
