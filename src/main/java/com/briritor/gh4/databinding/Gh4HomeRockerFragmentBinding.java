/*
 * Declares handles for the gh4_home_rocker_fragment layout, which holds a RockerAloneView and a
 * RockerMergedView, plus two bindable models: a MainModel and a RockerModel named selfModel.
 * Subclasses receive the two views through the constructor and implement the model setters. The
 * getters read the protected fields those setters fill. Static factories inflate the layout or
 * bind an existing view of it, and those without a component delegate with DataBindingUtil's
 * default one.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeRockerFragmentBinding extends ViewDataBinding {
    /**
     * Final and set only in the constructor, as is mergedView, so both stay tied to the tree the
     * binding was built from.
     */
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerAloneView aloneView;
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerMergedView mergedView;
    /**
     * Holds the last MainModel given to the subclass setter and is null until a setter runs;
     * getMainModel returns it.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;
    /**
     * Holds the RockerModel for selfModel and is read by getSelfModel.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.RockerModel mSelfModel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; aloneView and mergedView
     * arrive in that order.
     */
    protected Gh4HomeRockerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.gh4.view.home.view.RockerAloneView aloneView
        , com.briritor.gh4.view.home.view.RockerMergedView mergedView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aloneView = aloneView;
        this.mergedView = mergedView;
    }

    /**
     * An implementation must store the value in mMainModel for getMainModel to return it.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);
    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }

    /**
     * An implementation must store the value in mSelfModel for getSelfModel to return it.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.RockerModel selfModel);
    @Nullable
    public com.briritor.gh4.view.home.model.RockerModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeRockerFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeRockerFragmentBinding)bind(component, view, R.layout.gh4_home_rocker_fragment);
    }
}
