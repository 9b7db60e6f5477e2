/*
 * Declares the view fields and factory methods for the gh4_media_contain_video_view layout: two
 * TextViews and a CheckBox, held as final fields and filled by a subclass constructor. Every
 * inflate overload ends in ViewDataBinding.inflateInternal and every bind overload in
 * ViewDataBinding.bind with that layout id, using DataBindingUtil's default component when the
 * caller passes none.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4MediaContainVideoViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final CheckBox notTipsCheckbox;
    @NonNull
    public final TextView titleLabel;

    /**
     * The subclass supplies the views it found in the inflated tree; the local field count goes
     * straight to ViewDataBinding.
     */
    protected Gh4MediaContainVideoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView contentLabel, CheckBox notTipsCheckbox, TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLabel = contentLabel;
        this.notTipsCheckbox = notTipsCheckbox;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static Gh4MediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4MediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<Gh4MediaContainVideoViewBinding>inflateInternal(inflater, R.layout.gh4_media_contain_video_view, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4MediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4MediaContainVideoViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the new tree is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<Gh4MediaContainVideoViewBinding>inflateInternal(inflater, R.layout.gh4_media_contain_video_view, null, false, component);
    }

    public static Gh4MediaContainVideoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4MediaContainVideoViewBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (Gh4MediaContainVideoViewBinding)bind(component, view, R.layout.gh4_media_contain_video_view);
    }
}
