/*
 * Declares the view fields, model slots and factory methods for the gh4_media_edit_fragment
 * layout. A subclass constructor fills eight final view fields, among them a GLSurfaceView, a
 * SeekBar and the play, return and save buttons. The two @Bindable fields hold a MainModel and an
 * EditModel, set through abstract setters and read back through plain getters. Every inflate
 * overload ends in ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind
 * with this layout id, falling back to DataBindingUtil's default component.
 */
package com.briritor.gh4.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.gh4.R;
import com.briritor.gh4.view.media.model.EditModel;
import com.briritor.gh4.view.media.model.MainModel;

public abstract class Gh4MediaEditFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    public final ImageButton playButton;
    @NonNull
    public final ImageButton returnButton;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final GLSurfaceView surfaceView;
    @NonNull
    public final TextView timeLabel;
    /**
     * Protected so the subclass setters can assign it directly; null until setMainModel or
     * setVariable supplies a value.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected EditModel mSelfModel;

    /**
     * Parameter order must match the subclass call, which passes views by bindings slot rather
     * than by name.
     */
    protected Gh4MediaEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView, LinearLayout loadingView, ImageButton playButton,
        ImageButton returnButton, Button saveButton, SeekBar seekBar, GLSurfaceView surfaceView,
        TextView timeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.loadingView = loadingView;
        this.playButton = playButton;
        this.returnButton = returnButton;
        this.saveButton = saveButton;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        this.timeLabel = timeLabel;
    }

    /**
     * Implemented in the subclass, which decides whether storing the model also triggers a rebind.
     */
    public abstract void setMainModel(@Nullable MainModel mainModel);

    @Nullable
    public MainModel getMainModel() {
        // Returns whatever the last setter stored, possibly null; nothing is computed from the
        // model.
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable EditModel selfModel);

    @Nullable
    public EditModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4MediaEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4MediaEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4MediaEditFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_edit_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static Gh4MediaEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Gh4MediaEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent means the tree is created detached, with no parent layout parameters.
        return ViewDataBinding.<Gh4MediaEditFragmentBinding>inflateInternal(inflater, R.layout.gh4_media_edit_fragment, null, false, component);
    }

    public static Gh4MediaEditFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static Gh4MediaEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's layout is gh4_media_edit_fragment.
        return (Gh4MediaEditFragmentBinding)bind(component, view, R.layout.gh4_media_edit_fragment);
    }
}
