/*
 * Abstract binding for the template photo item layout. It exposes the drawee image view, the
 * select button and two text labels as public final fields, and it has no bindable variables. The
 * static inflate overloads fill in the default component and inflate this layout resource, and
 * bind attaches to a view already inflated from it.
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

public abstract class Gh4StoryTemplatePhotoViewBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeView;
    @NonNull
    public final android.widget.Button selectButton;
    @NonNull
    public final android.widget.TextView subTitleLabel;
    @NonNull
    public final android.widget.TextView titleLabel;

    /**
     * Views arrive already cast by the subclass in the order drawee, button, subtitle, title.
     * Changing this parameter order means the subclass must change too.
     */
    protected Gh4StoryTemplatePhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.facebook.drawee.view.SimpleDraweeView draweeView,
        android.widget.Button selectButton,
        android.widget.TextView subTitleLabel,
        android.widget.TextView titleLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.draweeView = draweeView;
        this.selectButton = selectButton;
        this.subTitleLabel = subTitleLabel;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static Gh4StoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component. When attachToRoot is true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4StoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4StoryTemplatePhotoViewBinding>inflateInternal(inflater, R.layout.gh4_story_template_photo_view, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4StoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4StoryTemplatePhotoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent, so the root's XML layout params stay unresolved until the caller adds
        // the view somewhere.
        return ViewDataBinding.<Gh4StoryTemplatePhotoViewBinding>inflateInternal(inflater, R.layout.gh4_story_template_photo_view, null, false, component);
    }
    public static Gh4StoryTemplatePhotoViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static Gh4StoryTemplatePhotoViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding tied to this view for the photo layout resource.
        return (Gh4StoryTemplatePhotoViewBinding)bind(component, view, R.layout.gh4_story_template_photo_view);
    }
}
