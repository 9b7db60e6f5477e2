/*
 * Declares the typed view handles and two bindable model slots for the gh4_home_right_fragment
 * layout, and offers static entry points that inflate that layout or bind an existing view of it.
 * Subclasses receive every view already resolved from the inflated tree through the constructor
 * and must implement the two model setters. The overloads without a component delegate to those
 * taking DataBindingUtil's default component, which pass the layout id to the library helpers.
 * Callers hold the result as this abstract type, whatever concrete binding the library builds.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

public abstract class Gh4HomeRightFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned only in the constructor, so an instance always refers
     * to the views of the one tree it was built from.
     */
    @NonNull
    public final ImageButton againButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView countdownLabel;
    @NonNull
    public final ImageButton filpButton;
    @NonNull
    public final ImageButton finishButton;
    @NonNull
    public final ImageButton meidaButton;
    @NonNull
    public final ImageButton midPositionButton;
    @NonNull
    public final com.briritor.support.widget.RoundProgressBar recordProgressBar;
    @NonNull
    public final ImageButton shutterButton;
    @NonNull
    public final ImageButton storyButton;
    @NonNull
    public final ImageButton storyShutterButton;
    @NonNull
    public final com.briritor.gh4.view.home.view.WorkModeView workModeView;
    /**
     * Holds the last MainModel given to the subclass setter; getMainModel returns it, and it is
     * null until a setter stores a value.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.gh4.view.home.model.RightModel mSelfModel;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the views arrive in
     * alphabetical order of field name, not in layout order.
     */
    protected Gh4HomeRightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton againButton
        , android.widget.Button cancelButton
        , android.widget.TextView countdownLabel
        , ImageButton filpButton
        , ImageButton finishButton
        , ImageButton meidaButton
        , ImageButton midPositionButton
        , com.briritor.support.widget.RoundProgressBar recordProgressBar
        , ImageButton shutterButton
        , ImageButton storyButton
        , ImageButton storyShutterButton
        , com.briritor.gh4.view.home.view.WorkModeView workModeView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.againButton = againButton;
        this.cancelButton = cancelButton;
        this.countdownLabel = countdownLabel;
        this.filpButton = filpButton;
        this.finishButton = finishButton;
        this.meidaButton = meidaButton;
        this.midPositionButton = midPositionButton;
        this.recordProgressBar = recordProgressBar;
        this.shutterButton = shutterButton;
        this.storyButton = storyButton;
        this.storyShutterButton = storyShutterButton;
        this.workModeView = workModeView;
    }

    /**
     * getMainModel reads mMainModel, so an implementation must store the value there for the
     * getter to return it.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);
    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }

    /**
     * Same contract as setMainModel: the value must land in mSelfModel for getSelfModel to see it.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.RightModel selfModel);
    @Nullable
    public com.briritor.gh4.view.home.model.RightModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeRightFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRightFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRightFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_right_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeRightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRightFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<Gh4HomeRightFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_right_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeRightFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeRightFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout, so the library returns a binding of
        // this type.
        return (Gh4HomeRightFragmentBinding)bind(component, view, R.layout.gh4_home_right_fragment);
    }
}
