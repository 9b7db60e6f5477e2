/*
 * Gives typed access to the trimming view layout: two TextViews and a CheckBox, held as public
 * final fields. Each inflate and bind overload without a component passes DataBindingUtil's
 * default component to its deprecated twin. That twin calls ViewDataBinding with
 * R.layout.gh4_home_trimming_view, so every path uses the same layout id.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeTrimmingViewBinding extends ViewDataBinding {

    public final TextView contentLabel;
    public final CheckBox notTipsCheckbox;
    public final TextView titleLabel;
    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to keep for this binding.
     * The views are stored as given, with no null checks.
     */
    protected Gh4HomeTrimmingViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView contentLabel
        , CheckBox notTipsCheckbox
        , TextView titleLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLabel = contentLabel;
        this.notTipsCheckbox = notTipsCheckbox;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static Gh4HomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false returns a standalone view with no parent layout
        // params; the caller must add it to a container itself.
        return ViewDataBinding.<Gh4HomeTrimmingViewBinding>inflateInternal(inflater, R.layout.gh4_home_trimming_view, null, false, bindingComponent);
    }

    @NonNull
    public static Gh4HomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeTrimmingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With a parent and attachToRoot true, the inflated layout is added to root; with false,
        // root only supplies layout params.
        return ViewDataBinding.<Gh4HomeTrimmingViewBinding>inflateInternal(inflater, R.layout.gh4_home_trimming_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Gh4HomeTrimmingViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeTrimmingViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding to build for a view that has not been inflated
        // through this class; the result is cast to this type.
        return (Gh4HomeTrimmingViewBinding)bind(bindingComponent, view, R.layout.gh4_home_trimming_view);
    }

}
