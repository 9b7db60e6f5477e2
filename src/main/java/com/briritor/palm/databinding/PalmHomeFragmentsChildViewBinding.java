/*
 * Declares the typed binding for the palm_home_fragments_child_view layout. It holds final
 * references to a ProgressBar, a Fresco SimpleDraweeView and a TextView, so callers reach them
 * without view lookups. The layout declares no variables, so there are no model accessors. Inflate
 * overloads end in ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind,
 * both with this layout id; forms without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Base binding for one story fragment item: thumbnail, recorded progress and duration.
 */
public abstract class PalmHomeFragmentsChildViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView thumbView;
    @NonNull
    public final android.widget.TextView timeLabel;
    /**
     * The subclass chooses _localFieldCount, which sizes the base class's table of observed
     * fields.
     */
    protected PalmHomeFragmentsChildViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        , com.facebook.drawee.view.SimpleDraweeView thumbView
        , android.widget.TextView timeLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.thumbView = thumbView;
        this.timeLabel = timeLabel;
    }
    @NonNull
    public static PalmHomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false and a non-null root, the layout's root parameters are applied
        // without adding the view, the usual form for list items.
        return ViewDataBinding.<PalmHomeFragmentsChildViewBinding>inflateInternal(inflater, R.layout.palm_home_fragments_child_view, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the root's layout parameters are not resolved against any container.
        return ViewDataBinding.<PalmHomeFragmentsChildViewBinding>inflateInternal(inflater, R.layout.palm_home_fragments_child_view, null, false, component);
    }
    public static PalmHomeFragmentsChildViewBinding bind(@NonNull View view) {
        // The short form passes the default component into the deprecated overload.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeFragmentsChildViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from palm_home_fragments_child_view.
        return (PalmHomeFragmentsChildViewBinding) bind(component, view, R.layout.palm_home_fragments_child_view);
    }
}
