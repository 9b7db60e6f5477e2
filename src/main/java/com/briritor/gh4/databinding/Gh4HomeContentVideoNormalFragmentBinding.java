/*
 * Declares the binding for the normal video content layout, exposing its pastTimeLabel TextView
 * and holding a MainModel and a VideoNormalModel. Subclasses store the models through the abstract
 * setters, and callers read them back through the getters. The static inflate and bind factories
 * resolve the gh4_home_content_video_normal_fragment layout through ViewDataBinding, and each
 * shorter overload passes the default binding component to the deprecated one that takes a
 * component.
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
import com.briritor.gh4.view.home.model.content.VideoNormalModel;

public abstract class Gh4HomeContentVideoNormalFragmentBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass found for this label.
     */
    @NonNull
    public final TextView pastTimeLabel;

    /**
     * Written only by the subclass setters; stays null until setMainModel or setVariable is
     * called.
     */
    @Bindable
    protected MainModel mMainModel;

    @Bindable
    protected VideoNormalModel mSelfModel;

    /**
     * The local field count is how many observable fields the subclass tracks, and the label is
     * the view taken from its mapped binding array.
     */
    protected Gh4HomeContentVideoNormalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView pastTimeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pastTimeLabel = pastTimeLabel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    /**
     * Returns whatever was last stored, possibly null; reading it does not trigger binding.
     */
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable VideoNormalModel selfModel);
    @Nullable
    public VideoNormalModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoNormalFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_normal_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoNormalFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_normal_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeContentVideoNormalFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoNormalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeContentVideoNormalFragmentBinding)bind(component, view, com.briritor.gh4.R.layout.gh4_home_content_video_normal_fragment);
    }

}
