/*
 * Abstract binding for the update detail screen layout. It holds eight views as public final
 * fields, from the head container and the two line views to the update button, list and state
 * icon, plus one bindable update-detail model. A subclass implements the model setter and passes
 * the views through the constructor. The static inflate and bind overloads route to this layout
 * resource with the default component.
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

public abstract class Gh4UpdateDetailActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout headContainer;
    @NonNull
    public final android.view.View line1View;
    @NonNull
    public final android.view.View line2View;
    @NonNull
    public final android.widget.TextView reasonLabel;
    @NonNull
    public final android.widget.ImageButton returnButton;
    @NonNull
    public final android.widget.Button updateButton;
    @NonNull
    public final android.widget.ListView updateListView;
    @NonNull
    public final android.widget.ImageView updateStateIcon;
    /**
     * Protected so the subclass setter can store it. getUpdateDetailModel returns null until a
     * model is set.
     */
    @Bindable
    protected com.briritor.gh4.view.update.model.UpdateDetailModel mUpdateDetailModel;

    /**
     * The eight views come in field order. line1View and line2View share a type, so swapping them
     * in a subclass would still compile and would bind the wrong views.
     */
    protected Gh4UpdateDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.RelativeLayout headContainer,
        android.view.View line1View,
        android.view.View line2View,
        android.widget.TextView reasonLabel,
        android.widget.ImageButton returnButton,
        android.widget.Button updateButton,
        android.widget.ListView updateListView,
        android.widget.ImageView updateStateIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headContainer = headContainer;
        this.line1View = line1View;
        this.line2View = line2View;
        this.reasonLabel = reasonLabel;
        this.returnButton = returnButton;
        this.updateButton = updateButton;
        this.updateListView = updateListView;
        this.updateStateIcon = updateStateIcon;
    }
    /**
     * Implemented by the subclass, which decides whether setting the model marks bindings dirty.
     */
    public abstract void setUpdateDetailModel(@Nullable com.briritor.gh4.view.update.model.UpdateDetailModel UpdateDetailModel);
    @Nullable
    public com.briritor.gh4.view.update.model.UpdateDetailModel getUpdateDetailModel() {
        return mUpdateDetailModel;
    }

    @NonNull
    public static Gh4UpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component. With attachToRoot false, the caller must add the
        // returned view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4UpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the update detail layout by resource id, casting the result to this binding
        // type.
        return ViewDataBinding.<Gh4UpdateDetailActivityBinding>inflateInternal(inflater, R.layout.gh4_update_detail_activity, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4UpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4UpdateDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's XML layout params wait until the view is added.
        return ViewDataBinding.<Gh4UpdateDetailActivityBinding>inflateInternal(inflater, R.layout.gh4_update_detail_activity, null, false, component);
    }
    public static Gh4UpdateDetailActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4UpdateDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from the update detail layout.
        return (Gh4UpdateDetailActivityBinding)bind(component, view, R.layout.gh4_update_detail_activity);
    }
}
