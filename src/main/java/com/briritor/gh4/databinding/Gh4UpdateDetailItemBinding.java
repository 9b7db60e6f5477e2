/*
 * Declares the typed handle for one list-item layout, holding its three text labels, plus the
 * static entry points that create it. The inflate overloads build the layout with or without a
 * parent, and bind wraps a view already inflated from it. Overloads without a component argument
 * pass the data-binding default component on to the deprecated versions, which do the work. A
 * concrete subclass fills the label fields through the protected constructor.
 */
package com.briritor.gh4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;

/**
 * Binding for gh4_update_detail_item: one firmware entry of the update list.
 */
public abstract class Gh4UpdateDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentLabel;
    @NonNull
    public final android.widget.TextView nameFlagLabel;
    @NonNull
    public final android.widget.TextView nameLabel;

    /**
     * The subclass passes the labels in this parameter order, taking them from the slots its id
     * table assigns.
     */
    protected Gh4UpdateDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentLabel
        , android.widget.TextView nameFlagLabel
        , android.widget.TextView nameLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLabel = contentLabel;
        this.nameFlagLabel = nameFlagLabel;
        this.nameLabel = nameLabel;
    }

    @NonNull
    public static Gh4UpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4UpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters, and the returned view is
        // not added to it.
        return ViewDataBinding.<Gh4UpdateDetailItemBinding>inflateInternal(inflater, R.layout.gh4_update_detail_item, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4UpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4UpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the inflated root gets no layout parameters from a parent.
        return ViewDataBinding.<Gh4UpdateDetailItemBinding>inflateInternal(inflater, R.layout.gh4_update_detail_item, null, false, component);
    }

    public static Gh4UpdateDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4UpdateDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binder which binding class to build, so the view must come from
        // gh4_update_detail_item or the cast fails.
        return (Gh4UpdateDetailItemBinding)bind(component, view, R.layout.gh4_update_detail_item);
    }
}
