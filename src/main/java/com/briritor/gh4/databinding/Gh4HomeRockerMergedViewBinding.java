/*
 * Declares handles for the gh4_home_rocker_merged_view layout: two RockerView instances,
 * centerRockerView and downRockerView, and three ImageViews for up, left and right. The layout has
 * no bindable variables. Static factories inflate the layout or bind an existing view of it, and
 * those without a component use DataBindingUtil's default. Compared with the alone layout, the
 * down position here is a RockerView rather than an ImageView.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeRockerMergedViewBinding extends ViewDataBinding {
    /**
     * Final fields set only in the constructor; callers use them instead of looking views up by
     * id.
     */
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerView centerRockerView;
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerView downRockerView;
    @NonNull
    public final android.widget.ImageView leftRockerView;
    @NonNull
    public final android.widget.ImageView rightRockerView;
    @NonNull
    public final android.widget.ImageView upRockerView;

    /**
     * Views arrive in alphabetical order of field name, which a subclass must match when passing
     * its slots.
     */
    protected Gh4HomeRockerMergedViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.gh4.view.home.view.RockerView centerRockerView
        , com.briritor.gh4.view.home.view.RockerView downRockerView
        , android.widget.ImageView leftRockerView
        , android.widget.ImageView rightRockerView
        , android.widget.ImageView upRockerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerRockerView = centerRockerView;
        this.downRockerView = downRockerView;
        this.leftRockerView = leftRockerView;
        this.rightRockerView = rightRockerView;
        this.upRockerView = upRockerView;
    }

    @NonNull
    public static Gh4HomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerMergedViewBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_merged_view, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerMergedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerMergedViewBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_merged_view, null, false, component);
    }
    @NonNull
    public static Gh4HomeRockerMergedViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerMergedViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout, so the library returns a binding of
        // this type.
        return (Gh4HomeRockerMergedViewBinding)bind(component, view, R.layout.gh4_home_rocker_merged_view);
    }
}
