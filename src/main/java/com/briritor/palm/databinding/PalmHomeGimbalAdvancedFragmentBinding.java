/*
 * Declares the views of the gimbal advanced layout as final public fields, together with the main
 * and self model variables. It offers static inflate and bind entry points. Every entry point
 * resolves through ViewDataBinding.inflateInternal or bind, using the layout resource
 * palm_home_gimbal_advanced_fragment. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(); the ones taking a component are deprecated. A subclass
 * fills the fields once through the protected constructor.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Abstract view holder for palm_home_gimbal_advanced_fragment. The view fields are set once in the
 * constructor and never change. The Impl subclass supplies the binding logic.
 */
public abstract class PalmHomeGimbalAdvancedFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button calibrationButton;
    @NonNull
    public final com.briritor.palm.view.home.view.ValuePickerView gainView;
    /**
     * A nested binding for an included layout rather than a View. Unlike the other views it is
     * marked Nullable.
     */
    @Nullable
    public final PalmHomeIncludePopupTopBinding popupTopView;
    @NonNull
    public final android.widget.Button resetButton;
    @NonNull
    public final android.widget.Button trimmingButton;
    /**
     * Bindable variable storage. The getters return whatever the subclass setter stored, null
     * included.
     */
    @Bindable
    protected com.briritor.palm.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel mSelfModel;

    protected PalmHomeGimbalAdvancedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button calibrationButton
        , com.briritor.palm.view.home.view.ValuePickerView gainView
        , PalmHomeIncludePopupTopBinding popupTopView
        , android.widget.Button resetButton
        , android.widget.Button trimmingButton
    ) {
        // _localFieldCount tells the base class how many observable slots to track; the subclass
        // passes 1, for the included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.calibrationButton = calibrationButton;
        this.gainView = gainView;
        this.popupTopView = popupTopView;
        this.resetButton = resetButton;
        this.trimmingButton = trimmingButton;
    }
    public abstract void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel);
    @Nullable
    public com.briritor.palm.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel SelfModel);
    @Nullable
    public com.briritor.palm.view.home.model.popup.gimbal.AdvancedModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeGimbalAdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component. With attachToRoot true,
        // the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalAdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the layout resource producing a binding of this type.
        return (PalmHomeGimbalAdvancedFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_gimbal_advanced_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeGimbalAdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalAdvancedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false inflates a detached hierarchy.
        return (PalmHomeGimbalAdvancedFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.palm_home_gimbal_advanced_fragment, null, false, component);
    }
    @NonNull
    public static PalmHomeGimbalAdvancedFragmentBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of creating one, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeGimbalAdvancedFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast again assumes the view belongs to this layout.
        return (PalmHomeGimbalAdvancedFragmentBinding)bind(component, view, R.layout.palm_home_gimbal_advanced_fragment);
    }
}
