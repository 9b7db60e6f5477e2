/*
 * Declares the typed handle for the firmware-update progress screen. It holds that screen's views
 * and the UpdateModel variable the layout declares. The inflate overloads build the view tree with
 * or without a parent, and bind wraps a view already inflated from this layout. Versions without a
 * component argument use the default component. Subclasses supply the views through the protected
 * constructor and implement setUpdateModel, which writes the field that getUpdateModel reads.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_update_updating_activity: the firmware update progress, its result and the reconnect button.
 */
public abstract class Gh4UpdateUpdatingActivityBinding extends ViewDataBinding {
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
     * The subclass's setUpdateModel writes this field, and getUpdateModel returns it.
     */
    @Bindable
    protected com.briritor.gh4.view.update.model.UpdateModel mUpdateModel;

    /**
     * Views must be passed in this parameter order; the subclass takes them from its id slots 1 to
     * 7 in turn.
     */
    protected Gh4UpdateUpdatingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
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
     * Implementations store the model in mUpdateModel so that getUpdateModel returns it.
     */
    public abstract void setUpdateModel(@Nullable com.briritor.gh4.view.update.model.UpdateModel updateModel);

    @Nullable
    public com.briritor.gh4.view.update.model.UpdateModel getUpdateModel() {
        // Null until a model has been set.
        return mUpdateModel;
    }

    @NonNull
    public static Gh4UpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4UpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters, and the view is not added to
        // it.
        return ViewDataBinding.<Gh4UpdateUpdatingActivityBinding>inflateInternal(inflater, R.layout.gh4_update_updating_activity, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4UpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4UpdateUpdatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means no layout parameters are taken from a parent.
        return ViewDataBinding.<Gh4UpdateUpdatingActivityBinding>inflateInternal(inflater, R.layout.gh4_update_updating_activity, null, false, component);
    }

    public static Gh4UpdateUpdatingActivityBinding bind(@NonNull View view) {
        // Delegates with the default component to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4UpdateUpdatingActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class to build, so the view must come from
        // gh4_update_updating_activity or the cast fails.
        return (Gh4UpdateUpdatingActivityBinding)bind(component, view, R.layout.gh4_update_updating_activity);
    }
}
