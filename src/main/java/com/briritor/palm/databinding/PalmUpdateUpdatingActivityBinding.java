/*
 * Declares the base binding for the palm_update_updating_activity layout: seven view references
 * fixed at construction, a bindable UpdateModel slot whose setter subclasses implement, and static
 * factories that inflate the layout or bind an existing root through ViewDataBinding.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.update.model.UpdateModel;

/**
 * Base binding for the firmware updating screen: progress, result icon, labels and the button that
 * closes it.
 */
public abstract class PalmUpdateUpdatingActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button reconnectButton;
    @NonNull
    public final android.widget.TextView updateFailureHintLabel;
    @NonNull
    public final android.widget.ProgressBar updateProgress;
    @NonNull
    public final android.widget.ImageView updateResultIcon;
    @NonNull
    public final android.widget.TextView updateWaitLabel;
    @NonNull
    public final android.widget.TextView updatingLabel;
    @NonNull
    public final android.widget.TextView updatingProgressLabel;
    /**
     * Written by the subclass setter; getUpdateModel returns it, or null before any set.
     */
    @Bindable
    protected UpdateModel mUpdateModel;
    /**
     * Views come in alphabetical order of field name; four are TextViews, so swapping two of them
     * still compiles and binds the wrong label.
     */
    protected PalmUpdateUpdatingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button reconnectButton
        , android.widget.TextView updateFailureHintLabel
        , android.widget.ProgressBar updateProgress
        , android.widget.ImageView updateResultIcon
        , android.widget.TextView updateWaitLabel
        , android.widget.TextView updatingLabel
        , android.widget.TextView updatingProgressLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reconnectButton = reconnectButton;
        this.updateFailureHintLabel = updateFailureHintLabel;
        this.updateProgress = updateProgress;
        this.updateResultIcon = updateResultIcon;
        this.updateWaitLabel = updateWaitLabel;
        this.updatingLabel = updatingLabel;
        this.updatingProgressLabel = updatingProgressLabel;
    }
    /**
     * Implementations decide whether setting the model schedules a rebind.
     */
    public abstract void setUpdateModel(@Nullable UpdateModel updateModel);
    @Nullable
    public UpdateModel getUpdateModel() {
        return mUpdateModel;
    }
    @NonNull
    public static PalmUpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which may be null when none was registered.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmUpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the new root is added to root; the binding is returned either
        // way.
        return ViewDataBinding.<PalmUpdateUpdatingActivityBinding>inflateInternal(inflater, R.layout.palm_update_updating_activity, root, attachToRoot, component);
    }
    @NonNull
    public static PalmUpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmUpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the root's layout attributes are not applied and the view stays
        // detached.
        return ViewDataBinding.<PalmUpdateUpdatingActivityBinding>inflateInternal(inflater, R.layout.palm_update_updating_activity, null, false, component);
    }
    /**
     * For a view tree already inflated from palm_update_updating_activity.
     */
    public static PalmUpdateUpdatingActivityBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmUpdateUpdatingActivityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when view is that layout's root.
        return (PalmUpdateUpdatingActivityBinding) bind(component, view, R.layout.palm_update_updating_activity);
    }
}
