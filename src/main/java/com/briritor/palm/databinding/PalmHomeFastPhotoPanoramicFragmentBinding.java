/*
 * Abstract binding type for the fast-photo panoramic layout, with the same shape as the
 * normal-photo binding: one picker view and two bindable models. Instances come from the static
 * inflate or bind methods, which pass this layout resource to the data binding library. The
 * abstract setters leave it to the subclass how an assignment is recorded, and the getters return
 * the last stored value.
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

public abstract class PalmHomeFastPhotoPanoramicFragmentBinding extends ViewDataBinding {
    /**
     * Final view reference, set once by the constructor from the subclass's slot 1.
     */
    @NonNull
    public final com.briritor.palm.view.home.view.ParamPickerView paramPickerView;
    /**
     * Protected so the subclass setters can write them; null until set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected FastModel mSelfModel;
    /**
     * _localFieldCount is passed on as the number of observable fields the subclass tracks.
     */
    protected PalmHomeFastPhotoPanoramicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.briritor.palm.view.home.view.ParamPickerView paramPickerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paramPickerView = paramPickerView;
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
    public static PalmHomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates the panoramic layout and returns the binding the library creates for it.
        return ViewDataBinding.<PalmHomeFastPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_photo_panoramic_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFastPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PalmHomeFastPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fast_photo_panoramic_fragment, null, false, component);
    }
    /**
     * Binds an already-inflated root view of this layout with the default component.
     */
    public static PalmHomeFastPhotoPanoramicFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeFastPhotoPanoramicFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The result of the library's bind for this layout id is cast to this type.
        return (PalmHomeFastPhotoPanoramicFragmentBinding) bind(component, view, R.layout.palm_home_fast_photo_panoramic_fragment);
    }
}
