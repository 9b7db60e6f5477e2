/*
 * Declares the base binding for the palm_update_detail_item layout, holding its three label views,
 * and static factories that inflate that layout or bind an existing root view. Each factory goes
 * through ViewDataBinding with the default component unless one is passed.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;

/**
 * Base binding for one firmware entry of the update detail list.
 */
public abstract class PalmUpdateDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentLabel;
    @NonNull
    public final android.widget.TextView nameFlagLabel;
    @NonNull
    public final android.widget.TextView nameLabel;
    /**
     * The labels arrive in alphabetical order of field name; since all three are TextViews, a
     * swapped argument would still compile and bind the wrong view.
     */
    protected PalmUpdateDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static PalmUpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which may be null when none was
        // registered.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmUpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view stays
        // detached.
        return ViewDataBinding.<PalmUpdateDetailItemBinding>inflateInternal(inflater, R.layout.palm_update_detail_item, root, attachToRoot, component);
    }
    @NonNull
    public static PalmUpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmUpdateDetailItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<PalmUpdateDetailItemBinding>inflateInternal(inflater, R.layout.palm_update_detail_item, null, false, component);
    }
    /**
     * Unlike inflate, this wraps a view tree that was already inflated.
     */
    public static PalmUpdateDetailItemBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmUpdateDetailItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of palm_update_detail_item for the cast to hold.
        return (PalmUpdateDetailItemBinding) bind(component, view, R.layout.palm_update_detail_item);
    }
}
