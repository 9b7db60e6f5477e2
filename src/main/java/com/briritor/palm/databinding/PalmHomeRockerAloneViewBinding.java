/*
 * Declares six view references for the rocker layout (four ImageViews and two RockerView
 * instances), along with static methods that inflate palm_home_rocker_alone_view or bind to a view
 * built from it. Overloads that omit the component read DataBindingUtil's default component and
 * forward to the deprecated overloads, which call into ViewDataBinding with the layout id. A
 * subclass resolves the views and passes them through the protected constructor. Callers then use
 * the public fields directly.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PalmHomeRockerAloneViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView downRockerView;
    @NonNull
    public final android.widget.ImageView leftRockerView;
    @NonNull
    public final com.briritor.palm.view.home.view.RockerView pitchCenterRockerView;
    @NonNull
    public final android.widget.ImageView rightRockerView;
    @NonNull
    public final android.widget.ImageView upRockerView;
    @NonNull
    public final com.briritor.palm.view.home.view.RockerView yawCenterRockerView;

    /**
     * Views are taken positionally in alphabetical field order. Two groups share a type (the four
     * ImageViews and the two RockerViews), so a swapped argument compiles but points a field at
     * the wrong view.
     */
    protected PalmHomeRockerAloneViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView downRockerView
        , android.widget.ImageView leftRockerView
        , com.briritor.palm.view.home.view.RockerView pitchCenterRockerView
        , android.widget.ImageView rightRockerView
        , android.widget.ImageView upRockerView
        , com.briritor.palm.view.home.view.RockerView yawCenterRockerView
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields for the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.downRockerView = downRockerView;
        this.leftRockerView = leftRockerView;
        this.pitchCenterRockerView = pitchCenterRockerView;
        this.rightRockerView = rightRockerView;
        this.upRockerView = upRockerView;
        this.yawCenterRockerView = yawCenterRockerView;
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Looks up the default component and forwards it, so all three-argument callers share the
        // four-argument path.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // Passes the rocker layout id, so the returned binding always corresponds to
        // palm_home_rocker_alone_view.
        return androidx.databinding.ViewDataBinding.<PalmHomeRockerAloneViewBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_rocker_alone_view, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToParent false leaves the root unattached and without parent
        // layout params.
        return androidx.databinding.ViewDataBinding.<PalmHomeRockerAloneViewBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_rocker_alone_view, null, false, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from palm_home_rocker_alone_view.
        return (com.briritor.palm.databinding.PalmHomeRockerAloneViewBinding)bind(bindingComponent, view, com.briritor.palm.R.layout.palm_home_rocker_alone_view);
    }
}
