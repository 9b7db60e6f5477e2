/*
 * Declares the typed view references for the param value layout and the static entry points that
 * create a binding or attach one to an existing view. Each inflate and bind overload either fills
 * in DataBindingUtil's default component or forwards to ViewDataBinding with the layout id
 * palm_home_param_value_view. The concrete subclass resolves the views and passes them into the
 * protected constructor. Callers then read the six public final fields rather than looking views
 * up.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PalmHomeParamValueViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton arrowButton;
    @NonNull
    public final View decorateView;
    @NonNull
    public final com.briritor.palm.view.home.view.ParamPickerView paramPickerView;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout valueContainer;
    @NonNull
    public final android.widget.TextView valueLabel;

    /**
     * Parameters are positional and must match the order in which the subclass passes its cast
     * bindings-array entries. Swapping two arguments of the same type, such as titleLabel and
     * valueLabel, would still compile but would wire the wrong views.
     */
    protected PalmHomeParamValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton arrowButton
        , View decorateView
        , com.briritor.palm.view.home.view.ParamPickerView paramPickerView
        , android.widget.TextView titleLabel
        , androidx.constraintlayout.widget.ConstraintLayout valueContainer
        , android.widget.TextView valueLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowButton = arrowButton;
        this.decorateView = decorateView;
        this.paramPickerView = paramPickerView;
        this.titleLabel = titleLabel;
        this.valueContainer = valueContainer;
        this.valueLabel = valueLabel;
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Delegates using the default component, so the result depends on any component set
        // through DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent true, the inflated root is added to parent. With false, parent only
        // supplies layout params for the root.
        return androidx.databinding.ViewDataBinding.<PalmHomeParamValueViewBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_param_value_view, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToParent false, so the root is inflated without parent
        // layout params and stays detached.
        return androidx.databinding.ViewDataBinding.<PalmHomeParamValueViewBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_param_value_view, null, false, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeParamValueViewBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Wraps a view that is already inflated. The cast assumes the view was built from
        // palm_home_param_value_view.
        return (com.briritor.palm.databinding.PalmHomeParamValueViewBinding)bind(bindingComponent, view, com.briritor.palm.R.layout.palm_home_param_value_view);
    }
}
