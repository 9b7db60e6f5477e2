/*
 * Declares the view fields and model variables for the fragments list layout, and the static ways
 * to get a binding for it. The inflate overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads. Those inflate
 * R.layout.palm_home_fragments_fragment through inflateInternal. bind does the same for a root
 * view that is already inflated. A subclass resolves the views, passes them to the constructor and
 * implements the two abstract setters, while the getters only return the stored models.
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
import com.briritor.palm.view.home.model.FragmentsModel;
import com.briritor.palm.view.home.model.MainModel;

/**
 * Base binding for the story fragments list: the title and the list of recorded pieces.
 */
public abstract class PalmHomeFragmentsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsView;
    @NonNull
    public final android.widget.TextView titleLabel;
    /**
     * Both model fields are written only through the subclass setters. The getters return whatever
     * was last set, or null before any set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected FragmentsModel mSelfModel;
    /**
     * The subclass passes the list and title views already cast, in this parameter order.
     * _localFieldCount is the number of observed fields, and the shown subclass passes 0.
     */
    protected PalmHomeFragmentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView itemsView
        , android.widget.TextView titleLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsView = itemsView;
        this.titleLabel = titleLabel;
    }
    /**
     * The shown subclass only stores the value and does not request a rebind.
     */
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable FragmentsModel selfModel);
    @Nullable
    public FragmentsModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        return ViewDataBinding.<PalmHomeFragmentsFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fragments_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent and attachToRoot false, the root comes back unattached and without parent
        // layout params.
        return ViewDataBinding.<PalmHomeFragmentsFragmentBinding>inflateInternal(inflater, R.layout.palm_home_fragments_fragment, null, false, component);
    }
    public static PalmHomeFragmentsFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeFragmentsFragmentBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout, and the result is cast to this binding type.
        return (PalmHomeFragmentsFragmentBinding) bind(component, view, R.layout.palm_home_fragments_fragment);
    }
}
