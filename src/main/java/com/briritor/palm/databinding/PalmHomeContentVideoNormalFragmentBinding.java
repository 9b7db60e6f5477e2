/*
 * Declares the video-normal content binding: it holds the pastTimeLabel view, the two bindable
 * models read through getters, and the static entry points that inflate or bind the
 * palm_home_content_video_normal_fragment layout. Every inflate and bind overload ends in a
 * ViewDataBinding call with that layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(), and the model setters are left abstract for the
 * implementation.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoNormalModel;

public abstract class PalmHomeContentVideoNormalFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView pastTimeLabel;
    /**
     * These are protected so the implementation's setters can assign them; the getters return
     * whatever was last stored, or null.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected VideoNormalModel mSelfModel;
    /**
     * _localFieldCount is passed straight to ViewDataBinding; the implementation passes 0.
     */
    protected PalmHomeContentVideoNormalFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView pastTimeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pastTimeLabel = pastTimeLabel;
    }
    public abstract void setSelfModel(@Nullable VideoNormalModel selfModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public VideoNormalModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload below, so the view is inflated with no parent and
        // is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PalmHomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PalmHomeContentVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_normal_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentVideoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_normal_fragment, null, false, component);
    }
    public static PalmHomeContentVideoNormalFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentVideoNormalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view against this layout id and casts it to this type.
        return (PalmHomeContentVideoNormalFragmentBinding)bind(component, view, R.layout.palm_home_content_video_normal_fragment);
    }
}
