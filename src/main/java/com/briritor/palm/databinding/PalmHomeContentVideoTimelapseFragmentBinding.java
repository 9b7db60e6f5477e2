/*
 * Declares the timelapse video content binding: public final references to twenty views of the
 * palm_home_content_video_timelapse_fragment layout, the mainModel and selfModel bindable
 * variables with getters, and static entry points that inflate or bind that layout. The
 * constructor only stores the views it is handed, and filling them and implementing the abstract
 * model setters falls to a subclass. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms, which call
 * ViewDataBinding with this layout id.
 */
package com.briritor.palm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.briritor.palm.R;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoTimelapseModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.palm.view.home.view.TimeLapseTrackView;

public abstract class PalmHomeContentVideoTimelapseFragmentBinding extends ViewDataBinding {
    /**
     * The view fields are declared in alphabetical order of name, which is the same order the
     * constructor takes them.
     */
    @NonNull
    public final TextView actualTimeLabel;
    @NonNull
    public final ImageView arrowView;
    /**
     * lapseDurationView and lapseIntervalView share the ParamPickerView type, so only the name
     * tells them apart at a call site.
     */
    @NonNull
    public final ParamPickerView lapseDurationView;
    @NonNull
    public final TextView lapseIntervalLabel;
    @NonNull
    public final ParamPickerView lapseIntervalView;
    /**
     * The two lapse mode buttons are separate Button fields, and nothing in this class links them.
     */
    @NonNull
    public final Button lapseModeNormalButton;
    @NonNull
    public final Button lapseModeTrackButton;
    /**
     * parameterActualTimeLabel and parameterPastTimeLabel are views distinct from actualTimeLabel
     * and pastTimeLabel, and each is held in its own field.
     */
    @NonNull
    public final TextView parameterActualTimeLabel;
    @NonNull
    public final TextView parameterPastTimeLabel;
    @NonNull
    public final ConstraintLayout parameterTitleView;
    @NonNull
    public final LinearLayout parameterView;
    @NonNull
    public final TextView pastTimeLabel;
    @NonNull
    public final LinearLayout recordTimeView;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final LinearLayout settingView;
    @NonNull
    public final ImageView showParameterButton;
    @NonNull
    public final ConstraintLayout trailContainer;
    /**
     * trailItemAdd is typed as TimeLapseTrackView rather than a plain View, so callers can use
     * that class's methods directly.
     */
    @NonNull
    public final TimeLapseTrackView trailItemAdd;
    @NonNull
    public final LinearLayout trailItemContainer;
    @NonNull
    public final LinearLayout trailTip;
    /**
     * These are protected so subclass setters can assign them; the getters return the last stored
     * value, or null before any set.
     */
    @Bindable
    protected MainModel mMainModel;
    @Bindable
    protected VideoTimelapseModel mSelfModel;
    /**
     * Takes the twenty views by position, in alphabetical order of name. Two arguments of the same
     * type, such as the two ParamPickerView or the two Button arguments, would still compile if
     * swapped but would bind the wrong views.
     */
    protected PalmHomeContentVideoTimelapseFragmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView actualTimeLabel, ImageView arrowView,
        ParamPickerView lapseDurationView, TextView lapseIntervalLabel,
        ParamPickerView lapseIntervalView, Button lapseModeNormalButton,
        Button lapseModeTrackButton, TextView parameterActualTimeLabel,
        TextView parameterPastTimeLabel, ConstraintLayout parameterTitleView,
        LinearLayout parameterView, TextView pastTimeLabel, LinearLayout recordTimeView,
        HorizontalScrollView scrollView, LinearLayout settingView, ImageView showParameterButton,
        ConstraintLayout trailContainer, TimeLapseTrackView trailItemAdd,
        LinearLayout trailItemContainer, LinearLayout trailTip) {
        // _localFieldCount is passed through to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.actualTimeLabel = actualTimeLabel;
        this.arrowView = arrowView;
        this.lapseDurationView = lapseDurationView;
        this.lapseIntervalLabel = lapseIntervalLabel;
        this.lapseIntervalView = lapseIntervalView;
        this.lapseModeNormalButton = lapseModeNormalButton;
        this.lapseModeTrackButton = lapseModeTrackButton;
        this.parameterActualTimeLabel = parameterActualTimeLabel;
        this.parameterPastTimeLabel = parameterPastTimeLabel;
        this.parameterTitleView = parameterTitleView;
        this.parameterView = parameterView;
        this.pastTimeLabel = pastTimeLabel;
        this.recordTimeView = recordTimeView;
        this.scrollView = scrollView;
        this.settingView = settingView;
        this.showParameterButton = showParameterButton;
        this.trailContainer = trailContainer;
        this.trailItemAdd = trailItemAdd;
        this.trailItemContainer = trailItemContainer;
        this.trailTip = trailTip;
    }
    /**
     * The setter is abstract, so what setting a model does depends on the subclass.
     */
    public abstract void setSelfModel(@Nullable VideoTimelapseModel selfModel);
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }
    public abstract void setMainModel(@Nullable MainModel mainModel);
    @Nullable
    public VideoTimelapseModel getSelfModel() {
        return mSelfModel;
    }
    @NonNull
    public static PalmHomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument form below, so the view is inflated with no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PalmHomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // The parent and attachToRoot values go to inflateInternal unchanged, together with this
        // layout id.
        return ViewDataBinding.<PalmHomeContentVideoTimelapseFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_timelapse_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PalmHomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PalmHomeContentVideoTimelapseFragmentBinding>inflateInternal(inflater, R.layout.palm_home_content_video_timelapse_fragment, null, false, component);
    }
    public static PalmHomeContentVideoTimelapseFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PalmHomeContentVideoTimelapseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding for the view against this layout id and casts it to this type.
        return (PalmHomeContentVideoTimelapseFragmentBinding)bind(component, view, R.layout.palm_home_content_video_timelapse_fragment);
    }
}
