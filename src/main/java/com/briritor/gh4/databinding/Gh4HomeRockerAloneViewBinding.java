/*
 * Declares view handles for the gh4_home_rocker_alone_view layout: four ImageViews for the up,
 * down, left and right positions and two RockerView instances, pitchCenterRockerView and
 * yawCenterRockerView. It also provides static factories that inflate that layout or bind an
 * existing view of it. The layout has no bindable variables, so a binding of it only exposes
 * views. Overloads without a component delegate to those taking DataBindingUtil's default
 * component, which pass the layout id to the library.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeRockerAloneViewBinding extends ViewDataBinding {
    /**
     * Set once in the constructor; callers reach the views through these fields instead of looking
     * them up by id.
     */
    @NonNull
    public final android.widget.ImageView downRockerView;
    @NonNull
    public final android.widget.ImageView leftRockerView;
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerView pitchCenterRockerView;
    @NonNull
    public final android.widget.ImageView rightRockerView;
    @NonNull
    public final android.widget.ImageView upRockerView;
    @NonNull
    public final com.briritor.gh4.view.home.view.RockerView yawCenterRockerView;

    /**
     * Views arrive in alphabetical order of field name, which a subclass must match when passing
     * its slots.
     */
    protected Gh4HomeRockerAloneViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView downRockerView
        , android.widget.ImageView leftRockerView
        , com.briritor.gh4.view.home.view.RockerView pitchCenterRockerView
        , android.widget.ImageView rightRockerView
        , android.widget.ImageView upRockerView
        , com.briritor.gh4.view.home.view.RockerView yawCenterRockerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downRockerView = downRockerView;
        this.leftRockerView = leftRockerView;
        this.pitchCenterRockerView = pitchCenterRockerView;
        this.rightRockerView = rightRockerView;
        this.upRockerView = upRockerView;
        this.yawCenterRockerView = yawCenterRockerView;
    }

    @NonNull
    public static Gh4HomeRockerAloneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerAloneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerAloneViewBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_alone_view, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeRockerAloneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerAloneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRockerAloneViewBinding>inflateInternal(inflater, R.layout.gh4_home_rocker_alone_view, null, false, component);
    }
    @NonNull
    public static Gh4HomeRockerAloneViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRockerAloneViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout, so the library returns a binding of
        // this type.
        return (Gh4HomeRockerAloneViewBinding)bind(component, view, R.layout.gh4_home_rocker_alone_view);
    }
}
