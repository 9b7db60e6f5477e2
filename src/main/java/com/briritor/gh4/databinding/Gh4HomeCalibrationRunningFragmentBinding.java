/*
 * Declares typed fields for the three id'd views of gh4_home_calibration_running_fragment: two
 * labels and a RoundProgressBar. It also holds the CalibrationModel and MainModel variables, whose
 * setters the generated subclass implements. The component-less factories forward with
 * DataBindingUtil.getDefaultComponent() and then reach ViewDataBinding.inflateInternal or bind
 * with this layout's id. The getters return the last value a setter stored, and the subclass
 * setters store without triggering a rebind.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.widget.RoundProgressBar;

/**
 * Holds the id'd views of gh4_home_calibration_running_fragment plus the two model variables.
 * Instances come from inflate or bind.
 */
public abstract class Gh4HomeCalibrationRunningFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView hintLabel;
    @NonNull
    public final TextView progressLabel;
    @NonNull
    public final RoundProgressBar progressView;

    /**
     * The subclass passes 0 observed fields and the views from its mapped slots: hintLabel from
     * slot 2, progressLabel from 1 and progressView from 3.
     */
    protected Gh4HomeCalibrationRunningFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        TextView hintLabel,
        TextView progressLabel,
        RoundProgressBar progressView) {
        super(_bindingComponent, _root, _localFieldCount);


        this.hintLabel = hintLabel;


        this.progressLabel = progressLabel;


        this.progressView = progressView;


    }


    /**
     * Implemented in the subclass as a plain store, so the views do not refresh when it is called.
     */
    public abstract void setSelfModel(@Nullable CalibrationModel item);


    @Bindable
    @Nullable
    protected CalibrationModel mSelfModel;

    public abstract void setMainModel(@Nullable MainModel item);


    @Bindable
    @Nullable
    protected MainModel mMainModel;

    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }

    @Nullable
    public CalibrationModel getSelfModel() {
        return mSelfModel;
    }


    @NonNull
    public static Gh4HomeCalibrationRunningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the component set through DataBindingUtil, which is null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeCalibrationRunningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout by id and wraps its root view; with attachToRoot
        // true that view is also added to root.
        return ViewDataBinding.<Gh4HomeCalibrationRunningFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_running_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeCalibrationRunningFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeCalibrationRunningFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view gets no parent and is not attached, so the caller must add it to a container
        // itself.
        return ViewDataBinding.<Gh4HomeCalibrationRunningFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_calibration_running_fragment, null, false, component);
    }
    /**
     * view must be the root of gh4_home_calibration_running_fragment.
     */
    public static Gh4HomeCalibrationRunningFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4HomeCalibrationRunningFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding that the inherited bind creates for this layout id.
        return (Gh4HomeCalibrationRunningFragmentBinding)bind(component, view, R.layout.gh4_home_calibration_running_fragment);
    }
}
