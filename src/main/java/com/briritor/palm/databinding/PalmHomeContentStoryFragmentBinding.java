/*
 * Abstract binding type for the palm_home_content_story_fragment layout. It exposes the
 * countDownLabel TextView and holds a MainModel and a PhotoNormalModel variable in protected
 * fields. Static inflate and bind factories all resolve to ViewDataBinding.inflateInternal or bind
 * with this layout's id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the setters and the view
 * mapping.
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

public abstract class PalmHomeContentStoryFragmentBinding extends ViewDataBinding {

    /**
     * Non-null TextView handed in by the subclass constructor and never reassigned.
     */
    @NonNull
    @SuppressWarnings("NullableProblems")
    public final TextView countDownLabel;
    // variables
    @Bindable
    protected MainModel mMainModel;
    /**
     * The story layout's own model is typed as PhotoNormalModel. It is null until setSelfModel
     * runs, and getSelfModel returns it unchanged.
     */
    @Bindable
    protected PhotoNormalModel mSelfModel;

    // init
    protected PalmHomeContentStoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView countDownLabel
        ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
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
    public static PalmHomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree joins root. With false, root only provides
        // layout params and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentStoryFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_story_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static PalmHomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentStoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the caller must add the returned
        // root to a parent.
        return ViewDataBinding.<PalmHomeContentStoryFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_story_fragment, null, false, component);
    }
    public static PalmHomeContentStoryFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentStoryFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind picks the binding class from the layout id. The cast succeeds only
        // for views inflated from this layout.
        return (PalmHomeContentStoryFragmentBinding)bind(component, view, R.layout.palm_home_content_story_fragment);
    }
    //factory methods end

}
