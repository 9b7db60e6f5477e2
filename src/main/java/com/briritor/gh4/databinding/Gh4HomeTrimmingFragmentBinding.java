/*
 * Declares handles for a screen with three groups: pitch, roll and yaw. Each group has a name
 * label, a value label and add and subtract buttons, and exit and save buttons complete the set of
 * fourteen views. It also keeps the main model and a TrimmingModel, whose setters are left to a
 * subclass; the getters return the stored fields. The static inflate and bind entry points are all
 * tied to R.layout.gh4_home_trimming_fragment.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeTrimmingFragmentBinding extends ViewDataBinding {
    /**
     * The exit and save buttons sit apart from the three per-axis groups below.
     */
    @NonNull
    public final android.widget.Button exitButton;
    @NonNull
    public final android.widget.Button pitchAddButton;
    @NonNull
    public final android.widget.TextView pitchLabel;
    @NonNull
    public final android.widget.Button pitchSubtractButton;
    @NonNull
    public final android.widget.TextView pitchValueLabel;
    @NonNull
    public final android.widget.Button rollAddButton;
    @NonNull
    public final android.widget.TextView rollLabel;
    @NonNull
    public final android.widget.Button rollSubtractButton;
    @NonNull
    public final android.widget.TextView rollValueLabel;
    @NonNull
    public final android.widget.Button saveButton;
    @NonNull
    public final android.widget.Button yawAddButton;
    @NonNull
    public final android.widget.TextView yawLabel;
    @NonNull
    public final android.widget.Button yawSubtractButton;
    @NonNull
    public final android.widget.TextView yawValueLabel;
    /**
     * This is null until setMainModel stores a value.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;
    /**
     * This holds the TrimmingModel last stored by setSelfModel, and is null before that.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.container.trimming.TrimmingModel mSelfModel;

    /**
     * Each view is passed already cast, and the subclass must follow this exact parameter order.
     */
    protected Gh4HomeTrimmingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button exitButton
        , android.widget.Button pitchAddButton
        , android.widget.TextView pitchLabel
        , android.widget.Button pitchSubtractButton
        , android.widget.TextView pitchValueLabel
        , android.widget.Button rollAddButton
        , android.widget.TextView rollLabel
        , android.widget.Button rollSubtractButton
        , android.widget.TextView rollValueLabel
        , android.widget.Button saveButton
        , android.widget.Button yawAddButton
        , android.widget.TextView yawLabel
        , android.widget.Button yawSubtractButton
        , android.widget.TextView yawValueLabel
    ) {
        // The base class is set up with the observed-field count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.exitButton = exitButton;
        this.pitchAddButton = pitchAddButton;
        this.pitchLabel = pitchLabel;
        this.pitchSubtractButton = pitchSubtractButton;
        this.pitchValueLabel = pitchValueLabel;
        this.rollAddButton = rollAddButton;
        this.rollLabel = rollLabel;
        this.rollSubtractButton = rollSubtractButton;
        this.rollValueLabel = rollValueLabel;
        this.saveButton = saveButton;
        this.yawAddButton = yawAddButton;
        this.yawLabel = yawLabel;
        this.yawSubtractButton = yawSubtractButton;
        this.yawValueLabel = yawValueLabel;
    }
    /**
     * This is implemented by the subclass; getMainModel returns what it stored.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel MainModel);
    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.container.trimming.TrimmingModel SelfModel);
    @Nullable
    public com.briritor.gh4.view.home.model.container.trimming.TrimmingModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static Gh4HomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses DataBindingUtil's default component and forwards to the overload that takes
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed straight through, so attachment follows the caller's
        // flag.
        return ViewDataBinding.<Gh4HomeTrimmingFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_trimming_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // This forwards with the default component to the parentless overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTrimmingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // It inflates with no parent and attachToRoot false, leaving the view detached.
        return ViewDataBinding.<Gh4HomeTrimmingFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_trimming_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeTrimmingFragmentBinding bind(@NonNull View view) {
        // The view must be the root of a gh4_home_trimming_fragment layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeTrimmingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The result from the base bind is cast to this type.
        return (Gh4HomeTrimmingFragmentBinding)bind(component, view, R.layout.gh4_home_trimming_fragment);
    }
}
