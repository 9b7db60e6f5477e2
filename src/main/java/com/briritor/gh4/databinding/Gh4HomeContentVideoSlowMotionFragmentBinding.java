/*
 * Declares the binding for the slow-motion video content layout, exposing two TextViews,
 * actualTimeLabel and pastTimeLabel, and holding a MainModel and a VideoSlowMotionModel.
 * Subclasses implement the model setters, and the getters return whatever was stored. The inflate
 * and bind factories resolve the gh4_home_content_video_slow_motion_fragment layout through
 * ViewDataBinding. The overloads without a component pass DataBindingUtil's default component to
 * the deprecated ones that take it explicitly.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.VideoSlowMotionModel;

public abstract class Gh4HomeContentVideoSlowMotionFragmentBinding extends ViewDataBinding {
    /**
     * Both labels are set once by the constructor and cannot be reassigned afterwards.
     */
    @NonNull
    public final TextView actualTimeLabel;

    @NonNull
    public final TextView pastTimeLabel;

    /**
     * Protected so the subclass setters can write it; null until set.
     */
    @Bindable
    protected MainModel mMainModel;

    @Bindable
    protected VideoSlowMotionModel mSelfModel;

    /**
     * Both labels are TextViews, so a subclass that swaps the two arguments compiles but binds
     * each name to the other view; the order here is actualTimeLabel first, then pastTimeLabel.
     */
    protected Gh4HomeContentVideoSlowMotionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actualTimeLabel
        , TextView pastTimeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actualTimeLabel = actualTimeLabel;
        this.pastTimeLabel = pastTimeLabel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    /**
     * Returns the last stored MainModel or null; no binding work is done.
     */
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable VideoSlowMotionModel selfModel);
    @Nullable
    public VideoSlowMotionModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoSlowMotionFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_slow_motion_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoSlowMotionFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_slow_motion_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeContentVideoSlowMotionFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoSlowMotionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeContentVideoSlowMotionFragmentBinding)bind(component, view, com.briritor.gh4.R.layout.gh4_home_content_video_slow_motion_fragment);
    }

}
