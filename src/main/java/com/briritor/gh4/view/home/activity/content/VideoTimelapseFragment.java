/*
 * Builds the time-lapse recording screen by tying one view binding to the shared MainModel and the
 * screen's own VideoTimelapseModel. User actions on the mode buttons and the interval and duration
 * pickers go out as requestSetCurParameter calls keyed by setting id (23 lapse mode, 2 interval, 3
 * duration). The views change only when the curSettings observers report the values back. The
 * track strip keeps its child views in step with the model's lapse-point signals, always keeping
 * the add button as the last child. updateRecordTimeLabel stores the chosen duration in
 * reverseDuration, which updateRecordTimeView later reads to show the recording time as a
 * countdown.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.LapseDuration;
import com.briritor.gh4.constant.camera.LapseInterval;
import com.briritor.gh4.databinding.Gh4HomeContentVideoTimelapseFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.VideoTimelapseModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.gh4.view.home.view.TimeLapseTrackView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseFragment.class);

    /**
     * Lapse mode the duration list was last built for; it starts at 1, which matches the fallback
     * used when curSettings is null, so the first build is for mode 1.
     */
    private int lapseMode = 1;
    /**
     * Selected duration in seconds, or 0 when the duration code has no fixed length; written by
     * updateRecordTimeLabel and read by updateRecordTimeView.
     */
    private int reverseDuration;
    private Gh4HomeContentVideoTimelapseFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeContentVideoTimelapseFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoTimelapseModel.class));
        binding.setLifecycleOwner(this);

        // Each init method reads the models back from the binding, so they must all run after the
        // two setters above.
        initRecordTimeView();
        initSettingView();
        initLapseIntervalView();
        initLapseDurationView();
        initLapseTrackView();

        return binding.getRoot();
    }

    /**
     * Wires the normal/track mode buttons and the strip of lapse points; the strip's children are
     * track views followed by trailItemAdd as the last child. The one-element deleteIndex array
     * lets the anonymous listeners share one writable value.
     */
    private void initLapseTrackView() {
        final MainModel mainModel = binding.getMainModel();
        final VideoTimelapseModel selfModel = binding.getSelfModel();

        final Button trackButton = binding.lapseModeTrackButton;
        final Button normalButton = binding.lapseModeNormalButton;

        final ConstraintLayout trailContainer = binding.trailContainer;
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Key 23 is the lapse mode: 2 selects track and 1 selects normal. The buttons'
                // selected state is not changed here; the curSettings observer below updates it
                // once the value comes back.
                mainModel.requestSetCurParameter(23, 2);
            }
        });
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainModel.requestSetCurParameter(23, 1);
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray curSettings) {
                if (null == curSettings) return;

                // A missing key gives -1, which matches neither branch, so the previous selection
                // stays while both buttons are still enabled.
                final int lapseMode = curSettings.get(23, -1);

                trackButton.setEnabled(true);
                normalButton.setEnabled(true);

                if (1 == lapseMode) {
                    trackButton.setSelected(false);
                    normalButton.setSelected(true);
                } else if (2 == lapseMode) {
                    trackButton.setSelected(true);
                    normalButton.setSelected(false);
                }
            }
        });

        final HorizontalScrollView scrollView = binding.scrollView;
        final ViewGroup trailItemContainer = binding.trailItemContainer;
        final LinearLayout trailTip = binding.trailTip;
        final TimeLapseTrackView trailItemAdd = binding.trailItemAdd;
        // Holds the tag of the track view whose delete control was tapped; written in
        // addTrackPoint's listener and read by the delete observer.
        final int[] deleteIndex = new int[]{-1};
        selfModel.getLapsePoints().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // The add button is subtracted from the child count. Example: 3 points plus add is
                // 4 children, so childCount is 3; a count of 5 adds 2 views and a count of 1
                // removes 2. The Integer is unboxed, so the model must post a non-null value.
                final int childCount = trailItemContainer.getChildCount() - 1;

                if (count > childCount) {
                    final int addCount = count - childCount;
                    for (int i = 0; i < addCount; i++) {
                        addTrackPoint(trailItemContainer, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                                trailItemAdd, trailTip, selfModel, deleteIndex);
                    }
                } else if (count < childCount) {
                    final int deleteCount = childCount - count;
                    for (int i = 0; i < deleteCount; i++) {
                        final int lenght = trailItemContainer.getChildCount();
                        // Index length - 2 is the view just before the add button, so points are
                        // trimmed from the newest end.
                        trailItemContainer.removeViewAt(lenght - 2);
                        // Fewer than 2 children means only the add button is left, so the
                        // empty-strip tip comes back.
                        if (trailItemContainer.getChildCount() < 2) {
                            trailTip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        trailItemAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfModel.requestAddLapsePoint();
            }
        });
        selfModel.getAddLapsePoint().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChanged) {
                // Adds exactly one view per true signal; the Boolean is unboxed, so it must not be
                // null.
                if (!isChanged) return;
                addTrackPoint(trailItemContainer, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,
                        trailItemAdd, trailTip, selfModel, deleteIndex);
            }
        });
        selfModel.getDeleteLapsePoint().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChanged) {
                final int childCount = trailItemContainer.getChildCount();
                // A point's tag equals the child count after it was added, so only the newest
                // point has tag childCount - 1. Example: 2 points plus add is 3 children; the
                // newest point sits at index 1 with tag 2, so it is removed.
                if (childCount >= 2 && deleteIndex[0] == (childCount - 1)) {
                    trailItemContainer.removeViewAt(childCount - 2);
                }
                final int count = trailItemContainer.getChildCount();
                // At most 10 children is 9 points plus add, the inverse of the limit in
                // addTrackPoint, so the add button returns after any removal below the cap.
                if (count <= 10) {
                    trailItemAdd.setVisibility(View.VISIBLE);
                }
                if (count < 2) {
                    trailTip.setVisibility(View.VISIBLE);
                }
                // With at least one point left, the new last point (index count - 2) gets its
                // delete control back; the cast assumes every child before the add button is a
                // TimeLapseTrackView.
                if (count > 1) {
                    TimeLapseTrackView trackView = (TimeLapseTrackView) trailItemContainer.getChildAt(count - 2);
                    trackView.setDeleteShow();
                }
            }
        });
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Every layout change jumps to the right edge, so the newest point and the add
                // button stay in view.
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Inserts a new track view just before the add button and tags it with the child count before
     * insertion. Example: with 2 children (1 point plus add) the new view goes to index 1 with tag
     * 2, and the count becomes 3. More than 10 children hides the add button, so at most 10 points
     * can be added this way.
     */
    private void addTrackPoint(ViewGroup parent, int w, int h, final TimeLapseTrackView trailItemAdd,
                               LinearLayout trailTip, final VideoTimelapseModel selfModel, final int[] deleteIndex) {
        final int childCount = parent.getChildCount();

        final TimeLapseTrackView trackView = new TimeLapseTrackView(getContext());
        trackView.setPictureSrc(R.drawable.gh4_home_timelapse_track_default);
        trackView.setTag(childCount);
        trackView.setDeleteShow();
        parent.addView(trackView, childCount - 1, new LinearLayout.LayoutParams(w, h));
        final int count = parent.getChildCount();
        if (count > 10) {
            trailItemAdd.setVisibility(View.GONE);
        }
        if (count > 1) {
            trailTip.setVisibility(View.GONE);
        }
        // The point that was newest before this one (index count - 3) switches to number display,
        // leaving the delete control only on the new point.
        if (count > 2) {
            TimeLapseTrackView trackView1 = (TimeLapseTrackView) parent.getChildAt(count - 3);
            trackView1.setNumberShow();
        }
        trackView.setOnDeleteListener(new TimeLapseTrackView.OnDeleteListener() {
            @Override
            public void onDelete(Object obj) {
                selfModel.requestDeleteLapsePoint();
                // The tag is stored after the request call, so the delete observer sees it only if
                // the model reports back after onDelete returns.
                deleteIndex[0] = (int) obj;
            }
        });
    }

    /**
     * Both times feed the same redraw, so a change to either refreshes both labels together.
     */
    private void initRecordTimeView() {
        final MainModel mainModel = binding.getMainModel();

        mainModel.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long pastTime) {
                updateRecordTimeView();
            }
        });
        mainModel.getActualTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long actualTime) {
                updateRecordTimeView();
            }
        });
    }

    private void initSettingView() {
        final MainModel mainModel = binding.getMainModel();
        final VideoTimelapseModel selfModel = binding.getSelfModel();

        final View settingView = binding.settingView;

        binding.parameterTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state of showParameterButton is the open/closed flag of
                // parameterView; opening it also asks the model to refresh the lapse points.
                final boolean selected = binding.showParameterButton.isSelected();
                if (selected) {
                    binding.parameterView.setVisibility(View.GONE);
                } else {
                    binding.parameterView.setVisibility(View.VISIBLE);
                    selfModel.requestGetLapsepoints();
                }
                binding.showParameterButton.setSelected(!selected);
            }
        });
        settingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the panel is open, every touch on settingView is consumed (returns true)
                // and the panel closes on finger-up; when it is closed, false lets touches pass
                // through. performClick keeps click handling visible to accessibility services.
                final boolean selected = binding.showParameterButton.isSelected();
                if (selected && MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
                    binding.parameterView.setVisibility(View.GONE);
                    binding.showParameterButton.setSelected(false);
                    view.performClick();
                }

                return selected;
            }
        });

        mainModel.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long pastTime) {
                // A positive pastTime means a recording is running, so the settings are hidden;
                // null or 0 means idle, so they are shown and the lapse points are fetched again.
                if (null != pastTime && 0 < pastTime) {
                    settingView.setVisibility(View.GONE);
                } else {
                    selfModel.requestGetLapsepoints();
                    settingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the interval picker from the codes that LapseInterval.obtainSupport(4) marks as
     * supported. supportItems and supportTexts are parallel, so picker position p sends code
     * supportItems.get(p), and the order of the run calls sets the display order (19 and 18 first,
     * then 1 to 17).
     */
    private void initLapseIntervalView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        final BitSet bitSet = LapseInterval.obtainSupport(4);
        Runnable runnable = new Runnable() {
            @Override
            public void run(int i, String s) {
                // A null set leaves the picker empty; unsupported codes are skipped. Example: if
                // only 19, 1 and 2 are set, the items are [19, 1, 2] and position 1 sends code 1.
                if (null == bitSet || !bitSet.get(i)) return;

                supportItems.add(i);
                supportTexts.add(s);
            }
        };
        runnable.run(19, "1/5s");
        runnable.run(18, "1/2s");
        runnable.run(1, "1s");
        runnable.run(2, "2s");
        runnable.run(3, "3s");
        runnable.run(4, "4s");
        runnable.run(5, "5s");
        runnable.run(6, "6s");
        runnable.run(7, "7s");
        runnable.run(8, "8s");
        runnable.run(9, "9s");
        runnable.run(10, "10s");
        runnable.run(11, "13s");
        runnable.run(12, "15s");
        runnable.run(13, "20s");
        runnable.run(14, "25s");
        runnable.run(15, "30s");
        runnable.run(16, "40s");
        runnable.run(17, "60s");
        binding.lapseIntervalView.setItemTexts(supportTexts.toArray(new String[0]));

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.lapseIntervalView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView paramPicker, int position, boolean isUiOperation) {
                // Only changes flagged as UI operations send key 2 to the model; the others only
                // update the label.
                if (isUiOperation && 0 <= position && position < supportItems.size()) {
                    mainModel.requestSetCurParameter(2, supportItems.get(position));
                }
                if (0 <= position && position < supportTexts.size()) {
                    binding.lapseIntervalLabel.setText(supportTexts.get(position));
                } else {
                    // An out-of-range position, such as -1 when the current code is not in the
                    // list, shows "0s".
                    binding.lapseIntervalLabel.setText("0s");
                }
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray curSettings) {
                int index = -1;
                if (null != curSettings) {
                    final int currentIntervalIndex = curSettings.get(2, -1);
                    // indexOf gives -1 when the code is missing (-1) or unsupported, and that -1
                    // is passed on to the picker.
                    index = supportItems.indexOf(currentIntervalIndex);
                }
                view.setSelectedIndex(index);

                // The interval changes the expected playback length, so the parameter labels are
                // recomputed.
                updateRecordTimeLabel();
            }
        });
    }

    /**
     * Refills the lists in place instead of replacing them, because the listener in
     * initLapseDurationView holds these same list objects and must see the new contents. Code 9
     * (shown as the infinity sign) is listed first.
     */
    private void updateLapseDurationView(final ArrayList<Integer> supportItems, final ArrayList<String> supportTexts, final int mode) {
        supportItems.clear();
        supportTexts.clear();

        // Unlike intervals, the supported durations also depend on the lapse mode passed in.
        final BitSet bitSet = LapseDuration.obtainSupport(4, mode);
        Runnable runnable = new Runnable() {
            @Override
            public void run(int i, String s) {
                if (null == bitSet || !bitSet.get(i)) return;

                supportItems.add(i);
                supportTexts.add(s);
            }
        };

        runnable.run(9, "\u221e");
        runnable.run(1, "5min");
        runnable.run(2, "10min");
        runnable.run(3, "20min");
        runnable.run(4, "30min");
        runnable.run(5, "1h");
        runnable.run(6, "2h");
        runnable.run(7, "3h");
        runnable.run(8, "5h");

        binding.lapseDurationView.setItemTexts(supportTexts.toArray(new String[0]));
    }

    /**
     * Sets up the duration picker, which sends key 3 and rebuilds its list whenever the lapse mode
     * reported in curSettings changes.
     */
    private void initLapseDurationView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();

        // The first build uses the field's starting value of 1.
        updateLapseDurationView(supportItems, supportTexts, lapseMode);

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.lapseDurationView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView paramPicker, int position, boolean isUiOperation) {
                if (isUiOperation && 0 <= position && position < supportItems.size()) {
                    mainModel.requestSetCurParameter(3, supportItems.get(position));
                }
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray curSettings) {
                final int mode;
                if (null != curSettings) {
                    // A missing key 23 gives -1, which differs from 1 and so triggers a rebuild
                    // for mode -1.
                    mode = curSettings.get(23, -1);
                } else {
                    mode = 1;
                }

                // the supported durations depend on the lapse mode
                if (lapseMode != mode) {
                    lapseMode = mode;

                    // The rebuild must come before the indexOf below, so the current code is
                    // looked up in the list for the new mode.
                    updateLapseDurationView(supportItems, supportTexts, mode);
                }

                int index = -1;
                if (null != curSettings) {
                    final int currentDurationIndex = curSettings.get(3, -1);
                    index = supportItems.indexOf(currentDurationIndex);
                }
                view.setSelectedIndex(index);

                updateRecordTimeLabel();
            }
        });
    }

    /**
     * Turns the interval code (key 2) into seconds per frame and the duration code (key 3) into
     * seconds; unknown codes, including duration code 9, leave 0. It then formats the planned
     * recording length and the expected playback length.
     */
    private void updateRecordTimeLabel() {
        final MainModel model = binding.getMainModel();
        float interval = 0;
        int duration = 0;
        final SparseIntArray params = model.getCurSettings().getValue();
        if (null != params) {
            switch (params.get(2, -1)) {
                case 19:
                    interval = .2f;
                    break;
                case 18:
                    interval = .5f;
                    break;
                case 1:
                    interval = 1f;
                    break;
                case 2:
                    interval = 2f;
                    break;
                case 3:
                    interval = 3f;
                    break;
                case 4:
                    interval = 4f;
                    break;
                case 5:
                    interval = 5f;
                    break;
                case 6:
                    interval = 6f;
                    break;
                case 7:
                    interval = 7f;
                    break;
                case 8:
                    interval = 8f;
                    break;
                case 9:
                    interval = 9f;
                    break;
                case 10:
                    interval = 10f;
                    break;
                case 11:
                    interval = 13f;
                    break;
                case 12:
                    interval = 15f;
                    break;
                case 13:
                    interval = 20f;
                    break;
                case 14:
                    interval = 25f;
                    break;
                case 15:
                    interval = 30f;
                    break;
                case 16:
                    interval = 40f;
                    break;
                case 17:
                    interval = 60f;
                    break;
            }
            // duration in seconds
            switch (params.get(3, -1)) {
                case 1:
                    duration = 300;
                    break;
                case 2:
                    duration = 600;
                    break;
                case 3:
                    duration = 1200;
                    break;
                case 4:
                    duration = 1800;
                    break;
                case 5:
                    duration = 3600;
                    break;
                case 6:
                    duration = 7200;
                    break;
                case 7:
                    duration = 10800;
                    break;
                case 8:
                    duration = 18000;
                    break;
            }
        }

        // It is stored even when 0, which turns off the countdown in updateRecordTimeView.
        this.reverseDuration = duration;
        long actualDuration = 0;
        if (0 != interval) {
            // setting 10 set to 2 plays back at 25 fps, otherwise 30 fps
            float fps = 30;
            // This is reached only with non-null params, since interval stays 0 otherwise; a
            // missing key 10 gives 0 and keeps 30 fps.
            if (2 == params.get(10)) {
                fps = 25;
            }
            // The frame count is duration / interval, and playback time is frames / fps. Example:
            // 1800 s at a 2 s interval and 30 fps gives 900 frames, or 30 s, shown as "00:30".
            actualDuration = (long) (duration / fps / interval);
        }

        String pastTime, actualTime;
        if (0 < duration) {
            pastTime = String.format(Locale.US, "%02d:%02d:%02d", duration / 3600, duration % 3600 / 60, duration % 60);
            // Playback time shows only minutes and seconds. Example: 18000 s at 0.2 s gives 3000
            // s, shown as "50:00", while pastTime shows "05:00:00". With a duration but no known
            // interval, actualDuration stays 0 and shows "00:00".
            actualTime = String.format(Locale.US, "%02d:%02d", actualDuration % 3600 / 60, actualDuration % 60);
        } else {
            // A duration of 0 (infinite or unknown) shows the infinity sign and placeholder
            // dashes.
            pastTime = "\u221e";
            actualTime = "---:--";
        }

        binding.parameterPastTimeLabel.setText(pastTime);
        binding.parameterActualTimeLabel.setText(actualTime);
    }

    /**
     * Shows the live recording clock only while pastTime is positive and actualTime is
     * non-negative; otherwise the view is hidden.
     */
    private void updateRecordTimeView() {
        MainModel mainModel = binding.getMainModel();
        Long pastTime = mainModel.getPastTime().getValue();
        Long actualTime = mainModel.getActualTime().getValue();
        String pastText = "";
        String actualText = "";
        if (null != pastTime && 0 < pastTime && null != actualTime && 0 <= actualTime) {
            // with a fixed duration the past time is shown as a countdown
            if (0 < reverseDuration) {
                // Example: reverseDuration 600 and pastTime 150 give 450, shown as "07:30".
                pastTime = reverseDuration - pastTime;
            }

            // The hours field appears only from one hour up; below that, minutes and seconds are
            // shown.
            if (3600 <= pastTime) {
                pastText = String.format(Locale.US, "%02d:%02d:%02d", pastTime / 3600, pastTime % 3600 / 60, pastTime % 60);
            } else {
                pastText = String.format(Locale.US, "%02d:%02d", pastTime % 3600 / 60, pastTime % 60);
            }

            if (3600 <= actualTime) {
                actualText = String.format(Locale.US, "%02d:%02d:%02d", actualTime / 3600, actualTime % 3600 / 60, actualTime % 60);
            } else {
                actualText = String.format(Locale.US, "%02d:%02d", actualTime % 3600 / 60, actualTime % 60);
            }
        }

        // An empty pastText marks the not-recording case.
        if (pastText.isEmpty()) {
            binding.recordTimeView.setVisibility(View.GONE);
        } else {

            binding.pastTimeLabel.setText(pastText);
            binding.actualTimeLabel.setText(actualText);
            binding.recordTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A local two-argument callback that hides java.lang.Runnable inside this class; the picker
     * builders use it to add a code and its label only when the code is supported.
     */
    private interface Runnable {
        void run(int i, String s);
    }
}
