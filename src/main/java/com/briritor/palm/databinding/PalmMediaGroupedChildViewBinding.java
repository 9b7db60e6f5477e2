/*
 * Holds the six views of the palm_media_grouped_child_view layout as final public fields and
 * offers static inflate and bind entry points for it. Each overload without a component forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.palm.R;

/**
 * Binding for the palm_media_grouped_child_view layout: five image views (thumbView is a Fresco
 * SimpleDraweeView) and one duration label, with no variables.
 */
public abstract class PalmMediaGroupedChildViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView collectedView;
    @NonNull
    public final TextView durationLabel;
    @NonNull
    public final ImageView selectedView;
    @NonNull
    public final ImageView stateView;
    @NonNull
    public final SimpleDraweeView thumbView;
    @NonNull
    public final ImageView typeView;

    /**
     * The arguments come in alphabetical field order, not layout order. The subclass supplies them
     * from bindings slots 4, 1, 6, 3, 2 and 5.
     */
    protected PalmMediaGroupedChildViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView collectedView, TextView durationLabel,
        ImageView selectedView, ImageView stateView, SimpleDraweeView thumbView,
        ImageView typeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.collectedView = collectedView;
        this.durationLabel = durationLabel;
        this.selectedView = selectedView;
        this.stateView = stateView;
        this.thumbView = thumbView;
        this.typeView = typeView;
    }

    @NonNull
    public static PalmMediaGroupedChildViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PalmMediaGroupedChildViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout params, and the caller attaches the view later.
        return ViewDataBinding.<PalmMediaGroupedChildViewBinding>inflateInternal(inflater, R.layout.palm_media_grouped_child_view, root, attachToRoot, component);
    }

    @NonNull
    public static PalmMediaGroupedChildViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PalmMediaGroupedChildViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root with false means no parent layout params are applied to the inflated root.
        return ViewDataBinding.<PalmMediaGroupedChildViewBinding>inflateInternal(inflater, R.layout.palm_media_grouped_child_view, null, false, component);
    }

    public static PalmMediaGroupedChildViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmMediaGroupedChildViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for the view as a layout of this id and casts the ViewDataBinding
        // result down to this type.
        return (PalmMediaGroupedChildViewBinding)bind(component, view, R.layout.palm_media_grouped_child_view);
    }
}
