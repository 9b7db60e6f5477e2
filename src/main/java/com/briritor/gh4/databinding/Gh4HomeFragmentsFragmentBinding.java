/*
 * Holds typed references to the recycler view and the title label of gh4_home_fragments_fragment,
 * plus two bindable model references: a MainModel and a FragmentsModel. The setters for both
 * models are abstract, so storing a model and any rebind it triggers are left to the concrete
 * class. The getters return whatever was last stored. As in the other binding holders, the
 * overloads without a component use DataBindingUtil's default and forward to the deprecated ones,
 * which resolve the layout by id.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_home_fragments_fragment: the title and the list of story fragments.
 */
public abstract class Gh4HomeFragmentsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsView;
    @NonNull
    public final android.widget.TextView titleLabel;

    /**
     * Protected so the concrete setter can write it, and null until a model is set.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.MainModel mMainModel;

    /**
     * Holds the fragment list's own model, which is separate from the shared main model.
     */
    @Bindable
    protected com.briritor.gh4.view.home.model.FragmentsModel mSelfModel;

    /**
     * The view arguments must arrive in this order, since the concrete class casts its bindings
     * array slots to match.
     */
    protected Gh4HomeFragmentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView itemsView
        , android.widget.TextView titleLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsView = itemsView;
        this.titleLabel = titleLabel;
    }

    /**
     * Null is accepted, and whether the views refresh depends on the implementation.
     */
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.home.model.MainModel mainModel);

    @Nullable
    public com.briritor.gh4.view.home.model.MainModel getMainModel() {
        // Returns the field directly, so the value is null until setMainModel has run.
        return mMainModel;
    }

    /**
     * Like setMainModel, this accepts null, and its effect on the views is up to the
     * implementation.
     */
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.home.model.FragmentsModel selfModel);

    @Nullable
    public com.briritor.gh4.view.home.model.FragmentsModel getSelfModel() {
        // Returns the last value stored, which may be null.
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root returns the view unattached, whatever attachToRoot is.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here selects this binding class, so it must match the layout being
        // inflated.
        return ViewDataBinding.<Gh4HomeFragmentsFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fragments_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4HomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4HomeFragmentsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's XML layout params are not resolved against a container.
        return ViewDataBinding.<Gh4HomeFragmentsFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_fragments_fragment, null, false, component);
    }

    public static Gh4HomeFragmentsFragmentBinding bind(@NonNull View view) {
        // The view must be the root of gh4_home_fragments_fragment, or the cast below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeFragmentsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeFragmentsFragmentBinding)bind(component, view, R.layout.gh4_home_fragments_fragment);
    }
}
