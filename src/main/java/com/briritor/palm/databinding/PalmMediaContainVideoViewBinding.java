/*
 * Exposes the three views of the palm_media_contain_video_view layout, along with the static ways
 * to get a binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout's id, and both bind overloads end in ViewDataBinding.bind with the same id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Binding for the palm_media_contain_video_view layout: two labels and a checkbox, with no
 * variables.
 */
public abstract class PalmMediaContainVideoViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final CheckBox notTipsCheckbox;
    @NonNull
    public final TextView titleLabel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks. The
     * views are assigned only here and the fields are final.
     */
    protected PalmMediaContainVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView contentLabel, CheckBox notTipsCheckbox, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLabel = contentLabel;
        this.notTipsCheckbox = notTipsCheckbox;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static PalmMediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PalmMediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case no parent supplies layout params and attachToRoot has
        // nothing to attach to.
        return ViewDataBinding.<PalmMediaContainVideoViewBinding>inflateInternal(inflater, R.layout.palm_media_contain_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static PalmMediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PalmMediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the inflated root is left detached and the caller
        // adds it to a hierarchy.
        return ViewDataBinding.<PalmMediaContainVideoViewBinding>inflateInternal(inflater, R.layout.palm_media_contain_video_view, null, false, component);
    }

    public static PalmMediaContainVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmMediaContainVideoViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the view being the root of this layout, which the layout id passed to
        // bind names.
        return (PalmMediaContainVideoViewBinding)bind(component, view, R.layout.palm_media_contain_video_view);
    }
}
