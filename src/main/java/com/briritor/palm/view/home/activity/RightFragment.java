/*
 * Runs the right-hand panel of the home screen. It binds the owner's MainModel and its own
 * RightModel to the layout, sends each button click to a model request, and observes model
 * LiveData to redraw the controls. Most observers re-run one of four recompute methods, which read
 * every input's current value, so the result does not depend on which value changed first. Photo,
 * record and story-record requests pass an SD card check first, which shows a toast when it fails.
 * MainModel reaches this fragment through a toast listener and a builder listener, which are set
 * only while the view exists.
 */
package com.briritor.palm.view.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.constant.camera.WorkMode;
import com.briritor.palm.databinding.PalmHomeRightFragmentBinding;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.RightModel;
import com.briritor.palm.view.home.view.WorkModeView;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RightFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(RightFragment.class);

    /**
     * Set in onCreateView and read by every helper, observer and click listener, so none of them
     * can run before the view has been created.
     */
    private PalmHomeRightFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PalmHomeRightFragmentBinding.inflate(inflater, container, false);
        // Both models go onto the binding before any init call, because each init method reads
        // them back through the binding getters.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(RightModel.class));
        // Binding to the view lifecycle lets layout expressions follow LiveData only while this
        // view exists.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        initWorkModeView();
        initFilpButton();
        initMidPositionButton();
        initShutterButton();
        initStoryButton();
        initMediaButton();
        initStoryShutterButton();
        initRecordProgressBar();
        initCountdownLabel();
        initCancelButton();
        initAgainButton();
        initFinishButton();
        initView();

        // Registered here and cleared in onDestroyView, so MainModel only calls these listeners
        // while a view is present.
        binding.getMainModel().setOnToastListener(onToastListener);
        binding.getMainModel().setOnBuilderListener(onBuilderListener);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so MainModel stops calling into the fragment once its view is gone;
        // the binding field itself is kept.
        binding.getMainModel().setOnBuilderListener(null);
        binding.getMainModel().setOnToastListener(null);
    }

    private void initWorkModeView() {
        MainModel mainModel = binding.getMainModel();
        WorkModeView view = binding.workModeView;

        // These two lists run in parallel: entry i of supportWorkModes is the mode behind label i,
        // so a selected index maps straight back to a mode.
        final ArrayList<Integer> supportWorkModes = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        // Bit n set means work mode n is kept in the list; modes whose bit is clear never get a
        // label.
        BitSet bitSet = WorkMode.obtainSupport();

        // Uses the private two-argument Runnable declared at the end of this class, not
        // java.lang.Runnable; it appends a mode and its label only when that mode's bit is set.
        Runnable iterator = new Runnable() {
            @Override
            public void run(int workMode, String text) {
                if (bitSet.get(workMode)) {
                    supportWorkModes.add(workMode);
                    supportTexts.add(text);
                }
            }
        };
        // The order of these calls fixes the on-screen order. Example: if only bits 3 and 1 are
        // set, the modes become [3, 1] with their two labels, and picking index 1 requests mode 1.
        iterator.run(4, getString(R.string.palm_home_work_mode_video_timelapse));
        iterator.run(5, getString(R.string.palm_home_work_mode_video_slow_motion));
        iterator.run(3, getString(R.string.palm_home_work_mode_video_normal));
        iterator.run(1, getString(R.string.palm_home_work_mode_photo_normal));
        iterator.run(2, getString(R.string.palm_home_work_mode_photo_panoramic));
        view.setItemTexts(supportTexts.toArray(new String[0]));

        view.setOnSelectedChangedListener(new WorkModeView.OnSelectedChangedListener() {
            @Override
            public void onChanged(WorkModeView sender, int newSelectedIndex, boolean isUser) {
                // Changes with isUser false, and indexes outside the list, are ignored, so only
                // picks made by the user reach the model.
                if (isUser && newSelectedIndex >= 0 && newSelectedIndex < supportWorkModes.size()) {
                    mainModel.requestSetCurWorkMode(supportWorkModes.get(newSelectedIndex), new MainModel.Callback() {
                        @Override
                        public void call(boolean isOk) {
                            // When the model refuses a mode, the view snaps back to the index of
                            // the mode the model still holds.
                            if (!isOk) {
                                updateWorkModeView(supportWorkModes);
                            }
                        }
                    });
                }
            }
        });
        // Every change of the current mode reselects its index, whichever side made the change.
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer workMode) {
                updateWorkModeView(supportWorkModes);
            }
        });
    }

    private void initFilpButton() {
        RightModel selfModel = binding.getSelfModel();
        // Flip and mid-position clicks go straight to RightModel; whether a click is possible is
        // decided by the enabled state that updateView sets.
        binding.filpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfModel.requestSetFlip();
            }
        });
    }

    private void initMidPositionButton() {
        RightModel selfModel = binding.getSelfModel();
        binding.midPositionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfModel.requestSetMidPosition();
            }
        });
    }

    private void initShutterButton() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        ImageButton shutterButton = binding.shutterButton;
        // The shutter state drives both the icon and a rotating animation that runs only in states
        // 1 and 4; a null state is ignored, so the last icon stays.
        mainModel.getShutterState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state != null) {
                    if (1 == state || 4 == state) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate);
                        shutterButton.startAnimation(animation);
                    } else {
                        shutterButton.clearAnimation();
                    }
                    // The state number is passed as the image level, so the button's drawable
                    // picks its look from the state.
                    shutterButton.setImageLevel(state);
                }
            }
        });
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested unless the SD card check passes; the check also shows the
                // toast when it fails.
                if (checkSDCardState()) {
                    Integer state = mainModel.getShutterState().getValue();
                    if (state != null) {
                        // States 0 and 2 call requestPhoto with true and with false, and states 3
                        // and 5 call requestRecord with true and with false. The spinning states 1
                        // and 4, a null state and any other value make the click do nothing.
                        switch (state) {
                            case 0:
                                selfModel.requestPhoto(true, null);
                                break;
                            case 2:
                                selfModel.requestPhoto(false, null);
                                break;
                            case 3:
                                selfModel.requestRecord(true, null);
                                break;
                            case 5:
                                selfModel.requestRecord(false, null);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    private void initStoryButton() {
        binding.storyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast is guarded, so under any other host activity the click does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enterSelectTemplate();
                }
            }
        });
    }

    private void initMediaButton() {
        binding.meidaButton.setOnClickListener(new View.OnClickListener() {
            // Click time is kept per listener and starts at 0, so the first click always gets
            // through.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Allows one launch per 1000 ms. After a launch at 1000 ms, a click at 1500 ms is
                // dropped and a click at 2000 ms opens the media screen.
                if (currentTime - lastClickTime >= 1000) {
                    lastClickTime = currentTime;
                    startActivity(new Intent(getActivity(), com.briritor.palm.view.media.activity.MainActivity.class));
                }
            }
        });
    }

    private void initStoryShutterButton() {
        RightModel selfModel = binding.getSelfModel();
        ImageButton button = binding.storyShutterButton;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSDCardState()) {
                    // Starts a story record only after the SD card check passes.
                    selfModel.requestStoryRecord(true);
                }
            }
        });
        selfModel.getRecordStep().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                // Each step first restores full alpha and level 1, so every branch starts from the
                // same look before it applies its own.
                button.setImageAlpha(0xFF);
                button.setImageLevel(1);
                // A null step or step 1 leaves the button still and clickable.
                if (step == null || step == 1) {
                    button.clearAnimation();
                    button.setEnabled(true);
                } else if (step == 4) {
                    button.clearAnimation();
                    button.setEnabled(false);
                    button.setImageAlpha(0x00);
                } else {
                    // Any other step spins the icon; the null check stops repeated updates from
                    // restarting the animation from its first frame.
                    if (button.getAnimation() == null) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate);
                        button.startAnimation(animation);
                    }
                    button.setEnabled(false);
                    button.setImageLevel(2);
                }
            }
        });
    }

    private void initRecordProgressBar() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        RoundProgressBar progressBar = binding.recordProgressBar;

        // Turns the bar a quarter turn counter-clockwise.
        progressBar.setRotation(-90);
        selfModel.getRecordStep().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer step) {
                // Alpha is used instead of visibility, so the bar is drawn only at step 4 while
                // updateLayout still decides whether it is laid out.
                progressBar.setAlpha(0);
                if (step != null && 4 == step) {
                    progressBar.setAlpha(1);
                }
            }
        });
        // Progress depends on data source, active index and record time, so a change in any one of
        // them recomputes from all three.
        mainModel.getStoryDataSource().observe(getViewLifecycleOwner(), new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource value) {
                updateRecordProgressBar();
            }
        });
        mainModel.getActiveIndex().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                updateRecordProgressBar();
            }
        });
        selfModel.getRecordTime().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float time) {
                updateRecordProgressBar();
            }
        });
    }

    private void updateRecordProgressBar() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        StoryManager.DataSource dataSource = mainModel.getStoryDataSource().getValue();
        Integer activeIndex = mainModel.getActiveIndex().getValue();
        Float recordTime = selfModel.getRecordTime().getValue();
        int percentage = 0;
        // Progress stays 0 when any input is null or when the active index has no item.
        if (dataSource != null && activeIndex != null && recordTime != null) {
            StoryManager.Item item = dataSource.getItem(activeIndex);
            if (item != null) {
                // Elapsed time over item duration as a truncated whole percent: 1.5 of 6.0 gives
                // 25, and 5.99 of 6.0 gives 99. A time past the duration gives more than 100. A
                // zero duration makes the float quotient infinite, which the int cast turns into
                // Integer.MAX_VALUE, or into NaN and then 0 when the time is also 0.
                percentage = (int) (recordTime / item.getDuration() * 100.0f);
            }
        }
        binding.recordProgressBar.setProgress(percentage);
    }

    private void initCountdownLabel() {
        RightModel selfModel = binding.getSelfModel();
        TextView label = binding.countdownLabel;
        selfModel.getRecordLife().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float life) {
                // Locale.US fixes a dot as the decimal mark with one digit, so 4.0 reads 4.0 in
                // every locale; a null value is printed by the formatter as the text null.
                label.setText(String.format(Locale.US, "%.1f", life));
            }
        });
    }

    private void initCancelButton() {
        RightModel rightModel = binding.getSelfModel();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends false to the same request that the story shutter sends true to.
                rightModel.requestStoryRecord(false);
            }
        });
    }

    private void initAgainButton() {
        MainModel mainModel = binding.getMainModel();
        binding.againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards to MainModel; updateLayout shows this button, and the finish
                // button, only in view style 6.
                mainModel.againStoryRecord();
            }
        });
    }

    private void initFinishButton() {
        MainModel mainModel = binding.getMainModel();
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.nextStoryRecord();
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        // Camera state, idle flag, work mode and settings all feed updateView, and view style
        // alone feeds updateLayout; each recompute reads current values.
        mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer cameraState) {
                updateView();
            }
        });
        mainModel.getIsShutterIdle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIdle) {
                updateView();
            }
        });
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                updateView();
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                updateView();
            }
        });
        mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                updateLayout();
            }
        });
    }

    private void updateWorkModeView(ArrayList<Integer> supportWorkModes) {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();

        // indexOf compares with equals, so a null or unsupported mode gives -1 and the first item
        // is selected instead.
        int index = supportWorkModes.indexOf(curWorkMode);
        if (-1 == index) {
            LOG.debug("This working mode is not supported, mode: {}", curWorkMode);
            index = 0;
        }
        binding.workModeView.setSelectedIndex(index);
    }

    private void updateLayout() {
        MainModel mainModel = binding.getMainModel();

        // The defaults describe the normal panel, with the main controls shown and every story
        // control gone; a null or unlisted style keeps them.
        Integer viewStyle = mainModel.getViewStyle().getValue();
        boolean isShowWorkModeView = true;
        boolean isShowFilpButton = true;
        boolean isShowMidPositionButton = true;
        boolean isShowShutterButton = true;
        boolean isShowStoryButton = true;
        boolean isShowMeidaButton = true;
        boolean isShowStoryShutterButton = false;
        boolean isShowRecordProgressBar = false;
        boolean isShowCountdownLabel = false;
        boolean isShowCancelButton = false;
        boolean isShowAgainButton = false;
        boolean isShowFinishButton = false;
        boolean isShowRoot = true;
        if (viewStyle != null) {
            switch (viewStyle) {
                // Style 3 hides the whole panel; the per-control flags are still applied, but
                // nothing inside a gone root is seen.
                case 3:
                    isShowRoot = false;
                    break;
                // Style 4 keeps flip and mid-position and replaces the shutter with the story
                // shutter.
                case 4:
                    isShowWorkModeView = false;
                    isShowShutterButton = false;
                    isShowStoryButton = false;
                    isShowMeidaButton = false;
                    isShowStoryShutterButton = true;
                    break;
                // Style 5 shows only the recording set: story shutter, progress bar, countdown and
                // cancel.
                case 5:
                    isShowWorkModeView = false;
                    isShowFilpButton = false;
                    isShowMidPositionButton = false;
                    isShowShutterButton = false;
                    isShowStoryButton = false;
                    isShowMeidaButton = false;
                    isShowStoryShutterButton = true;
                    isShowRecordProgressBar = true;
                    isShowCountdownLabel = true;
                    isShowCancelButton = true;
                    break;
                // Style 6 shows only the again and finish buttons.
                case 6:
                    isShowWorkModeView = false;
                    isShowFilpButton = false;
                    isShowMidPositionButton = false;
                    isShowShutterButton = false;
                    isShowStoryButton = false;
                    isShowMeidaButton = false;
                    isShowStoryShutterButton = false;
                    isShowAgainButton = true;
                    isShowFinishButton = true;
                    break;
                default:
                    break;
            }
        }
        // Main controls become INVISIBLE and keep their space; story controls and the root become
        // GONE and give their space up.
        binding.workModeView.setVisibility(isShowWorkModeView ? View.VISIBLE : View.INVISIBLE);
        binding.filpButton.setVisibility(isShowFilpButton ? View.VISIBLE : View.INVISIBLE);
        binding.midPositionButton.setVisibility(isShowMidPositionButton ? View.VISIBLE : View.INVISIBLE);
        binding.shutterButton.setVisibility(isShowShutterButton ? View.VISIBLE : View.INVISIBLE);
        binding.storyButton.setVisibility(isShowStoryButton ? View.VISIBLE : View.INVISIBLE);
        binding.meidaButton.setVisibility(isShowMeidaButton ? View.VISIBLE : View.INVISIBLE);
        binding.storyShutterButton.setVisibility(isShowStoryShutterButton ? View.VISIBLE : View.GONE);
        binding.recordProgressBar.setVisibility(isShowRecordProgressBar ? View.VISIBLE : View.GONE);
        binding.countdownLabel.setVisibility(isShowCountdownLabel ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(isShowCancelButton ? View.VISIBLE : View.GONE);
        binding.againButton.setVisibility(isShowAgainButton ? View.VISIBLE : View.GONE);
        binding.finishButton.setVisibility(isShowFinishButton ? View.VISIBLE : View.GONE);
        binding.getRoot().setVisibility(isShowRoot ? View.VISIBLE : View.GONE);
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Boolean isShutterIdle = mainModel.getIsShutterIdle().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();

        // Controls work only when the camera state is 2, and an idle flag that has no value yet
        // counts as idle.
        boolean isCameraOk = cameraState != null && 2 == cameraState;
        boolean isIdle = isShutterIdle == null || isShutterIdle;
        // The mode view is enabled by the camera state and made operable by the idle flag. The
        // shutter depends on the camera alone, so it stays clickable while the shutter is busy.
        binding.workModeView.setEnabled(isCameraOk);
        binding.workModeView.setOperable(isIdle);
        binding.filpButton.setEnabled(isCameraOk && isIdle);
        binding.midPositionButton.setEnabled(isCameraOk && isIdle);
        binding.shutterButton.setEnabled(isCameraOk);
        binding.storyButton.setEnabled(isCameraOk && isIdle);
        binding.meidaButton.setEnabled(isCameraOk && isIdle);

        // SparseIntArray.get returns 0 for a missing key, so without setting 23 this is false.
        // Example: with a busy shutter, camera state 2 and mode 3, flip and mid-position are
        // enabled again; in mode 2, or in mode 4 with setting 23 equal to 2, they stay disabled.
        boolean isAEB = settings != null && settings.get(23) == 2;
        // Keep flip and mid-position usable while the shutter is busy, except in these modes
        if (workMode != null
                && (4 != workMode || !isAEB)
                && 2 != workMode
                && !isIdle
                && isCameraOk) {
            binding.filpButton.setEnabled(true);
            binding.midPositionButton.setEnabled(true);
        }
    }

    private boolean checkSDCardState() {
        RightModel selfModel = binding.getSelfModel();
        // States 0 and 5 pass with no toast, states 1 to 4 fail with their own long toast, and a
        // null state or any other value fails with no toast.
        Integer sdCardState = selfModel.getSdCardState().getValue();

        boolean isOk = false;
        String text = "";
        if (sdCardState != null) {
            switch (sdCardState) {
                case 0:
                case 5:
                    isOk = true;
                    break;
                case 1:
                    text = getString(R.string.palm_home_sd_card_state_toast_no);
                    break;
                case 2:
                    text = getString(R.string.palm_home_sd_card_state_toast_exception);
                    break;
                case 3:
                    text = getString(R.string.palm_home_sd_card_state_toast_full);
                    break;
                case 4:
                    text = getString(R.string.palm_home_sd_card_state_toast_low_speed);
                    break;
                default:
                    break;
            }
        }
        // Text stays empty both for passing states and for unknown ones, and neither shows a
        // toast.
        if (!TextUtils.isEmpty(text)) {
            TipsToast.popup(getContext(), text, Toast.LENGTH_LONG);
        }
        return isOk;
    }

    /**
     * Caller 1 is the only code with a message; any other code is ignored.
     */
    private MainModel.OnToastListener onToastListener = new MainModel.OnToastListener() {
        @Override
        public void onToast(int caller) {
            String text = null;
            switch (caller) {
                case 1:
                    text = getString(R.string.palm_home_story_record_failed);
                    break;
                default:
                    break;
            }
            if (text != null) {
                TipsToast.popup(getActivity(), text, Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * Forwards the model's request to the host activity only when that activity is MainActivity;
     * otherwise the request is dropped.
     */
    private MainModel.OnBuilderListener onBuilderListener = new MainModel.OnBuilderListener() {
        @Override
        public void onBuilder() {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).enterVideoBuilder();
            }
        }
    };

    /**
     * The callback shape used by initWorkModeView; inside this class its name hides
     * java.lang.Runnable.
     */
    private interface Runnable {
        void run(int workMode, String text);
    }
}
