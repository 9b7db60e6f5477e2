/*
 * Lets the user pick default or custom actions and, for custom ones, edit a start angle, end
 * angle, start time and end time on each of three TemplateActionView widgets for yaw, pitch and
 * roll. onCreateView binds a shared MainModel and this fragment's TemplateModel. Each widget is
 * wired to common expand and input listeners, and LiveData observers fill the widgets from the
 * model's Initialize and Rotate arrays. Each field edit is clamped to its limits. Reset and save
 * then check all three widgets in turn, build one Initialize and one Rotate per axis (1 = pitch, 2
 * = roll, 3 = yaw), and pass both arrays to TemplateModel.save.
 */
package com.briritor.palm.view.home.activity.popup.template;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeTemplateFragmentBinding;
import com.briritor.palm.story.TemplateManager;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.template.TemplateModel;
import com.briritor.palm.view.home.view.TemplateActionView;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(TemplateFragment.class);

    /**
     * Assigned in onCreateView; every listener and helper below reads it, so none of them may run
     * before the view is created.
     */
    private PalmHomeTemplateFragmentBinding binding;

    /**
     * Keeps the panels exclusive: when one widget reports it expanded, the other two are
     * collapsed, while a collapse report changes nothing.
     */
    private TemplateActionView.OnExpandListener onExpandListener = new TemplateActionView.OnExpandListener() {
        @Override
        public void onExpand(TemplateActionView view, boolean expand) {
            if (expand) {
                if (view == binding.pitchActionView) {
                    binding.rollActionView.setExpand(false);
                    binding.yawActionView.setExpand(false);
                } else if (view == binding.rollActionView) {
                    binding.pitchActionView.setExpand(false);
                    binding.yawActionView.setExpand(false);
                } else if (view == binding.yawActionView) {
                    binding.pitchActionView.setExpand(false);
                    binding.rollActionView.setExpand(false);
                }
            }
        }
    };

    /**
     * Sends each finished edit to the clamp method for that field; the clamp reads the number back
     * from the widget's getters, and flags outside 1 to 4 are ignored.
     */
    private TemplateActionView.OnInputListener onInputListener = new TemplateActionView.OnInputListener() {
        @Override
        public void onInput(TemplateActionView view, int flag, String value) {
            // 1: start range, 2: end range, 3: start time, 4: end time
            switch (flag) {
                case 1:
                    verificationStartRange(view);
                    break;
                case 2:
                    verificationEndRange(view);
                    break;
                case 3:
                    verificationStartTime(view);
                    break;
                case 4:
                    verificationEndTime(view);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the root is returned to the fragment framework, which
        // attaches it itself.
        binding = PalmHomeTemplateFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(TemplateModel.class));
        // Makes LiveData bindings in the layout follow the view's lifecycle rather than the
        // fragment's, so they stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // All three widgets get their listeners before initView adds the observers that push
        // stored values into them.
        initYawActionView();
        initPitchActionView();
        initRollActionView();
        initResetButton();
        initSaveButton();
        initView();

        return binding.getRoot();
    }

    private void initYawActionView() {
        final TemplateModel selfModel = binding.getSelfModel();
        final TemplateActionView actionView = binding.yawActionView;

        // The hint shows the same limits, -50 to 230, that the range clamps enforce for this
        // widget.
        actionView.setSubRangeText("(-50° ~ 230°)");
        actionView.setOnExpandListener(onExpandListener);
        actionView.setOnInputListener(onInputListener);

        // Keeps the time hint in step with the model's duration; for example 12.34 is shown as "(0
        // ~ 12.3s)", and Locale.US keeps the decimal point a dot.
        selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float duration) {
                String text = String.format(Locale.US, "(0 ~ %.1fs)", duration);
                actionView.setSubTimeText(text);
            }
        });

    }

    private void initPitchActionView() {
        final TemplateModel selfModel = binding.getSelfModel();
        final TemplateActionView actionView = binding.pitchActionView;

        // The hint shows the pitch clamp limits of -60 to 90.
        actionView.setSubRangeText("(-60° ~ 90°)");
        actionView.setOnExpandListener(onExpandListener);
        actionView.setOnInputListener(onInputListener);

        selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float duration) {
                String text = String.format(Locale.US, "(0 ~ %.1fs)", duration);
                actionView.setSubTimeText(text);
            }
        });
    }

    private void initRollActionView() {
        final TemplateModel selfModel = binding.getSelfModel();
        final TemplateActionView actionView = binding.rollActionView;

        // The hint shows the roll clamp limits of -40 to 40.
        actionView.setSubRangeText("(-40° ~ 40°)");
        actionView.setOnExpandListener(onExpandListener);
        actionView.setOnInputListener(onInputListener);

        selfModel.getDuration().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float duration) {
                String text = String.format(Locale.US, "(0 ~ %.1fs)", duration);
                actionView.setSubTimeText(text);
            }
        });
    }

    private void initResetButton() {
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each widget resets, then save re-checks and stores the reset values; unlike the
                // save button, the popup type is left as it is.
                binding.yawActionView.reset();
                binding.pitchActionView.reset();
                binding.rollActionView.reset();
                save();
            }
        });
    }

    private void initSaveButton() {
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainModel mainModel = binding.getMainModel();
                // Only when all three widgets pass and the arrays are stored does the popup type
                // change to 0; a failed check leaves the popup open with the failing widget
                // expanded.
                boolean ret = save();
                if (ret) {
                    mainModel.getPopupType().setValue(0);
                }
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        TemplateModel selfModel = binding.getSelfModel();

        final View defaultView = binding.defaultView;
        final View customView = binding.customView;

        final TemplateActionView yawActionView = binding.yawActionView;
        final TemplateActionView pitchActionView = binding.pitchActionView;
        final TemplateActionView rollActionView = binding.rollActionView;

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing default writes false to MainModel at once, but choosing custom only
                // changes the UI; MainModel becomes true only after a successful save.
                if (v == defaultView) {
                    mainModel.setUseCustomActions(false);
                    setUseCustomActions(false);
                } else if (v == customView) {
                    setUseCustomActions(true);
                }
            }
        };
        defaultView.setOnClickListener(onClickListener);
        customView.setOnClickListener(onClickListener);

        mainModel.getUseCustomActions().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean useCustomActions) {
                // A null value is treated as false, so the default option is shown selected.
                if (useCustomActions == null) {
                    useCustomActions = false;
                }
                setUseCustomActions(useCustomActions);
            }
        });

        // axis: 1 = pitch, 2 = roll, 3 = yaw
        selfModel.getInitializes().observe(getViewLifecycleOwner(), new Observer<TemplateManager.Item.Video.Source.Initialize[]>() {
            @Override
            public void onChanged(TemplateManager.Item.Video.Source.Initialize[] initializes) {
                TemplateManager.Item.Video.Source.Initialize initialize;

                // Each entry's angle is truncated to int and set as the start range of the widget
                // for its axis; unknown axes are skipped, and if an axis repeats, the last entry
                // wins.
                for (int i = 0; i < initializes.length; i++) {
                    int startRange;
                    initialize = initializes[i];
                    startRange = (int) initialize.getAngle();
                    switch (initialize.getAxis()) {
                        case 3:
                            yawActionView.setStartRange(startRange);
                            break;
                        case 1:
                            pitchActionView.setStartRange(startRange);
                            break;
                        case 2:
                            rollActionView.setStartRange(startRange);
                            break;
                    }
                }
            }
        });

        selfModel.getRotates().observe(getViewLifecycleOwner(), new Observer<TemplateManager.Item.Video.Source.Rotate[]>() {
            @Override
            public void onChanged(TemplateManager.Item.Video.Source.Rotate[] rotates) {
                TemplateManager.Item.Video.Source.Rotate rotate;

                // Each entry sets its widget's end range, start time = offset and end time =
                // offset + duration; for example offset 1.5 and duration 2.0 give 1.5 to 3.5, the
                // reverse of what save writes.
                for (int i = 0; i < rotates.length; i++) {
                    int endRange;
                    float startTime;
                    float endTime;
                    rotate = rotates[i];
                    endRange = (int) rotate.getAngle();
                    startTime = rotate.getOffset();
                    endTime = startTime + rotate.getDuration();
                    switch (rotate.getAxis()) {
                        case 3:
                            yawActionView.setEndRange(endRange);
                            yawActionView.setStartTime(startTime);
                            yawActionView.setEndTime(endTime);
                            break;
                        case 1:
                            pitchActionView.setEndRange(endRange);
                            pitchActionView.setStartTime(startTime);
                            pitchActionView.setEndTime(endTime);
                            break;
                        case 2:
                            rollActionView.setEndRange(endRange);
                            rollActionView.setStartTime(startTime);
                            rollActionView.setEndTime(endTime);
                            break;
                    }
                }
            }
        });

    }

    /**
     * The two option views always carry opposite selected states, and the settings and button area
     * show only in custom mode.
     */
    private void setUseCustomActions(boolean useCustomActions) {
        binding.defaultView.setSelected(!useCustomActions);
        binding.customView.setSelected(useCustomActions);
        binding.settingView.setVisibility(useCustomActions ? View.VISIBLE : View.GONE);
        binding.buttonsContainer.setVisibility(useCustomActions ? View.VISIBLE : View.GONE);
    }

    /**
     * Clamps the start angle into the widget's limits; for example a pitch of 120 becomes 90, the
     * widget expands and a toast is shown. It returns true on every path, so it never stops
     * verification.
     */
    private boolean verificationStartRange(TemplateActionView view) {
        int min = 0;
        int max = 0;
        if (view == binding.yawActionView) {
            min = -50;
            max = 230;
        } else if (view == binding.pitchActionView) {
            min = -60;
            max = 90;
        } else if (view == binding.rollActionView) {
            min = -40;
            max = 40;
        }
        int startRange = view.getStartRange();
        // With min below max, at most one of the two inner branches can fire.
        if (startRange < min || max < startRange) {
            if (startRange < min) {
                startRange = min;
                view.setStartRange(startRange);
            }
            if (max < startRange) {
                startRange = max;
                view.setStartRange(startRange);
            }
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_range_overstep);
            TipsToast.popup(getContext(), message, 1);
        }
        return true;
    }

    /**
     * Same clamp as the start angle, applied to the end angle with the same per-axis limits.
     */
    private boolean verificationEndRange(TemplateActionView view) {
        int min = 0;
        int max = 0;
        if (view == binding.yawActionView) {
            min = -50;
            max = 230;
        } else if (view == binding.pitchActionView) {
            min = -60;
            max = 90;
        } else if (view == binding.rollActionView) {
            min = -40;
            max = 40;
        }
        int endRange = view.getEndRange();
        if (endRange < min || max < endRange) {
            if (endRange < min) {
                endRange = min;
                view.setEndRange(endRange);
            }
            if (max < endRange) {
                endRange = max;
                view.setEndRange(endRange);
            }
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_range_overstep);
            TipsToast.popup(getContext(), message, 1);
        }
        return true;
    }

    /**
     * Clamps the start time to 0 through the model's current duration; for example with a duration
     * of 10.0, a start of 12.5 becomes 10.0 and the widget expands. It always returns true.
     */
    private boolean verificationStartTime(TemplateActionView view) {
        float min = 0.0f;
        float max = binding.getSelfModel().getDurationValue();
        float startTime = view.getStartTime();
        if (startTime < min || max < startTime) {
            if (startTime < min) {
                startTime = min;
                view.setStartTime(startTime);
            }
            if (max < startTime) {
                startTime = max;
                view.setStartTime(startTime);
            }
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_time_overstep);
            TipsToast.popup(getContext(), message, 1);
        }
        return true;
    }

    /**
     * Same clamp as the start time, applied to the end time against the same duration.
     */
    private boolean verificationEndTime(TemplateActionView view) {
        float min = 0.0f;
        float max = binding.getSelfModel().getDurationValue();
        float endTime = view.getEndTime();
        if (endTime < min || max < endTime) {
            if (endTime < min) {
                endTime = min;
                view.setEndTime(endTime);
            }
            if (max < endTime) {
                endTime = max;
                view.setEndTime(endTime);
            }
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_time_overstep);
            TipsToast.popup(getContext(), message, 1);
        }
        return true;
    }

    /**
     * Runs the four clamps first, so the order and speed checks below use clamped values, then
     * rejects a widget whose times are reversed or whose implied angular speed is too high. On
     * failure, the offending field is marked selected and the panel expanded; only a full pass
     * clears all four marks.
     */
    private boolean verification(TemplateActionView view) {
        if (!verificationStartRange(view))
            return false;
        if (!verificationEndRange(view))
            return false;
        if (!verificationStartTime(view))
            return false;
        if (!verificationEndTime(view))
            return false;

        float startTime = view.getStartTime();
        float endTime = view.getEndTime();
        // Equal times pass this check; only a start strictly after the end fails.
        if (startTime > endTime) {
            view.setStartTimeSelected(true);
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_time_start_greater_end);
            TipsToast.popup(getContext(), message, 1);
            return false;
        }

        int startRange = view.getStartRange();
        int endRange = view.getEndRange();
        // Degrees per second over the edited span; for example yaw from -50 to 230 is 280 degrees,
        // which fails over 1.0 s (280 > 200) and passes over 2.0 s (140). With equal times, a
        // nonzero angle gives Infinity and fails, while an unchanged angle gives NaN, and since
        // NaN > 200 is false, it passes.
        float r = (float) (Math.abs(startRange - endRange)) / Math.abs(endTime - startTime);
        if (r > 200.0f) {
            view.setStartRangeSelected(true);
            view.setExpand(true);
            String message = getString(R.string.palm_home_template_toast_angle_speed_overstep);
            TipsToast.popup(getContext(), message, 1);
            return false;
        }

        // Clearing the marks only here means a failed check leaves its highlight in place until
        // the widget passes.
        view.setStartRangeSelected(false);
        view.setEndRangeSelected(false);
        view.setStartTimeSelected(false);
        view.setEndTimeSelected(false);
        return true;
    }

    /**
     * Checks yaw, pitch, then roll and stops at the first failure, so later widgets are neither
     * checked nor saved. It builds both arrays in the fixed order yaw, pitch, roll, and returns
     * true only when they were handed to the model.
     */
    private boolean save() {
        MainModel mainModel = binding.getMainModel();
        TemplateModel selfModel = binding.getSelfModel();
        TemplateActionView yawActionView = binding.yawActionView;
        TemplateActionView pitchActionView = binding.pitchActionView;
        TemplateActionView rollActionView = binding.rollActionView;
        if (!verification(yawActionView))
            return false;
        if (!verification(pitchActionView))
            return false;
        if (!verification(rollActionView))
            return false;

        TemplateManager.Item.Video.Source.Initialize[] initializes = new TemplateManager.Item.Video.Source.Initialize[3];
        TemplateManager.Item.Video.Source.Rotate[] rotates = new TemplateManager.Item.Video.Source.Rotate[3];
        TemplateManager.Item.Video.Source.Initialize initialize;
        TemplateManager.Item.Video.Source.Rotate rotate;

        // axis: 1 = pitch, 2 = roll, 3 = yaw
        initialize = new TemplateManager.Item.Video.Source.Initialize();
        initialize.setAxis(3);
        initialize.setAngle(yawActionView.getStartRange());
        initializes[0] = initialize;

        rotate = new TemplateManager.Item.Video.Source.Rotate();
        rotate.setAxis(3);
        rotate.setAngle(yawActionView.getEndRange());
        rotate.setOffset(yawActionView.getStartTime());
        // Duration is end minus start, never negative, because verification rejected reversed
        // times; the Initialize/Rotate observers in initView rebuild end time as offset plus this
        // duration.
        rotate.setDuration(yawActionView.getEndTime() - yawActionView.getStartTime());
        rotates[0] = rotate;

        initialize = new TemplateManager.Item.Video.Source.Initialize();
        initialize.setAxis(1);
        initialize.setAngle(pitchActionView.getStartRange());
        initializes[1] = initialize;

        rotate = new TemplateManager.Item.Video.Source.Rotate();
        rotate.setAxis(1);
        rotate.setAngle(pitchActionView.getEndRange());
        rotate.setOffset(pitchActionView.getStartTime());
        rotate.setDuration(pitchActionView.getEndTime() - pitchActionView.getStartTime());
        rotates[1] = rotate;

        initialize = new TemplateManager.Item.Video.Source.Initialize();
        initialize.setAxis(2);
        initialize.setAngle(rollActionView.getStartRange());
        initializes[2] = initialize;

        rotate = new TemplateManager.Item.Video.Source.Rotate();
        rotate.setAxis(2);
        rotate.setAngle(rollActionView.getEndRange());
        rotate.setOffset(rollActionView.getStartTime());
        rotate.setDuration(rollActionView.getEndTime() - rollActionView.getStartTime());
        rotates[2] = rotate;

        // The custom flag is set only after all three widgets pass, and just before the arrays are
        // stored.
        mainModel.setUseCustomActions(true);
        selfModel.save(initializes, rotates);
        return true;
    }

}
