/*
 * Abstract binding type for the palm_home_content_photo_normal_fragment layout. It exposes the
 * countDownLabel TextView and holds a MainModel and a PhotoNormalModel variable through protected
 * fields. Static inflate and bind factories resolve to ViewDataBinding.inflateInternal or bind
 * with this layout's id. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass maps the views, implements the
 * setters and applies the label's typeface.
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
import com.briritor.palm.view.home.model.content.PhotoNormalModel;

public abstract class PalmHomeContentPhotoNormalFragmentBinding extends ViewDataBinding {

    /**
     * Non-null TextView passed in by the subclass. The subclass sets its typeface during each full
     * rebind.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final TextView countDownLabel;
    // variables
    @Bindable
    protected MainModel mMainModel;
    /**
     * Holds the photo model given through setSelfModel. It stays null until that setter is called.
     */
    @Bindable
    protected PhotoNormalModel mSelfModel;

    // init
    protected PalmHomeContentPhotoNormalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countDownLabel
        ) {
        // _localFieldCount tells the base class how many observable fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.countDownLabel = countDownLabel;
    }

    //getters and setter

    public MainModel getMainModel(){
        return mMainModel;
    }
    public PhotoNormalModel getSelfModel(){
        return mSelfModel;
    }

    public abstract void setMainModel(@Nullable MainModel MainModel);
    public abstract void setSelfModel(@Nullable PhotoNormalModel SelfModel);

    //getters and setter end

    @NonNull
    public static PalmHomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated tree is added to root or root only lends
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_photo_normal_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentPhotoNormalFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attach, so the root keeps default layout params until
        // it is added somewhere.
        return ViewDataBinding.<PalmHomeContentPhotoNormalFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_photo_normal_fragment, null, false, component);
    }
    public static PalmHomeContentPhotoNormalFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentPhotoNormalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind creates the binding matching the layout id for view. The cast is
        // valid only when view was inflated from this layout.
        return (PalmHomeContentPhotoNormalFragmentBinding)bind(component, view, R.layout.palm_home_content_photo_normal_fragment);
    }
    //factory methods end

}
