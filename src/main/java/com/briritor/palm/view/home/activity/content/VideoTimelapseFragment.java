/*
 * Builds the time-lapse settings panel: it inflates a data-bound layout, attaches the owner-scoped
 * MainModel and a fragment-scoped VideoTimelapseModel, and wires mode buttons, two pickers and a
 * strip of track points to them. User actions go out only as requests on the models
 * (requestSetCurParameter with a key and a code, or add, delete and get point requests), and the
 * views change when the models' LiveData report back. The current settings array drives the mode
 * buttons, both pickers and the computed duration labels, while past and actual time drive the
 * running timer. The reverseDuration field carries the chosen duration from the label computation
 * to the timer, so the timer counts down only once settings have been observed.
 */
package com.briritor.palm.view.home.activity.content;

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

import com.briritor.palm.R;
import com.briritor.palm.constant.camera.LapseDuration;
import com.briritor.palm.constant.camera.LapseInterval;
import com.briritor.palm.databinding.PalmHomeContentVideoTimelapseFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoTimelapseModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.palm.view.home.view.TimeLapseTrackView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseFragment.class);

    private PalmHomeContentVideoTimelapseFragmentBinding binding;
    /**
     * Chosen duration in seconds, written by updateRecordTimeLabel and read by
     * updateRecordTimeView; when positive the timer shows time left instead of time passed, and 0
     * means no limit.
     */
    private int reverseDuration;
    /**
     * Mode last used to build the duration list; starts at 1 so the first build in
     * initLapseDurationView matches it, and the settings observer rebuilds only when key 23
     * reports a different value.
     */
    private int lapseMode = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentVideoTimelapseFragmentBinding.inflate(inflater, container, false);
        // binding to model
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoTimelapseModel.class));
        // Lets the layout's binding expressions observe LiveData from both models.
        binding.setLifecycleOwner(this);
        // init view
        initRecordTimeView();
        // Each init method reads the models back from the binding, so both models must be set
        // before these calls.
        initSettingView();
        initLapseIntervalView();
        initLapseDurationView();
        initLapseTrackView();
        return binding.getRoot();
    }

    /**
     * Wires the mode buttons and the strip of track points. The strip container holds point views
     * followed by the add view as its last child, so the point count is child count minus one, new
     * points go just before the add view, and the add view is hidden once the container has more
     * than 10 children, capping the strip at 10 points.
     */
    private void initLapseTrackView() {
        final MainModel mainModel = binding.getMainModel();
        final VideoTimelapseModel selfModel = binding.getSelfModel();
        final Button trackButton = binding.lapseModeTrackButton;
        final Button normalButton = binding.lapseModeNormalButton;
        final ConstraintLayout trailContainer = binding.trailContainer;
        final HorizontalScrollView scrollView = binding.scrollView;
        final ViewGroup trailItemContainer = binding.trailItemContainer;
        final LinearLayout trailTip = binding.trailTip;
        final TimeLapseTrackView trailItemAdd = binding.trailItemAdd;
        // One-element array so the anonymous listeners can share and change it: holds the tag of
        // the point whose delete was tapped, -1 until then.
        final int[] deleteIndex = {-1};
        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key 23 carries the mode; 2 goes with the track button and 1 with the normal
                // button, matching the selection logic in the observer below.
                mainModel.requestSetCurParameter(23, 2);
            }
        });
        normalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.requestSetCurParameter(23, 1);
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray param) {
                if (null != param) {
                    // Any other value, including -1 when the key is absent, enables both buttons
                    // but leaves their selection as it was.
                    int lapseMode = param.get(23, -1);
                    trackButton.setEnabled(true);
                    normalButton.setEnabled(true);
                    if (lapseMode == 1) {
                        trackButton.setSelected(false);
                        normalButton.setSelected(true);
                    } else if (lapseMode == 2){
                        trackButton.setSelected(true);
                        normalButton.setSelected(false);
                    }
                }
            }
        });
        selfModel.getLapsePoints().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                int childCount = trailItemContainer.getChildCount();
                // Subtracting one leaves out the add view, giving the current number of points;
                // e.g. 4 children mean 3 points.
                childCount -= 1;
                // Adds or removes points until the strip matches the model's count; removal always
                // takes the view just before the add view, that is, the last point.
                if (integer > childCount) {
                    int tempCount = integer - childCount;
                    for (int i = 0; i < tempCount; i++) {
                        addTrackPoint(trailItemContainer, -2, -1, trailItemAdd, trailTip, selfModel, deleteIndex);
                    }
                } else if (integer < childCount) {
                    int tempCount = childCount - integer;
                    for (int i = 0; i < tempCount; i++) {
                        // Child count is re-read on every pass because each removal shrinks it.
                        childCount = trailItemContainer.getChildCount();
                        trailItemContainer.removeViewAt(childCount - 2);
                        // Fewer than 2 children means only the add view is left, so the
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
            public void onClick(View v) {
                // The point is not added here; it appears only once getAddLapsePoint reports true.
                selfModel.requestAddLapsePoint();
            }
        });
        selfModel.getAddLapsePoint().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (!aBoolean) {
                    return;
                }
                addTrackPoint(trailItemContainer, -2, -1, trailItemAdd, trailTip, selfModel, deleteIndex);
            }
        });
        selfModel.getDeleteLapsePoint().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                int childCount = trailItemContainer.getChildCount();
                if (childCount >= 2) {
                    int index = deleteIndex[0];
                    // Only a delete whose tag equals the last point's position removes a view;
                    // tags start at 1, so with 3 points (4 children) the last point has tag 3 and
                    // sits at index 2.
                    if (index == childCount - 1) {
                        trailItemContainer.removeViewAt(childCount - 2);
                    }
                }
                childCount = trailItemContainer.getChildCount();
                // At 10 children or fewer there is room again, so the add view is shown.
                if (childCount <= 10) {
                    trailItemAdd.setVisibility(View.VISIBLE);
                }
                if (childCount < 2) {
                    trailTip.setVisibility(View.VISIBLE);
                }
                if (childCount > 1) {
                    // After a delete, the new last point gets its delete control back.
                    TimeLapseTrackView view = (TimeLapseTrackView) trailItemContainer.getChildAt(childCount - 2);
                    view.setDeleteShow();
                }
            }
        });
        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps the strip scrolled to its right end so the newest point and the add view
                // stay in sight after each change.
                scrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Inserts one default point view just before the add view and updates the surrounding views;
     * width -2 and height -1, as both callers pass them, are Android's WRAP_CONTENT and
     * MATCH_PARENT.
     */
    private void addTrackPoint(final ViewGroup trailItemContainer, int width, int height, TimeLapseTrackView trailItemAdd, LinearLayout trailTip, VideoTimelapseModel selfModel, int[] deleteIndex) {
        int childCount = trailItemContainer.getChildCount();
        TimeLapseTrackView view = new TimeLapseTrackView(getContext());
        view.setPictureSrc(R.drawable.palm_home_timelapse_track_default);
        // Tag is the count before insertion, which is the new point's 1-based position: into an
        // empty strip (1 child) the point goes to index 0 with tag 1.
        view.setTag(childCount);
        view.setDeleteShow();
        trailItemContainer.addView(view, childCount - 1, new LinearLayout.LayoutParams(width, height));
        childCount = trailItemContainer.getChildCount();
        if (childCount > 10) {
            trailItemAdd.setVisibility(View.GONE);
        }
        if (childCount > 1) {
            trailTip.setVisibility(View.GONE);
        }
        // With two or more points the point before the new one switches from delete to number, so
        // only the last point offers delete; e.g. after adding the third point (4 children) the
        // point at index 1 is changed.
        if (childCount > 2) {
            childCount -= 1;
            TimeLapseTrackView trackView = (TimeLapseTrackView) trailItemContainer.getChildAt(childCount - 2);
            trackView.setNumberShow();
        }
        view.setOnDeleteListener(new TimeLapseTrackView.OnDeleteListener() {
            @Override
            public void onDelete(Object obj) {
                selfModel.requestDeleteLapsePoint();
                // Keeps this view's tag for the getDeleteLapsePoint observer, which compares it
                // with the last point's position.
                deleteIndex[0] = (int) obj;
            }
        });
    }

    /**
     * Both time values feed one display, so a change to either recomputes it from the current
     * values of both.
     */
    private void initRecordTimeView() {
        final MainModel mainModel = binding.getMainModel();
        mainModel.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateRecordTimeView();
            }
        });
        mainModel.getActualTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateRecordTimeView();
            }
        });
    }

    /**
     * Shows and hides the parameter panel, whose open state is kept as the selected state of
     * showParameterButton.
     */
    private void initSettingView() {
        final MainModel mainModel = binding.getMainModel();
        final VideoTimelapseModel selfModel = binding.getSelfModel();
        final View settingView = binding.settingView;
        binding.parameterTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = binding.showParameterButton.isSelected();
                if (selected) {
                    binding.parameterView.setVisibility(View.GONE);
                } else {
                    binding.parameterView.setVisibility(View.VISIBLE);
                    // Opening the panel asks the model for the current points so the strip is
                    // refreshed.
                    selfModel.requestGetLapsepoints();
                }
                binding.showParameterButton.setSelected(!selected);
            }
        });
        // While the panel is open the setting view consumes every touch and closes the panel on
        // finger-up; when closed it returns false so touches pass on.
        settingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean selected = binding.showParameterButton.isSelected();
                if (selected) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                            binding.parameterView.setVisibility(View.GONE);
                            binding.showParameterButton.setSelected(false);
                            // Reports the handled touch as a click, which keeps it visible to
                            // accessibility services.
                            v.performClick();
                            break;
                    }
                }
                return selected;
            }
        });
        mainModel.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // A null or non-positive past time shows the setting view and reloads points; any
                // positive value hides it.
                if (null == aLong || aLong <= 0) {
                    selfModel.requestGetLapsepoints();
                    settingView.setVisibility(View.VISIBLE);
                } else {
                    settingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the interval picker from the codes the support set allows for argument 4, then keeps
     * picker and settings in step under key 2.
     */
    private void initLapseIntervalView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        // A null set leaves both lists empty, so the picker gets no items.
        final BitSet bitSet = LapseInterval.obtainSupport(4);
        final Runnable runnable = new Runnable() {
            @Override
            public void run(int bit, String text) {
                // Adds only supported codes, keeping supportItems and supportTexts aligned so one
                // picker index finds both code and label.
                if (null != bitSet && bitSet.get(bit)) {
                    supportItems.add(bit);
                    supportTexts.add(text);
                }
            }
        };
        // Calls run in display order, not code order: code 18 (half a second) comes first so the
        // list ascends from 1/2s to 60s.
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
        binding.lapseIntervalView.setItemTexts(supportTexts.toArray(new String[]{}));
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.lapseIntervalView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView view, int index, boolean isTouch) {
                // Only touch changes send a request; changes made from code, such as
                // setSelectedIndex in the observer below, update the label alone, so the model is
                // not sent back the value it just reported.
                if (isTouch) {
                    if (index >= 0 && index < supportItems.size()) {
                        mainModel.requestSetCurParameter(2, supportItems.get(index));
                    }
                }
                if (index >= 0 && index < supportTexts.size()) {
                    binding.lapseIntervalLabel.setText(supportTexts.get(index));
                } else {
                    // An index of -1, from an absent or unsupported code, falls here.
                    binding.lapseIntervalLabel.setText("0s");
                }
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray param) {
                int lapseInterval = -1;
                if (null != param) {
                    lapseInterval = param.get(2, -1);
                    // Converts the code to a picker index; e.g. if codes 18, 1 and 2 are supported
                    // and the setting is 2, the index is 2. An absent or unsupported code gives
                    // -1.
                    lapseInterval = supportItems.indexOf(lapseInterval);
                }
                view.setSelectedIndex(lapseInterval);
                updateRecordTimeLabel();
            }
        });
    }

    /**
     * Refills the lists in place instead of replacing them, since the listeners created in
     * initLapseDurationView hold these same list objects; the support set depends on the mode
     * passed in.
     */
    private void updateLapseDurationView(ArrayList<Integer> supportItems, ArrayList<String> supportTexts, int lapseMode) {
        supportItems.clear();
        supportTexts.clear();
        final BitSet bitSet = LapseDuration.obtainSupport(4, lapseMode);
        final Runnable runnable = new Runnable() {
            @Override
            public void run(int bit, String text) {
                if (null != bitSet && bitSet.get(bit)) {
                    supportItems.add(bit);
                    supportTexts.add(text);
                }
            }
        };
        // Code 9 is listed first and shown as ∞; updateRecordTimeLabel maps it, like any unknown
        // code, to 0 seconds.
        runnable.run(9, "∞");
        runnable.run(1, "5min");
        runnable.run(2, "10min");
        runnable.run(3, "20min");
        runnable.run(4, "30min");
        runnable.run(5, "1h");
        runnable.run(6, "2h");
        runnable.run(7, "3h");
        runnable.run(8, "5h");
        binding.lapseDurationView.setItemTexts(supportTexts.toArray(new String[]{}));
    }

    private void initLapseDurationView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        updateLapseDurationView(supportItems, supportTexts, lapseMode);
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.lapseDurationView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView view, int index, boolean isTouch) {
                // As with the interval picker, only touches send key 3 to the model.
                if (isTouch) {
                    if (index >= 0 && index < supportItems.size()) {
                        mainModel.requestSetCurParameter(3, supportItems.get(index));
                    }
                }
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray param) {
                // Defaults to 1 when there are no settings, but an absent key 23 gives -1, which
                // differs from 1 and triggers a rebuild for mode -1.
                int lapseMode = 1;
                if (null != param) {
                    lapseMode = param.get(23, -1);
                }
                // The list is rebuilt only when the mode changes, so ordinary setting updates keep
                // the picker's items.
                if (VideoTimelapseFragment.this.lapseMode != lapseMode) {
                    VideoTimelapseFragment.this.lapseMode = lapseMode;
                    updateLapseDurationView(supportItems, supportTexts, lapseMode);
                }
                int lapseDuration = -1;
                if (null != param) {
                    lapseDuration = param.get(3, -1);
                    // Lookup runs after any rebuild so the index refers to the list for the
                    // current mode.
                    lapseDuration = supportItems.indexOf(lapseDuration);
                }
                view.setSelectedIndex(lapseDuration);
                updateRecordTimeLabel();
            }
        });
    }

    /**
     * Computes the two labels in the parameter panel from keys 2 and 3 of the current settings and
     * stores the chosen duration in reverseDuration for the running timer.
     */
    private void updateRecordTimeLabel() {
        final MainModel mainModel = binding.getMainModel();
        final SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        long actualDuration = 0;
        long paramDuration = 0;
        long paramInterval = 0;
        float actualInterval = 0;
        if (null != curSettings) {
            paramInterval = curSettings.get(2, -1);
            // Maps interval codes to seconds: codes 1 to 10 equal their seconds, 11 to 17 give 13
            // through 60, and 18 gives half a second. Any other code leaves 0.
            switch ((int) paramInterval) {
                case 1: {
                    actualInterval = 1F;
                    break;
                }
                case 2: {
                    actualInterval = 2F;
                    break;
                }
                case 3: {
                    actualInterval = 3F;
                    break;
                }
                case 4: {
                    actualInterval = 4F;
                    break;
                }
                case 5: {
                    actualInterval = 5F;
                    break;
                }
                case 6: {
                    actualInterval = 6F;
                    break;
                }
                case 7: {
                    actualInterval = 7F;
                    break;
                }
                case 8: {
                    actualInterval = 8F;
                    break;
                }
                case 9: {
                    actualInterval = 9F;
                    break;
                }
                case 10: {
                    actualInterval = 10F;
                    break;
                }
                case 11: {
                    actualInterval = 13F;
                    break;
                }
                case 12: {
                    actualInterval = 15F;
                    break;
                }
                case 13: {
                    actualInterval = 20F;
                    break;
                }
                case 14: {
                    actualInterval = 25F;
                    break;
                }
                case 15: {
                    actualInterval = 30F;
                    break;
                }
                case 16: {
                    actualInterval = 40F;
                    break;
                }
                case 17: {
                    actualInterval = 60F;
                    break;
                }
                case 18: {
                    actualInterval = 0.5F;
                    break;
                }
            }
            paramDuration = curSettings.get(3, -1);
            // Duration codes 1 to 8 become seconds; 9 and every other value become 0, read below
            // as no limit.
            switch ((int) paramDuration) {
                case 1: {
                    paramDuration = 5 * 60;
                    break;
                }
                case 2: {
                    paramDuration = 10 * 60;
                    break;
                }
                case 3: {
                    paramDuration = 20 * 60;
                    break;
                }
                case 4: {
                    paramDuration = 30 * 60;
                    break;
                }
                case 5: {
                    paramDuration = 60 * 60;
                    break;
                }
                case 6: {
                    paramDuration = 60 * 60 * 2;
                    break;
                }
                case 7: {
                    paramDuration = 60 * 60 * 3;
                    break;
                }
                case 8: {
                    paramDuration = 60 * 60 * 5;
                    break;
                }
                default: {
                    paramDuration = 0;
                    break;
                }
            }
        }
        // Saved so updateRecordTimeView can count down from it; 0 switches that view to counting
        // up.
        reverseDuration = (int) paramDuration;
        if (0F != actualInterval) {
            // Duration divided by 30 and by the interval; e.g. 300 s (code 1) at a 2 s interval
            // gives 300 / 30 / 2 = 5, shown as 00:05. A 0 interval skips the division and leaves
            // 0.
            actualDuration = (long) (paramDuration / 30F / actualInterval);
        }
        String pastTime = "", actualTime = "";
        if (paramDuration > 0) {
            // Duration shows hours, e.g. code 6 gives 7200 s, printed 02:00:00. The second label
            // has no hour field, so % 3600 drops whole hours: 18000 s at 0.5 s gives 1200 s,
            // printed 20:00.
            pastTime = String.format(Locale.US, "%02d:%02d:%02d", paramDuration / 3600, paramDuration % 3600 / 60, paramDuration % 60);
            actualTime = String.format(Locale.US, "%02d:%02d", actualDuration % 3600 / 60, actualDuration % 60);
        } else {
            // No limit, including when the settings are null, shows ∞ and a placeholder.
            pastTime = "∞";
            actualTime = "---:--";
        }
        binding.parameterPastTimeLabel.setText(pastTime);
        binding.parameterActualTimeLabel.setText(actualTime);
    }

    /**
     * Shows the running times only when past time is positive and actual time is not negative;
     * otherwise the view is hidden.
     */
    private void updateRecordTimeView() {
        final MainModel mainModel = binding.getMainModel();
        final Long nPastTime = mainModel.getPastTime().getValue();
        final Long nActualTime = mainModel.getActualTime().getValue();
        String pastTime = "", actualTime = "";
        if (null != nPastTime && nPastTime > 0 && null != nActualTime && nActualTime >= 0) {
            Long nTempTime = nPastTime;
            if (reverseDuration > 0) {
                // With a set duration the first label counts down: e.g. reverseDuration 600 and
                // past time 125 give 475, shown as 07:55.
                nTempTime = reverseDuration - nPastTime;
            }
            // Hours appear only from 3600 seconds up; below that the format is minutes and
            // seconds.
            if (nTempTime >= 60 * 60) {
                pastTime = String.format(Locale.US, "%02d:%02d:%02d", nTempTime / 3600, nTempTime % 3600 / 60, nTempTime % 60);
            } else {
                pastTime = String.format(Locale.US, "%02d:%02d", nTempTime % 3600 / 60, nTempTime % 60);
            }
            if (nActualTime >= 60 * 60) {
                actualTime = String.format(Locale.US, "%02d:%02d:%02d", nActualTime / 3600, nActualTime % 3600 / 60, (nActualTime % 60));
            } else {
                actualTime = String.format(Locale.US, "%02d:%02d", nActualTime % 3600 / 60, (nActualTime % 60));
            }
        }
        // An empty past-time string marks the case where the values were missing or out of range.
        if (pastTime.isEmpty()) {
            binding.recordTimeView.setVisibility(View.GONE);
        } else {
            binding.pastTimeLabel.setText(pastTime);
            binding.actualTimeLabel.setText(actualTime);
            binding.recordTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Local two-argument callback used to filter and collect picker entries; it shares only its
     * name with java.lang.Runnable, which it hides inside this class.
     */
    private interface Runnable {
        void run(int bit, String text);
    }
}
