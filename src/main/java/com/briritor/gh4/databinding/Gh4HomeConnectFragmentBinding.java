/*
 * Gives code elsewhere access to the connect button of gh4_home_connect_fragment and holds the two
 * models bound to that layout. Each static inflate or bind overload fills in DataBindingUtil's
 * default component where none is given, then ends in ViewDataBinding's inflateInternal or bind
 * with this layout id. The model fields change only through the abstract setters, which the
 * subclass implements, and the getters read them back as they are.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.ConnectModel;
import com.briritor.gh4.view.home.model.MainModel;

/**
 * Holds connectButton from gh4_home_connect_fragment and the ConnectModel and MainModel
 * variables.
 */
public abstract class Gh4HomeConnectFragmentBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor and final afterwards, so it always points at the same view
     * as the binding.
     */
    @NonNull
    public final Button connectButton;

    protected Gh4HomeConnectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        Button connectButton) {
        // The subclass passes 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);


        this.connectButton = connectButton;


    }


    /**
     * The implementation decides whether the views refresh on this call.
     */
    public abstract void setSelfModel(@Nullable ConnectModel item);


    /**
     * Null until setSelfModel is called. getSelfModel returns it unchanged.
     */
    @Bindable
    @Nullable
    protected ConnectModel mSelfModel;

    /**
     * The subclass implementation stores the value in mMainModel, which getMainModel returns.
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
    public ConnectModel getSelfModel() {
        return mSelfModel;
    }


    @NonNull
    public static Gh4HomeConnectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeConnectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id decides which binding class is built, and the type argument casts the
        // result.
        return ViewDataBinding.<Gh4HomeConnectFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_connect_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeConnectFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the view to a container.
        return ViewDataBinding.<Gh4HomeConnectFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_connect_fragment, null, false, component);
    }
    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static Gh4HomeConnectFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4HomeConnectFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from gh4_home_connect_fragment.
        return (Gh4HomeConnectFragmentBinding)bind(component, view, R.layout.gh4_home_connect_fragment);
    }
}
