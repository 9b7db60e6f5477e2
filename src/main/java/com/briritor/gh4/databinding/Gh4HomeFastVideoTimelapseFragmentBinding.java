/*
 * Holds the parameter picker of gh4_home_fast_video_timelapse_fragment, together with a main model
 * and a fast-mode model. The picker reaches the constructor already looked up and is kept final.
 * Both models stay null until the abstract setters, implemented by the subclass as plain stores,
 * assign them; the getters return whatever was stored. The static inflate and bind overloads
 * create an instance for this layout, taking DataBindingUtil's default component when none is
 * passed.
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
 * Binding for gh4_home_fast_video_timelapse_fragment: the time-lapse interval picker.
 */
public abstract class Gh4HomeFastVideoTimelapseFragmentBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes. It is assigned once and never replaced.
     */
    @NonNull
    public final com.briritor.gh4.view.home.view.ParamPickerView paramPickerView;

    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;

    /**
     * Null until setSelfModel assigns a FastModel.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.popup.fast.FastModel mSelfModel;

    /**
     * The subclass passes 0 as the local field count, so nothing on the models is observed.
     */
    protected Gh4HomeFastVideoTimelapseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.gh4.view.home.view.ParamPickerView paramPickerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paramPickerView = paramPickerView;
    }

    /**
     * The subclass stores the value without marking anything dirty, so no view refreshes on this
     * call.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);

    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.fast.FastModel selfModel);

    /**
     * Returns the stored reference, which is null if setSelfModel was never called.
     */
    @Nullable
    public com.briritor.gh4.view.home.model.popup.fast.FastModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeFastVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFastVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id chooses the binding that is built, and the type argument casts the result.
        return ViewDataBinding.<Gh4HomeFastVideoTimelapseFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_timelapse_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4HomeFastVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFastVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attaching, the caller must place the returned root view itself.
        return ViewDataBinding.<Gh4HomeFastVideoTimelapseFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fast_video_timelapse_fragment, null, false, component);
    }

    public static Gh4HomeFastVideoTimelapseFragmentBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeFastVideoTimelapseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from gh4_home_fast_video_timelapse_fragment.
        return (Gh4HomeFastVideoTimelapseFragmentBinding)bind(component, view, R.layout.gh4_home_fast_video_timelapse_fragment);
    }
}
