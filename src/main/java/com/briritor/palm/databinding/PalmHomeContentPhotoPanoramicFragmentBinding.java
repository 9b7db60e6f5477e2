/*
 * Abstract binding type for the palm_home_content_photo_panoramic_fragment layout. It exposes the
 * countLabel TextView and holds a MainModel and a PhotoPanoramicModel variable in protected
 * fields. Static inflate and bind factories reach ViewDataBinding.inflateInternal or bind with
 * this layout's id. The variants that take no component fall back to
 * DataBindingUtil.getDefaultComponent(). The concrete subclass maps the views, implements the
 * setters, and applies the label font on each full rebind.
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
import com.briritor.palm.view.home.model.content.PhotoPanoramicModel;

public abstract class PalmHomeContentPhotoPanoramicFragmentBinding extends ViewDataBinding {

    /**
     * Non-null label set once in the constructor. The subclass sets its typeface during
     * executeBindings.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final TextView countLabel;
    // variables
    @Bindable
    protected MainModel mMainModel;
    /**
     * Stays null until setSelfModel is called, and getSelfModel returns it unchanged.
     */
    @Bindable
    protected PhotoPanoramicModel mSelfModel;

    // init
    protected PalmHomeContentPhotoPanoramicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countLabel
        ) {
        // _localFieldCount is the number of observable fields the subclass registers for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.countLabel = countLabel;
    }

    //getters and setter

    public MainModel getMainModel(){
        return mMainModel;
    }
    public PhotoPanoramicModel getSelfModel(){
        return mSelfModel;
    }

    public abstract void setMainModel(@Nullable MainModel MainModel);
    public abstract void setSelfModel(@Nullable PhotoPanoramicModel SelfModel);

    //getters and setter end

    @NonNull
    public static PalmHomeContentPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated tree to root. False only uses root for layout
        // params, and root may then be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_photo_panoramic_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeContentPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentPhotoPanoramicFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<PalmHomeContentPhotoPanoramicFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_photo_panoramic_fragment, null, false, component);
    }
    public static PalmHomeContentPhotoPanoramicFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentPhotoPanoramicFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which binding class ViewDataBinding.bind creates. The cast holds
        // only if view came from this layout.
        return (PalmHomeContentPhotoPanoramicFragmentBinding)bind(component, view, R.layout.palm_home_content_photo_panoramic_fragment);
    }
    //factory methods end

}
