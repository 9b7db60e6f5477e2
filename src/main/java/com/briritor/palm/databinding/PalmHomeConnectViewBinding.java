/*
 * Declares a binding for the connect-view layout: a close button, a content label and a title
 * label, with no model variables. Static factories inflate palm_home_connect_view or bind a view
 * already inflated from it, and all return this type. The concrete subclass holds the font binding
 * logic.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

public abstract class PalmHomeConnectViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final TextView titleLabel;

    /**
     * The subclass passes the views already cast, in the order closeButton, contentLabel,
     * titleLabel; _localFieldCount goes to the base class for observable tracking.
     */
    protected PalmHomeConnectViewBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ImageButton closeButton,
        TextView contentLabel,
        TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);


        this.closeButton = closeButton;


        this.contentLabel = contentLabel;


        this.titleLabel = titleLabel;


    }


    /**
     * Delegates with the default DataBindingComponent; attachToRoot decides whether the inflated
     * view is added to root.
     */
    @NonNull
    public static PalmHomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeConnectViewBinding>inflateInternal(inflater, R.layout.palm_home_connect_view, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach, leaving placement to the caller.
     */
    @NonNull
    public static PalmHomeConnectViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeConnectViewBinding>inflateInternal(inflater, R.layout.palm_home_connect_view, null, false, component);
    }
    /**
     * For a view already inflated from palm_home_connect_view; the cast in the overload below
     * depends on that.
     */
    public static PalmHomeConnectViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeConnectViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (PalmHomeConnectViewBinding)bind(component, view, R.layout.palm_home_connect_view);
    }
}
