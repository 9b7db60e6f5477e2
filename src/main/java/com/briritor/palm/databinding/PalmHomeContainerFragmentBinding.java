/*
 * Declares the home container binding: a FrameLayout content container as its only view field,
 * nullable ContainerModel and MainModel variables with getters, and static factories for the
 * palm_home_container_fragment layout. The concrete subclass holds the variable setters and
 * binding logic. Every inflate and bind overload returns this type, whether it inflates a new tree
 * or binds to a view already inflated from that layout.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.ContainerModel;
import com.briritor.palm.view.home.model.MainModel;

public abstract class PalmHomeContainerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * The subclass passes the FrameLayout already cast; _localFieldCount tells the base class how
     * many observable fields it tracks.
     */
    protected PalmHomeContainerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        FrameLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);


        this.contentContainer = contentContainer;


    }


    /**
     * Implemented by the subclass; layout expressions read the stored value as selfModel.
     */
    public abstract void setSelfModel(@Nullable ContainerModel item);


    /**
     * Stays null until a ContainerModel is set.
     */
    @Bindable
    @Nullable
    protected ContainerModel mSelfModel;

    /**
     * Implemented by the subclass; the value is exposed as mainModel and read back through
     * getMainModel.
     */
    public abstract void setMainModel(@Nullable MainModel item);


    @Bindable
    @Nullable
    protected MainModel mMainModel;

    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }

    @Nullable
    public ContainerModel getSelfModel() {
        return mSelfModel;
    }


    /**
     * Delegates with the default DataBindingComponent; attachToRoot false leaves adding the view
     * to root to the caller.
     */
    @NonNull
    public static PalmHomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContainerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_container_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach, so the root's layout params are not resolved
     * against any container.
     */
    @NonNull
    public static PalmHomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContainerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContainerFragmentBinding>inflateInternal(inflater, R.layout.palm_home_container_fragment, null, false, component);
    }
    /**
     * For a view already inflated from palm_home_container_fragment; the cast in the overload
     * below holds only in that case.
     */
    public static PalmHomeContainerFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContainerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (PalmHomeContainerFragmentBinding)bind(component, view, R.layout.palm_home_container_fragment);
    }
}
