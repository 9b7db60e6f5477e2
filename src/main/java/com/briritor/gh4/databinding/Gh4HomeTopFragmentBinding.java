/*
 * Holds typed handles for the battery and SD card views of the top fragment layout, along with the
 * main model and a TopModel. It also offers static inflate and bind entry points for that layout.
 * The subclass supplies the model setters, and the getters read back the protected fields. The
 * public view fields are final and set once by the constructor.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeTopFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView batteryPercentLabel;
    @NonNull
    public final android.widget.TextView batteryValueLabel;
    @NonNull
    public final android.widget.ImageView batteryView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.TextView sdCardStateLabel;
    @NonNull
    public final android.widget.ImageView sdCardView;
    /**
     * This is null until setMainModel stores a value.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.gh4.view.home.model.TopModel mSelfModel;

    /**
     * The views come in already cast by the subclass, in this parameter order.
     */
    protected Gh4HomeTopFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView batteryPercentLabel
        , android.widget.TextView batteryValueLabel
        , android.widget.ImageView batteryView
        , ConstraintLayout constraintLayout
        , android.widget.TextView sdCardStateLabel
        , android.widget.ImageView sdCardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryPercentLabel = batteryPercentLabel;
        this.batteryValueLabel = batteryValueLabel;
        this.batteryView = batteryView;
        this.constraintLayout = constraintLayout;
        this.sdCardStateLabel = sdCardStateLabel;
        this.sdCardView = sdCardView;
    }
    /**
     * This is implemented by the subclass; getMainModel reads back what it stored.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel);
    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }
    /**
     * The TopModel slot works the same way as the main model slot.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.TopModel SelfModel);
    @Nullable
    public com.briritor.gh4.view.home.model.TopModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static Gh4HomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes the binding built, whatever the type argument says.
        return ViewDataBinding.<Gh4HomeTopFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_top_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is left detached and no parent layout params apply.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTopFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeTopFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_top_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeTopFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTopFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found for that view being of this type.
        return (Gh4HomeTopFragmentBinding)bind(component, view, R.layout.gh4_home_top_fragment);
    }
}
