/*
 * Builds the right-hand control column of the home screen and keeps it in step with two view
 * models: MainModel, obtained through obtainOwnerViewModel, and RightModel, obtained through
 * obtainViewModel. onCreateView stores both on the binding first, because every init method reads
 * them back from it. Each init method wires clicks to model requests and registers LiveData
 * observers that change images, animations, progress and text. initView then ties camera, shutter,
 * work mode and settings changes to updateView, and view style changes to updateLayout.
 * MainModel's toast and builder listeners are set in onCreateView and cleared in onDestroyView.
 */
package com.briritor.gh4.view.home.activity;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.WorkMode;
import com.briritor.gh4.databinding.Gh4HomeRightFragmentBinding;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.RightModel;
import com.briritor.gh4.view.home.view.WorkModeView;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Works only through the binding and the two models, so it holds little state of its own: the
 * binding and the one dialog that may be open.
 */
public class RightFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(RightFragment.class);

    /**
     * Set in onCreateView before any init method runs; every observer and click handler below
     * reads views and models through it.
     */
    private Gh4HomeRightFragmentBinding binding;

    /**
     * Holds the confirmation dialog opened by popupAgainStoryDialog while it is up; when it is
     * non-null a second popup is refused, and the dialog's dismiss listener sets it back to null.
     */
    private TipsDialog exitStoryDialog;

    /**
     * Turns MainModel's toast type code into a message; only type 1 has one, and any other type
     * leaves message null, so no toast appears.
     */
    private MainModel.OnToastListener onToastListener = new MainModel.OnToastListener() {
        @Override
        public void onToast(int type) {
            String message = null;
            switch (type) {
                case 1:
                    message = getString(R.string.gh4_home_story_record_failed);
                    break;
                default:
                    break;
            }
            if (null != message) {
                TipsToast.popup(getActivity(), message, 1);
            }
        }
    };

    /**
     * Forwards the model's request to the host only when that host is the home MainActivity; under
     * any other activity the call does nothing.
     */
    private MainModel.OnBuilderListener onBuilderListener = new MainModel.OnBuilderListener() {
        @Override
        public void onBuilder() {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).enterVideoBuilder();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework adds the returned root
        // to the container itself.
        binding = Gh4HomeRightFragmentBinding.inflate(inflater, container, false);
        // Both models must be on the binding before the init calls below, since each of them calls
        // binding.getMainModel() or binding.getSelfModel().
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(RightModel.class));
        // Lets the layout's binding expressions observe LiveData only while this view is alive.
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

        // Runs after the per-widget setup, so the layout and enabled-state observers are the last
        // ones registered on their LiveData.
        initView();

        binding.getMainModel().setOnToastListener(onToastListener);
        binding.getMainModel().setOnBuilderListener(onBuilderListener);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears both listeners set in onCreateView so the model keeps no reference to this
        // fragment's callbacks once the view is gone; the next onCreateView sets them again.
        super.onDestroyView();
        binding.getMainModel().setOnBuilderListener(null);
        binding.getMainModel().setOnToastListener(null);
    }

    /**
     * Builds two parallel lists, supported mode values and their labels, in the order the runnable
     * calls below make; a WorkModeView index is then an index into supportWorkModes.
     */
    private void initWorkModeView() {
        MainModel mainModel = binding.getMainModel();
        WorkModeView workModeView = binding.workModeView;
        ArrayList<Integer> supportWorkModes = new ArrayList<>();
        ArrayList<String> supportTexts = new ArrayList<>();
        // One bit per work mode value; a mode is listed only when its bit is set.
        BitSet bitSet = WorkMode.obtainSupport();
        // This is the private two-argument Runnable declared at the end of this class, not
        // java.lang.Runnable.
        final Runnable runnable = new Runnable() {
            @Override
            public void run(int value, String text) {
                if (!bitSet.get(value)) {
                    return;
                }
                supportWorkModes.add(value);
                supportTexts.add(text);
            }
        };
        // The call order sets the display order: if only bits 1, 3 and 4 are set, the lists become
        // [4, 3, 1], and view index 1 means mode 3.
        runnable.run(4, getString(R.string.gh4_home_work_mode_video_timelapse));
        runnable.run(5, getString(R.string.gh4_home_work_mode_video_slow_motion));
        runnable.run(3, getString(R.string.gh4_home_work_mode_video_normal));
        runnable.run(1, getString(R.string.gh4_home_work_mode_photo_normal));
        runnable.run(2, getString(R.string.gh4_home_work_mode_photo_panoramic));
        workModeView.setItemTexts(supportTexts.toArray(new String[0]));
        workModeView.setOnSelectedChangedListener(new WorkModeView.OnSelectedChangedListener() {
            @Override
            public void onChanged(WorkModeView view, int index, boolean selected) {
                if (!selected) {
                    return;
                }
                // Drops indices the list cannot map, for example any index when no mode is
                // supported and the list is empty.
                if (index < 0 || index >= supportWorkModes.size()) {
                    return;
                }
                // When the model refuses the change, the view is set back to the index of the
                // current mode, so it never keeps showing a mode that was not applied.
                mainModel.requestSetCurWorkMode(supportWorkModes.get(index), new MainModel.Callback() {
                    @Override
                    public void call(boolean succeed) {
                        if (!succeed) {
                            updateWorkModeView(supportWorkModes);
                        }
                    }
                });
            }
        });
        // Re-selects the view whenever the current mode changes, including the first value
        // delivered after the observer is registered.
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateWorkModeView(supportWorkModes);
            }
        });
    }

    private void initFilpButton() {
        RightModel selfModel = binding.getSelfModel();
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

    /**
     * The shutter state both draws the button and decides what a click does, so the observer and
     * the click handler must agree on the same state values.
     */
    private void initShutterButton() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        ImageButton shutterButton = binding.shutterButton;
        mainModel.getShutterState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (null != integer) {
                    // States 1 and 4 spin the button; every other non-null state stops the spin. A
                    // null state changes nothing.
                    if (1 == integer || 4 == integer) {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gh4_home_centre_rotate);
                        shutterButton.startAnimation(animation);
                    } else {
                        shutterButton.clearAnimation();
                    }
                    // Picks the drawable level equal to the state value, so each state can show
                    // its own image.
                    shutterButton.setImageLevel(integer);
                }
            }
        });
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSDCardState already shows a toast when the card is not usable, so the click
                // just ends here.
                if (!checkSDCardState()) {
                    return;
                }
                Integer state = mainModel.getShutterState().getValue();
                if (null == state) {
                    return;
                }
                // State 0 starts a photo and 2 stops it; 3 starts recording and 5 stops it. States
                // 1 and 4, the spinning ones, and any other value ignore the click.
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
        });
    }

    private void initStoryButton() {
        binding.storyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).enterSelectTemplate();
                }
            }
        });
    }

    private void initMediaButton() {
        binding.meidaButton.setOnClickListener(new View.OnClickListener() {
            // Kept per listener instance; it starts at 0, so the first click always passes because
            // the current time is far beyond 1000 ms.
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();
                long intervalTime = currentClickTime - lastClickTime;
                // Ignores a click that comes less than 1000 ms after the last accepted one; for
                // example, clicks at t=5000 and t=5600 open the media screen only once.
                if (intervalTime < 1000) {
                    return;
                }
                lastClickTime = currentClickTime;
                // Fully qualified because the home activity in this package has the same simple
                // name, MainActivity.
                Intent intent = new Intent(getActivity(), com.briritor.gh4.view.media.activity.MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The story shutter starts a story recording on click, and the record step from RightModel
     * sets its look and whether it can be pressed.
     */
    private void initStoryShutterButton() {
        RightModel selfModel = binding.getSelfModel();
        ImageButton shutterButton = binding.storyShutterButton;
        shutterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click starts a story recording only when the card is usable; the cancel button
                // sends the same request with false.
                if (checkSDCardState()) {
                    selfModel.requestStoryRecord(true);
                }
            }
        });
        selfModel.getRecordStep().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Resets alpha and level before the checks, so a hidden state (alpha 0) or the
                // busy level 2 does not carry over into the next step.
                shutterButton.setImageAlpha(255);
                shutterButton.setImageLevel(1);
                if (null == integer || 1 == integer) {
                    // normal
                    shutterButton.clearAnimation();
                    shutterButton.setEnabled(true);
                    return;
                }
                if (4 == integer) {
                    // hide
                    shutterButton.clearAnimation();
                    shutterButton.setEnabled(false);
                    shutterButton.setImageAlpha(0);
                    return;
                }
                // disable
                if (null == shutterButton.getAnimation()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gh4_home_centre_rotate);
                    shutterButton.startAnimation(animation);
                }
                shutterButton.setEnabled(false);
                shutterButton.setImageLevel(2);
            }
        });
    }

    private void initRecordProgressBar() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        RoundProgressBar recordProgressBar = binding.recordProgressBar;
        // Rotated by -90 degrees once here; nothing else in this class changes the rotation.
        binding.recordProgressBar.setRotation(-90);
        selfModel.getRecordStep().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Shown through alpha only at record step 4; updateLayout controls its visibility
                // on its own, so the bar is seen only when both allow it.
                recordProgressBar.setAlpha(0);
                if (null != integer && 4 == integer) {
                    recordProgressBar.setAlpha(1);
                }
            }
        });
        // The story data, the active index and the record time all feed one percentage, so a
        // change in any of them recomputes it.
        mainModel.getStoryDataSource().observe(getViewLifecycleOwner(), new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                updateRecordProgressBar();
            }
        });
        mainModel.getActiveIndex().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRecordProgressBar();
            }
        });
        selfModel.getRecordTime().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                updateRecordProgressBar();
            }
        });
    }

    /**
     * Computes the percentage as recordTime divided by the active item's duration times 100,
     * truncated to an int; for example 2.5 over a duration of 10 gives 25. If any input or the
     * item is null, the bar is set to 0.
     */
    private void updateRecordProgressBar() {
        MainModel mainModel = binding.getMainModel();
        RightModel selfModel = binding.getSelfModel();
        StoryManager.DataSource dataSource = mainModel.getStoryDataSource().getValue();
        Integer activeIndex = mainModel.getActiveIndex().getValue();
        Float recordTime = selfModel.getRecordTime().getValue();
        int progress = 0;
        if (null != dataSource && null != activeIndex && null != recordTime) {
            StoryManager.Item item = dataSource.getItem(activeIndex);
            if (null != item) {
                progress = (int) (recordTime / item.getDuration() * 100.0F);
            }
        }
        binding.recordProgressBar.setProgress(progress);
    }

    private void initCountdownLabel() {
        RightModel selfModel = binding.getSelfModel();
        TextView countdownLabel = binding.countdownLabel;
        selfModel.getRecordLife().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float value) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale; a
                // value of 3.14159 shows as "3.1".
                String text = String.format(Locale.US, "%.1f", value);
                countdownLabel.setText(text);
            }
        });
    }

    private void initCancelButton() {
        RightModel selfModel = binding.getSelfModel();
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends false to the same request the story shutter sends true to.
                selfModel.requestStoryRecord(false);
            }
        });
    }

    private void initAgainButton() {
        binding.againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before restarting; the restart itself happens in the
                // dialog's confirm button.
                popupAgainStoryDialog();
            }
        });
    }

    private void initFinishButton() {
        MainModel mainModel = binding.getMainModel();
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves on to the next story step at once, with no confirmation, unlike the again
                // button.
                mainModel.nextStoryRecord();
            }
        });
    }

    /**
     * Camera state, shutter idleness, work mode and settings all feed updateView, which reads all
     * four together; view style alone drives updateLayout. Work mode also has the observer added
     * in initWorkModeView.
     */
    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });
        mainModel.getIsShutterIdle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                updateView();
            }
        });
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                updateView();
            }
        });
        mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateLayout();
            }
        });
    }

    /**
     * Looks up the current mode in the supported list; with [4, 3, 1] and current mode 1 the view
     * selects index 2. A null or unlisted mode gives -1, which is logged and replaced with the
     * first entry.
     */
    private void updateWorkModeView(ArrayList<Integer> supportWorkModes) {
        Integer curWorkMode = binding.getMainModel().getCurWorkMode().getValue();
        int index = supportWorkModes.indexOf(curWorkMode);
        if (-1 == index) {
            LOG.debug("This working mode is not supported, mode: {}", curWorkMode);
            index = 0;
        }
        binding.workModeView.setSelectedIndex(index);
    }

    /**
     * Chooses visibility for every control from the view style. Styles 3, 4, 5 and 6 have their
     * own sets, and any other style or a null style falls back to the default. Style 3 matches the
     * default except that it hides the whole root.
     */
    private void updateLayout() {
        Integer style = binding.getMainModel().getViewStyle().getValue();
        boolean workModeVisible;
        boolean filpButtonVisible;
        boolean midPositionButtonVisible;
        boolean shutterButtonVisible;
        boolean storyButtonVisible;
        boolean meidaButtonVisible;
        boolean storyShutterButtonVisible;
        boolean recordProgressBarVisible;
        boolean countdownLabelVisible;
        boolean cancelButtonVisible;
        boolean againButtonVisible;
        boolean finishButtonVisible;
        boolean visible;
        if (null != style) {
            switch (style) {
                case 3: {
                    workModeVisible = true;
                    filpButtonVisible = true;
                    midPositionButtonVisible = true;
                    shutterButtonVisible = true;
                    storyButtonVisible = true;
                    meidaButtonVisible = true;
                    storyShutterButtonVisible = false;
                    recordProgressBarVisible = false;
                    countdownLabelVisible = false;
                    cancelButtonVisible = false;
                    againButtonVisible = false;
                    finishButtonVisible = false;
                    visible = false;
                    break;
                }
                case 4: {
                    workModeVisible = false;
                    filpButtonVisible = true;
                    midPositionButtonVisible = true;
                    shutterButtonVisible = false;
                    storyButtonVisible = false;
                    meidaButtonVisible = false;
                    storyShutterButtonVisible = true;
                    recordProgressBarVisible = false;
                    countdownLabelVisible = false;
                    cancelButtonVisible = false;
                    againButtonVisible = false;
                    finishButtonVisible = false;
                    visible = true;
                    break;
                }
                case 5: {
                    workModeVisible = false;
                    filpButtonVisible = false;
                    midPositionButtonVisible = false;
                    shutterButtonVisible = false;
                    storyButtonVisible = false;
                    meidaButtonVisible = false;
                    storyShutterButtonVisible = true;
                    recordProgressBarVisible = true;
                    countdownLabelVisible = true;
                    cancelButtonVisible = true;
                    againButtonVisible = false;
                    finishButtonVisible = false;
                    visible = true;
                    break;
                }
                case 6: {
                    workModeVisible = false;
                    filpButtonVisible = false;
                    midPositionButtonVisible = false;
                    shutterButtonVisible = false;
                    storyButtonVisible = false;
                    meidaButtonVisible = false;
                    storyShutterButtonVisible = false;
                    recordProgressBarVisible = false;
                    countdownLabelVisible = false;
                    cancelButtonVisible = false;
                    againButtonVisible = true;
                    finishButtonVisible = true;
                    visible = true;
                    break;
                }
                default: {
                    workModeVisible = true;
                    filpButtonVisible = true;
                    midPositionButtonVisible = true;
                    shutterButtonVisible = true;
                    storyButtonVisible = true;
                    meidaButtonVisible = true;
                    storyShutterButtonVisible = false;
                    recordProgressBarVisible = false;
                    countdownLabelVisible = false;
                    cancelButtonVisible = false;
                    againButtonVisible = false;
                    finishButtonVisible = false;
                    visible = true;
                    break;
                }
            }
        } else {
            workModeVisible = true;
            filpButtonVisible = true;
            midPositionButtonVisible = true;
            shutterButtonVisible = true;
            storyButtonVisible = true;
            meidaButtonVisible = true;
            storyShutterButtonVisible = false;
            recordProgressBarVisible = false;
            countdownLabelVisible = false;
            cancelButtonVisible = false;
            againButtonVisible = false;
            finishButtonVisible = false;
            visible = true;
        }
        // The first six controls become INVISIBLE and keep their space; the story controls below
        // become GONE and free it.
        binding.workModeView.setVisibility(workModeVisible ? View.VISIBLE : View.INVISIBLE);
        binding.filpButton.setVisibility(filpButtonVisible ? View.VISIBLE : View.INVISIBLE);
        binding.midPositionButton.setVisibility(midPositionButtonVisible ? View.VISIBLE : View.INVISIBLE);
        binding.shutterButton.setVisibility(shutterButtonVisible ? View.VISIBLE : View.INVISIBLE);
        binding.storyButton.setVisibility(storyButtonVisible ? View.VISIBLE : View.INVISIBLE);
        binding.meidaButton.setVisibility(meidaButtonVisible ? View.VISIBLE : View.INVISIBLE);
        binding.storyShutterButton.setVisibility(storyShutterButtonVisible ? View.VISIBLE : View.GONE);
        binding.recordProgressBar.setVisibility(recordProgressBarVisible ? View.VISIBLE : View.GONE);
        binding.countdownLabel.setVisibility(countdownLabelVisible ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        binding.againButton.setVisibility(againButtonVisible ? View.VISIBLE : View.GONE);
        binding.finishButton.setVisibility(finishButtonVisible ? View.VISIBLE : View.GONE);
        // The root's visibility is applied last, so it hides the column even when single controls
        // are marked visible, as style 3 does.
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The camera counts as ready only when its state is 2; a null shutter-idle value is treated as
     * idle. The shutter needs only readiness, because its click handler also acts on busy states,
     * while the other buttons also need idleness.
     */
    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Boolean shutterIdle = mainModel.getIsShutterIdle().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        boolean ready = false;
        if (null != cameraState) {
            ready = 2 == cameraState;
        }
        boolean idle = true;
        if (null != shutterIdle) {
            idle = shutterIdle;
        }
        binding.workModeView.setEnabled(ready);
        binding.workModeView.setOperable(idle);
        binding.filpButton.setEnabled(ready && idle);
        binding.midPositionButton.setEnabled(ready && idle);
        binding.shutterButton.setEnabled(ready);
        binding.storyButton.setEnabled(ready && idle);
        binding.meidaButton.setEnabled(ready && idle);
        // True only when setting key 23 holds the value 2; missing settings count as false.
        boolean collision = false;
        if (null != settings) {
            collision = 2 == settings.get(23);
        }
        // While the shutter is busy, flip and centering stay usable except in these modes
        if (null != workMode
                && (4 != workMode || !collision)
                && 2 != workMode
                && !idle && ready) {
            // For example, mode 3 while ready and busy turns both buttons back on; mode 4 with the
            // setting active, mode 2, or no mode at all leaves them off.
            binding.filpButton.setEnabled(true);
            binding.midPositionButton.setEnabled(true);
        }
    }

    /**
     * States 0 and 5 allow capture with no toast. States 1 to 4 each show their own toast and
     * return false. A null or unknown state returns false with no toast.
     */
    private boolean checkSDCardState() {
        Integer sdCardState = binding.getSelfModel().getSdCardState().getValue();
        boolean usable = false;
        String tips = "";
        if (null != sdCardState) {
            switch (sdCardState) {
                case 0:
                case 5:
                    usable = true;
                    break;
                case 1:
                    tips = getString(R.string.gh4_home_sd_card_state_toast_no);
                    break;
                case 2:
                    tips = getString(R.string.gh4_home_sd_card_state_toast_exception);
                    break;
                case 3:
                    tips = getString(R.string.gh4_home_sd_card_state_toast_full);
                    break;
                case 4:
                    tips = getString(R.string.gh4_home_sd_card_state_toast_low_speed);
                    break;
                default:
                    break;
            }
        }
        // The toast appears only when a case above picked a message.
        if (!TextUtils.isEmpty(tips)) {
            TipsToast.popup(getContext(), tips, 1);
        }
        return usable;
    }

    /**
     * Only one of these dialogs is shown at a time. Confirm asks MainModel to record the story
     * again and then dismisses. Cancel only dismisses. Either way the dismiss listener frees the
     * field.
     */
    private void popupAgainStoryDialog() {
        if (null != exitStoryDialog) {
            return;
        }
        MainModel mainModel = binding.getMainModel();
        TipsDialog dialog = TipsDialog.newBuilder()
                .cancelable(false)
                .setFullScreen(true)
                .title(R.string.gh4_home_story_again_dialog_title)
                .message(R.string.gh4_home_story_again_dialog_hint)
                .dismissListener(new TipsDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(TipsDialog dialog) {
                        // Compares by identity, so a dismiss from an older dialog cannot clear the
                        // field that points to a newer one.
                        if (exitStoryDialog == dialog) {
                            exitStoryDialog = null;
                        }
                    }
                })
                .button(getString(R.string.gh4_home_story_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .button(getString(R.string.gh4_home_story_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                    @Override
                    public void onClick(TipsDialog dialog) {
                        mainModel.againStoryRecord();
                        dialog.dismiss();
                    }
                })
                .build();
        // Stored before show, so a second call while this dialog is up returns early; the null
        // check covers a builder that yields no dialog.
        exitStoryDialog = dialog;
        if (null != dialog) {
            dialog.show(RightFragment.this);
        }
    }

    // Adds a work mode and its label when the device supports that mode
    private interface Runnable {
        /**
         * The value is both the bit tested in the supported BitSet and the mode later sent to
         * requestSetCurWorkMode; the text is the label shown for it.
         */
        void run(int value, String text);
    }
}
