/*
 * Declares typed view handles and two model slots for the template fragment layout, plus static
 * factories that inflate or bind that layout. Subclasses supply the model setters. The getters
 * here return the protected fields, so they give whatever the last setter call stored. Each
 * inflate or bind overload without a component delegates to its deprecated twin using
 * DataBindingUtil's default component. Both routes name R.layout.gh4_home_template_fragment, so
 * every result is tied to that one layout.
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

public abstract class Gh4HomeTemplateFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout buttonsContainer;
    @NonNull
    public final ConstraintLayout customView;
    @NonNull
    public final ConstraintLayout defaultView;
    @NonNull
    public final com.briritor.gh4.view.home.view.TemplateActionView pitchActionView;
    @NonNull
    public final android.widget.Button resetButton;
    @NonNull
    public final com.briritor.gh4.view.home.view.TemplateActionView rollActionView;
    @NonNull
    public final android.widget.Button saveButton;
    @NonNull
    public final android.widget.LinearLayout settingView;
    @NonNull
    public final android.widget.TextView titleLabel;
    @NonNull
    public final com.briritor.gh4.view.home.view.TemplateActionView yawActionView;
    /**
     * This is protected so subclass setters can write it, and it is null until a setter runs.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.gh4.view.home.model.popup.template.TemplateModel mSelfModel;

    /**
     * The views arrive already mapped and cast by the subclass; _localFieldCount tells the base
     * class how many observable fields it may track.
     */
    protected Gh4HomeTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout buttonsContainer
        , ConstraintLayout customView
        , ConstraintLayout defaultView
        , com.briritor.gh4.view.home.view.TemplateActionView pitchActionView
        , android.widget.Button resetButton
        , com.briritor.gh4.view.home.view.TemplateActionView rollActionView
        , android.widget.Button saveButton
        , android.widget.LinearLayout settingView
        , android.widget.TextView titleLabel
        , com.briritor.gh4.view.home.view.TemplateActionView yawActionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsContainer = buttonsContainer;
        this.customView = customView;
        this.defaultView = defaultView;
        this.pitchActionView = pitchActionView;
        this.resetButton = resetButton;
        this.rollActionView = rollActionView;
        this.saveButton = saveButton;
        this.settingView = settingView;
        this.titleLabel = titleLabel;
        this.yawActionView = yawActionView;
    }
    /**
     * This is implemented by the subclass; getMainModel below only returns what that
     * implementation stored.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel);
    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        // This returns null if setMainModel was never called or was called with null.
        return mMainModel;
    }
    /**
     * The TemplateModel slot follows the same store-then-read pattern as the main model.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.popup.template.TemplateModel SelfModel);
    @Nullable
    public com.briritor.gh4.view.home.model.popup.template.TemplateModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static Gh4HomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The type argument only types the return value; the layout id decides which binding is
        // built.
        return ViewDataBinding.<Gh4HomeTemplateFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_template_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is not attached and no parent layout params apply.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeTemplateFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_template_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeTemplateFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeTemplateFragmentBinding)bind(component, view, R.layout.gh4_home_template_fragment);
    }
}
