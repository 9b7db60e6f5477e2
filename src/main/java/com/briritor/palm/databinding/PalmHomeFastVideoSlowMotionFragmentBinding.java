/*
 * Declares the typed binding for the slow-motion video fragment layout: a final reference to its
 * ParamPickerView and two bindable model fields, one MainModel and one FastModel. The setters are
 * abstract, so the generated subclass decides what storing a model does; the getters only return
 * the fields. Inflate overloads reach ViewDataBinding.inflateInternal with the
 * palm_home_fast_video_slow_motion_fragment layout id, and bind overloads reach
 * ViewDataBinding.bind. The short forms add DataBindingUtil.getDefaultComponent().
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;

/**
 * Base binding for the fast slow-motion video layout. It exposes the single picker and holds the two
 * models.
 */
public abstract class PalmHomeFastVideoSlowMotionFragmentBinding extends ViewDataBinding {
    /**
     * The subclass supplies this from bindings slot 1, clears its tag, and sets its text size on
     * each full invalidation.
     */
    @NonNull
    public final com.briritor.palm.view.home.view.ParamPickerView paramPickerView;
    /**
     * Written only through the subclass setters. The getters return null until a model is set.
     */
    @Bindable
    protected MainModel mMainModel;
    /**
     * Like mMainModel, this stays null until setSelfModel is called.
     */
    @Bindable
    protected FastModel mSelfModel;
    /**
     * The subclass passes 0 here, so neither model is observed for changes.
     */
    protected PalmHomeFastVideoSlowMotionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.palm.view.home.view.ParamPickerView paramPickerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paramPickerView = paramPickerView;
    }
    /**
     * The subclass stores the model without marking anything dirty, so setting it does not rebind
     * the views.
     */
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    /**
     * Same as setMainModel: the subclass only stores the value.
     */
    public abstract void setSelfModel(@Nullable FastModel selfModel);
    @Nullable
    public FastModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short form passes the default component into the deprecated overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Passing null as component uses no binding component.
        return ViewDataBinding.<PalmHomeFastVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_video_slow_motion_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastVideoSlowMotionFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root view's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<PalmHomeFastVideoSlowMotionFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_video_slow_motion_fragment, null, false, component);
    }
    public static PalmHomeFastVideoSlowMotionFragmentBinding bind(@NonNull View view) {
        // Both bind overloads end in the base class bind with this layout id, and the result is
        // cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeFastVideoSlowMotionFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root inflated from palm_home_fast_video_slow_motion_fragment.
        return (PalmHomeFastVideoSlowMotionFragmentBinding) bind(component, view, R.layout.palm_home_fast_video_slow_motion_fragment);
    }
}
