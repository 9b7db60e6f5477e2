/*
 * Declares the typed binding for the preview window layout. It has one SurfaceView field, two
 * @Bindable model fields read through getters, and abstract setters left to a subclass. Its static
 * inflate and bind overloads all call the library with R.layout.palm_home_window_preview_fragment.
 * Those without a component parameter pass DataBindingUtil's default component.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.window.PreviewModel;

public abstract class PalmHomeWindowPreviewFragmentBinding extends ViewDataBinding {

    public final SurfaceView surfaceView;

    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected PreviewModel mSelfModel;
    /**
     * surfaceView is final and is assigned once here from the view the subclass passes in.
     */
    protected PalmHomeWindowPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SurfaceView surfaceView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.surfaceView = surfaceView;
    }
    /**
     * Each setter is abstract. Each getter returns the last stored model, or null before any set.
     */
    public abstract void setMainModel(@Nullable MainModel MainModel);

        @Nullable
        public MainModel getMainModel() {
            return mMainModel;
        }
    public abstract void setSelfModel(@Nullable PreviewModel SelfModel);

        @Nullable
        public PreviewModel getSelfModel() {
            return mSelfModel;
        }

    @NonNull
    public static PalmHomeWindowPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the root gets no container layout parameters and is not
        // attached.
        return ViewDataBinding.<PalmHomeWindowPreviewFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_preview_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static PalmHomeWindowPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Adds the inflated palm_home_window_preview_fragment view to root only when root is
        // non-null and attachToRoot is true. The binding is returned either way.
        return ViewDataBinding.<PalmHomeWindowPreviewFragmentBinding>inflateInternal(inflater, R.layout.palm_home_window_preview_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PalmHomeWindowPreviewFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PalmHomeWindowPreviewFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only when view is the root of a palm_home_window_preview_fragment
        // inflation.
        return (PalmHomeWindowPreviewFragmentBinding)bind(bindingComponent, view, R.layout.palm_home_window_preview_fragment);
    }

}
