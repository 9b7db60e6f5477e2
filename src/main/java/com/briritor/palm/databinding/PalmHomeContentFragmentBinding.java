/*
 * Abstract binding type for the palm_home_content_fragment layout. It exposes the content
 * container view, holds a MainModel and a ContentModel variable, and offers static inflate and
 * bind factories. Every factory ends in ViewDataBinding.inflateInternal or bind with this layout's
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). The subclass
 * maps the views and implements the two setters.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.ContentModel;
import com.briritor.palm.view.home.model.MainModel;

public abstract class PalmHomeContentFragmentBinding extends ViewDataBinding {

    /**
     * The FrameLayout with id content_container, handed in already cast by the subclass
     * constructor.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final android.widget.FrameLayout contentContainer;
    // variables
    @Bindable
    protected com.briritor.palm.view.home.model.MainModel mMainModel;
    /**
     * Both model fields are written only through the abstract setters. The getters return them as
     * stored, which is null until a setter runs.
     */
    @Bindable
    protected com.briritor.palm.view.home.model.ContentModel mSelfModel;

    // init
    protected PalmHomeContentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout contentContainer
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
    }

    //getters and setter

    public MainModel getMainModel(){
        return mMainModel;
    }
    public ContentModel getSelfModel(){
        return mSelfModel;
    }

    public abstract void setMainModel(@Nullable com.briritor.palm.view.home.model.MainModel MainModel);
    public abstract void setSelfModel(@Nullable com.briritor.palm.view.home.model.ContentModel SelfModel);

    //getters and setter end

    @NonNull
    public static PalmHomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root. With false, root only
        // supplies layout params, and it may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root view gets no layout params
        // from a parent.
        return ViewDataBinding.<PalmHomeContentFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_fragment, null, false, component);
    }
    public static PalmHomeContentFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id chooses which binding class is created for view. The cast to this type
        // holds only when view came from palm_home_content_fragment.
        return (PalmHomeContentFragmentBinding)bind(component, view, R.layout.palm_home_content_fragment);
    }
    //factory methods end

}
