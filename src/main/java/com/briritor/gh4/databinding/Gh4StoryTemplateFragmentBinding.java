/*
 * Abstract binding for the story template layout. It holds the pager and return button as public
 * final views and declares two bindable model slots with getters; a subclass supplies the setters.
 * The three-argument and one-argument inflate calls pass the default component to their deprecated
 * overloads, which inflate the layout by resource id. bind wraps a view that is already inflated,
 * in the same way.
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

public abstract class Gh4StoryTemplateFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager itemsView;
    @NonNull
    public final android.widget.ImageButton returnButton;
    /**
     * Protected so the subclass setter can assign it. The getter returns whatever was last stored,
     * which is null before any set.
     */
    @Bindable
    protected com.briritor.gh4.view.story.model.MainModel mMainModel;
    @Bindable
    protected com.briritor.gh4.view.story.model.TemplateModel mSelfModel;

    /**
     * The subclass passes the views it found so they can be final here. _localFieldCount is the
     * number of observable fields the parent will track.
     */
    protected Gh4StoryTemplateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.viewpager.widget.ViewPager itemsView,
        android.widget.ImageButton returnButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemsView = itemsView;
        this.returnButton = returnButton;
    }
    public abstract void setMainModel(@Nullable com.briritor.gh4.view.story.model.MainModel MainModel);
    @Nullable
    public com.briritor.gh4.view.story.model.MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setSelfModel(@Nullable com.briritor.gh4.view.story.model.TemplateModel SelfModel);
    @Nullable
    public com.briritor.gh4.view.story.model.TemplateModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4StoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4StoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4StoryTemplateFragmentBinding>inflateInternal(inflater, R.layout.gh4_story_template_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4StoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4StoryTemplateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is inflated without parent layout params and
        // is not attached.
        return ViewDataBinding.<Gh4StoryTemplateFragmentBinding>inflateInternal(inflater, R.layout.gh4_story_template_fragment, null, false, component);
    }
    public static Gh4StoryTemplateFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4StoryTemplateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for a view already inflated from this layout resource.
        return (Gh4StoryTemplateFragmentBinding)bind(component, view, R.layout.gh4_story_template_fragment);
    }
}
