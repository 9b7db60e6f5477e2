/*
 * Binding base for the gh4_home_resolution_value_view layout: it exposes the layout's param picker
 * and title label as final fields and offers static factories that either inflate the layout or
 * attach to a view already inflated from it. The short inflate and bind overloads fill in
 * DataBindingUtil's default component and hand off to the overloads that take a component. Those
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout resource id. A
 * concrete subclass passes the found views to the protected constructor.
 */
package com.briritor.gh4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class Gh4HomeResolutionValueViewBinding extends ViewDataBinding {
    @NonNull
    public final com.briritor.gh4.view.home.view.ParamPickerView paramPickerView;
    @NonNull
    public final android.widget.TextView titleLabel;

    protected Gh4HomeResolutionValueViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.gh4.view.home.view.ParamPickerView paramPickerView
        , android.widget.TextView titleLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paramPickerView = paramPickerView;
        this.titleLabel = titleLabel;
    }
    /**
     * parent supplies layout params and, when attachToParent is true, also receives the inflated
     * root.
     */
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeResolutionValueViewBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_resolution_value_view, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false return the root detached, without layout params taken from a
        // parent.
        return androidx.databinding.ViewDataBinding.<Gh4HomeResolutionValueViewBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_resolution_value_view, null, false, bindingComponent);
    }
    /**
     * Use for a view that is already inflated, instead of creating a new one.
     */
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view passed in must have been inflated from gh4_home_resolution_value_view.
        return (com.briritor.gh4.databinding.Gh4HomeResolutionValueViewBinding)bind(bindingComponent, view, com.briritor.gh4.R.layout.gh4_home_resolution_value_view);
    }
}
