/*
 * Abstract binding type for the fast-video normal layout. It exposes a resolution container, a
 * title label and a subtitle label, plus two bindable models. Static inflate and bind methods pass
 * the layout resource to the data binding library, which supplies the concrete subclass. The
 * abstract setters are implemented there, and the getters return the last stored model.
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
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;

public abstract class PalmHomeFastVideoNormalFragmentBinding extends ViewDataBinding {
    /**
     * All three view references are final and assigned once in the constructor, in parameter
     * order.
     */
    @NonNull
    public final android.widget.LinearLayout resolutionContainer;
    @NonNull
    public final android.widget.TextView subTitleTextView;
    @NonNull
    public final android.widget.TextView titleLabel;
    /**
     * Written by the subclass setters, read by the getters, and null until set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected FastModel mSelfModel;
    /**
     * The parameter order must match the order in which the subclass passes its slots: 3, 2, 1.
     */
    protected PalmHomeFastVideoNormalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout resolutionContainer
        , android.widget.TextView subTitleTextView
        , android.widget.TextView titleLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.resolutionContainer = resolutionContainer;
        this.subTitleTextView = subTitleTextView;
        this.titleLabel = titleLabel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable FastModel selfModel);
    @Nullable
    public FastModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates the fast-video layout and returns the binding the library made for it.
        return ViewDataBinding.<PalmHomeFastVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_video_normal_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PalmHomeFastVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_video_normal_fragment, null, false, component);
    }
    /**
     * Binds an already-inflated root view of this layout with the default component.
     */
    public static PalmHomeFastVideoNormalFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeFastVideoNormalFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts the binding the library builds for this layout id.
        return (PalmHomeFastVideoNormalFragmentBinding) bind(component, view, R.layout.palm_home_fast_video_normal_fragment);
    }
}
