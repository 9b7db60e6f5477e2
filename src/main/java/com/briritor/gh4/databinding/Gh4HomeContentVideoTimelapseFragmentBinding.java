/*
 * Declares the binding for the timelapse video content layout and exposes twenty views as public
 * final fields, from time labels and mode buttons to the app's ParamPickerView pickers and
 * TimeLapseTrackView item. It also holds a MainModel and a VideoTimelapseModel. A subclass
 * supplies every view through the constructor and implements the two model setters. The static
 * inflate and bind factories resolve the gh4_home_content_video_timelapse_fragment layout through
 * ViewDataBinding, and the overloads without a component use DataBindingUtil's default component.
 */
package com.briritor.gh4.databinding;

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

import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.VideoTimelapseModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.gh4.view.home.view.TimeLapseTrackView;

public abstract class Gh4HomeContentVideoTimelapseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView actualTimeLabel;

    @NonNull
    public final ImageView arrowView;

    /**
     * Typed as the app's own ParamPickerView, so callers can use its methods without casting;
     * lapseIntervalView below has the same type.
     */
    @NonNull
    public final ParamPickerView lapseDurationView;

    @NonNull
    public final TextView lapseIntervalLabel;

    @NonNull
    public final ParamPickerView lapseIntervalView;

    /**
     * The two mode buttons share the Button type, so only argument order tells them apart.
     */
    @NonNull
    public final Button lapseModeNormalButton;

    @NonNull
    public final Button lapseModeTrackButton;

    /**
     * Besides actualTimeLabel and pastTimeLabel there are separate parameter* time labels, four
     * TextViews in all that a caller must not confuse.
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

    /**
     * Exposed as HorizontalScrollView so callers can scroll it directly.
     */
    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout settingView;

    @NonNull
    public final ImageView showParameterButton;

    @NonNull
    public final ConstraintLayout trailContainer;

    /**
     * Typed as TimeLapseTrackView, unlike the LinearLayout trailItemContainer next to it.
     */
    @NonNull
    public final TimeLapseTrackView trailItemAdd;

    @NonNull
    public final LinearLayout trailItemContainer;

    @NonNull
    public final LinearLayout trailTip;

    /**
     * Both models are written only by the subclass setters and are null until set.
     */
    @Bindable
    protected MainModel mMainModel;

    @Bindable
    protected VideoTimelapseModel mSelfModel;

    /**
     * Parameters follow field-name alphabetical order, not layout order. Many share a type: four
     * TextViews, two ParamPickerViews, two Buttons, two ImageViews, two ConstraintLayouts and four
     * LinearLayouts. A subclass that misorders two same-typed views still compiles but silently
     * binds the wrong view to each name.
     */
    protected Gh4HomeContentVideoTimelapseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actualTimeLabel
        , ImageView arrowView
        , ParamPickerView lapseDurationView
        , TextView lapseIntervalLabel
        , ParamPickerView lapseIntervalView
        , Button lapseModeNormalButton
        , Button lapseModeTrackButton
        , TextView parameterActualTimeLabel
        , TextView parameterPastTimeLabel
        , ConstraintLayout parameterTitleView
        , LinearLayout parameterView
        , TextView pastTimeLabel
        , LinearLayout recordTimeView
        , HorizontalScrollView scrollView
        , LinearLayout settingView
        , ImageView showParameterButton
        , ConstraintLayout trailContainer
        , TimeLapseTrackView trailItemAdd
        , LinearLayout trailItemContainer
        , LinearLayout trailTip
    ) {
        // The superclass must be initialised first; afterwards each view is copied into its final
        // field.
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
    public abstract void setMainModel(@Nullable MainModel mainModel);
    /**
     * Returns the stored MainModel or null, with no side effects.
     */
    @Nullable
    public MainModel getMainModel() {
        return mMainModel;
    }

    public abstract void setSelfModel(@Nullable VideoTimelapseModel selfModel);
    /**
     * Returns the stored VideoTimelapseModel or null; setting it goes through the abstract
     * setSelfModel.
     */
    @Nullable
    public VideoTimelapseModel getSelfModel() {
        return mSelfModel;
    }

    @NonNull
    public static Gh4HomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoTimelapseFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_timelapse_fragment, root, attachToRoot, component);
    }
    @NonNull
    public static Gh4HomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoTimelapseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<Gh4HomeContentVideoTimelapseFragmentBinding>inflateInternal(inflater, com.briritor.gh4.R.layout.gh4_home_content_video_timelapse_fragment, null, false, component);
    }
    @NonNull
    public static Gh4HomeContentVideoTimelapseFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static Gh4HomeContentVideoTimelapseFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (Gh4HomeContentVideoTimelapseFragmentBinding)bind(component, view, com.briritor.gh4.R.layout.gh4_home_content_video_timelapse_fragment);
    }

}
