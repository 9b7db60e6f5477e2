/*
 * Holds the view references and the two model variables of the right fragment layout, and offers
 * factory methods to inflate palm_home_right_fragment or bind to a view already built from it. The
 * subclass supplies twelve views through the protected constructor and implements the two setters.
 * The getters return the fields that those setters write. Inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and forward to the deprecated overloads that
 * call ViewDataBinding.
 */
package com.briritor.palm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PalmHomeRightFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton againButton;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView countdownLabel;
    @NonNull
    public final android.widget.ImageButton filpButton;
    @NonNull
    public final android.widget.ImageButton finishButton;
    @NonNull
    public final android.widget.ImageButton meidaButton;
    @NonNull
    public final android.widget.ImageButton midPositionButton;
    @NonNull
    public final com.briritor.support.widget.RoundProgressBar recordProgressBar;
    @NonNull
    public final android.widget.ImageButton shutterButton;
    @NonNull
    public final android.widget.ImageButton storyButton;
    @NonNull
    public final android.widget.ImageButton storyShutterButton;
    @NonNull
    public final com.briritor.palm.view.home.view.WorkModeView workModeView;

    /**
     * Returns the stored reference as is. It is null until setMainModel, or setVariable with
     * BR.mainModel, has supplied a model.
     */
    public com.briritor.palm.view.home.model.MainModel getMainModel() {
        return mMainModel;
    }

    /**
     * Implemented by the subclass. setVariable with the BR.mainModel id also routes here, and null
     * is accepted.
     */
    public abstract void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel mainModel);
    public com.briritor.palm.view.home.model.RightModel getSelfModel() {
        return mSelfModel;
    }

    /**
     * Receives the RightModel that getSelfModel later returns. Null is allowed.
     */
    public abstract void setSelfModel(@Nullable com.briritor.palm.view.home.model.RightModel selfModel);
    // variables
    @Bindable
    protected com.briritor.palm.view.home.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.palm.view.home.model.RightModel mSelfModel;

    /**
     * The twelve views arrive positionally in alphabetical field order, so the subclass must cast
     * its bindings-array slots in exactly this sequence. Most are ImageButtons, which means a
     * misplaced argument still compiles.
     */
    protected PalmHomeRightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton againButton
        , android.widget.Button cancelButton
        , android.widget.TextView countdownLabel
        , android.widget.ImageButton filpButton
        , android.widget.ImageButton finishButton
        , android.widget.ImageButton meidaButton
        , android.widget.ImageButton midPositionButton
        , com.briritor.support.widget.RoundProgressBar recordProgressBar
        , android.widget.ImageButton shutterButton
        , android.widget.ImageButton storyButton
        , android.widget.ImageButton storyShutterButton
        , com.briritor.palm.view.home.view.WorkModeView workModeView
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        // The subclass passes 0.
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
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Supplies the default component so callers need not obtain one themselves.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // With attachToParent false, parent only lends layout params to the inflated root.
        return androidx.databinding.ViewDataBinding.<PalmHomeRightFragmentBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_right_fragment, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, leaving the caller to add the root to a
        // container.
        return androidx.databinding.ViewDataBinding.<PalmHomeRightFragmentBinding>inflateInternal(inflater, com.briritor.palm.R.layout.palm_home_right_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static com.briritor.palm.databinding.PalmHomeRightFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from palm_home_right_fragment.
        return (com.briritor.palm.databinding.PalmHomeRightFragmentBinding)bind(bindingComponent, view, com.briritor.palm.R.layout.palm_home_right_fragment);
    }
}
