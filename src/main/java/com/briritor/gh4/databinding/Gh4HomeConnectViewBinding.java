/*
 * Exposes four views of gh4_home_connect_view to code elsewhere: the close button, the hint icon,
 * and the title and content labels. The constructor receives these views already looked up and
 * keeps them in final fields. The static inflate and bind overloads create an instance for this
 * layout or attach one to an existing view. Where no component is given, they fill in
 * DataBindingUtil's default component.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Holds the views of gh4_home_connect_view. This layout has no variables, so there are no model
 * fields or setters.
 */
public abstract class Gh4HomeConnectViewBinding extends ViewDataBinding {
    /**
     * Final, so this binding keeps the same close button for its whole life.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView connectHintIcon;
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final TextView titleLabel;

    /**
     * The subclass passes binding slots 3, 4, 2 and 1 in this parameter order, so reordering the
     * parameters breaks its casts.
     */
    protected Gh4HomeConnectViewBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        ImageButton closeButton,
        ImageView connectHintIcon,
        TextView contentLabel,
        TextView titleLabel) {
        // Passes the local field count straight through; the subclass uses 0.
        super(_bindingComponent, _root, _localFieldCount);


        this.closeButton = closeButton;
        this.connectHintIcon = connectHintIcon;


        this.contentLabel = contentLabel;


        this.titleLabel = titleLabel;


    }


    @NonNull
    public static Gh4HomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects which binding is created, and the type argument casts it.
        return ViewDataBinding.<Gh4HomeConnectViewBinding>inflateInternal(inflater, R.layout.gh4_home_connect_view, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeConnectViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the view is left unattached and its root layout params are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeConnectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the view.
        return ViewDataBinding.<Gh4HomeConnectViewBinding>inflateInternal(inflater, R.layout.gh4_home_connect_view, null, false, component);
    }
    public static Gh4HomeConnectViewBinding bind(@NonNull View view) {
        // Attaches a binding to a view that was already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4HomeConnectViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from gh4_home_connect_view.
        return (Gh4HomeConnectViewBinding)bind(component, view, R.layout.gh4_home_connect_view);
    }
}
