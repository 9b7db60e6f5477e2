/*
 * Holds typed references to the progress bar, drawee thumbnail and time label of
 * gh4_home_fragments_child_view, which a concrete subclass passes in through the protected
 * constructor. Each inflate and bind overload without a component fetches DataBindingUtil's
 * default component and forwards to the deprecated overload. The deprecated overloads pass the
 * layout id to ViewDataBinding.inflateInternal or bind, which choose the binding class for that
 * layout.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_home_fragments_child_view: one story fragment with its thumbnail, time and record progress.
 */
public abstract class Gh4HomeFragmentsChildViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView thumbView;
    @NonNull
    public final android.widget.TextView timeLabel;

    /**
     * Subclasses must pass the three views in this order, and _localFieldCount is the number of
     * observed fields, which the concrete class sets to 0.
     */
    protected Gh4HomeFragmentsChildViewBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static Gh4HomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil holds at call time and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root still supplies layout params for the inflated
        // view's root, but the view is not added to it.
        return ViewDataBinding.<Gh4HomeFragmentsChildViewBinding>inflateInternal(inflater, R.layout.gh4_home_fragments_child_view, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4HomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFragmentsChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout params declared on the root are not resolved against
        // any container.
        return ViewDataBinding.<Gh4HomeFragmentsChildViewBinding>inflateInternal(inflater, R.layout.gh4_home_fragments_child_view, null, false, component);
    }

    /**
     * The view must be the root of gh4_home_fragments_child_view, or the cast in the component
     * overload fails.
     */
    public static Gh4HomeFragmentsChildViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeFragmentsChildViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here must match the view's layout, because it selects which binding
        // class is built.
        return (Gh4HomeFragmentsChildViewBinding)bind(component, view, R.layout.gh4_home_fragments_child_view);
    }
}
