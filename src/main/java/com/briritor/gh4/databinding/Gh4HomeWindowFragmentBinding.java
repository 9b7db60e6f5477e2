/*
 * Gives typed access to the window fragment layout: one FrameLayout container and two model
 * references. The model fields are protected and @Bindable, so each has a BR id; setters are
 * abstract and implemented in the subclass. The getters return whatever the setter last stored.
 * The inflate and bind overloads without a component use DataBindingUtil's default component and
 * end at R.layout.gh4_home_window_fragment.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.WindowModel;

public abstract class Gh4HomeWindowFragmentBinding extends ViewDataBinding {

    /**
     * The FrameLayout into which the window content is placed; it is set once in the constructor
     * and never replaced.
     */
    public final FrameLayout contentContainer;

    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected WindowModel mSelfModel;
    protected Gh4HomeWindowFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout contentContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentContainer = contentContainer;
    }
    /**
     * Subclasses store the value; a null value is allowed.
     */
    public abstract void setMainModel(@Nullable MainModel MainModel);

        @Nullable
        public MainModel getMainModel() {
            return mMainModel;
        }
    public abstract void setSelfModel(@Nullable WindowModel SelfModel);

        @Nullable
        public WindowModel getSelfModel() {
            return mSelfModel;
        }

    @NonNull
    public static Gh4HomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Without a parent the view is not attached and gets no parent layout params; the caller
        // adds it where it belongs.
        return ViewDataBinding.<Gh4HomeWindowFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_window_fragment, null, false, bindingComponent);
    }

    @NonNull
    public static Gh4HomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Passing a parent with attachToRoot false lets root supply layout params without adding
        // the view to it.
        return ViewDataBinding.<Gh4HomeWindowFragmentBinding>inflateInternal(inflater, R.layout.gh4_home_window_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static Gh4HomeWindowFragmentBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4HomeWindowFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding to create when the view was not inflated through
        // this class.
        return (Gh4HomeWindowFragmentBinding)bind(bindingComponent, view, R.layout.gh4_home_window_fragment);
    }

}
