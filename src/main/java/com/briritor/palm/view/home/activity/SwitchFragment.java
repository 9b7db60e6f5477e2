/*
 * Shows a horizontal strip of up to five camera toggle buttons whose presence, selection and
 * enabled state follow LiveData held by MainModel and SwitchModel. onCreateView inflates the
 * binding and registers observers. Setting-related changes run updateSettingViews, which works in
 * three steps: it adds or removes each button in a fixed order by passing an insertion index
 * through the five index-taking update methods, then refreshes selection from the current
 * settings, then enables or disables the buttons. Clicks never flip a button themselves; they ask
 * MainModel to set a parameter, and the button's look changes only once curSettings reports the
 * new value.
 */
package com.briritor.palm.view.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.databinding.PalmHomeSwitchFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.SwitchModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.widget.HorizontalScrollView;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(LeftFragment.class);
    /**
     * Every button is an ITEM_SIZE square with ITEM_MARGIN_START before it, and updateScrollView
     * sizes a window of exactly three such slots from these two values.
     */
    private static final int ITEM_SIZE = (int) DimensUtil.dp2px(32);
    private static final int ITEM_MARGIN_START = (int) DimensUtil.dp2px(8);

    private ImageButton faceButton;
    private ImageButton nightSceneButton;
    private ImageButton audioButton;
    private ImageButton hdrButton;
    private ImageButton ldcButton;

    private PalmHomeSwitchFragmentBinding binding;

    /**
     * Bit i is set while button i is in the container: 0 face, 1 night scene, 2 audio, 3 HDR, 4
     * ldcButton. updateSettingViews compares it before and after a pass to tell whether the
     * visible set changed.
     */
    private BitSet buttonsBitSet = new BitSet();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PalmHomeSwitchFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(SwitchModel.class));
        binding.setLifecycleOwner(this);
        // A fresh binding means an empty buttonsContainer, so old references must be dropped.
        // Otherwise the update methods would see non-null fields, skip creation, and leave the new
        // container without buttons.
        faceButton = null;
        nightSceneButton = null;
        audioButton = null;
        hdrButton = null;
        ldcButton = null;
        buttonsBitSet.clear();
        initMoveButton();
        initScrollView();
        initView();
        return binding.getRoot();
    }

    private void initMoveButton() {
        binding.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll listener selects this button at the left edge and deselects it at the
                // right end, so a click pages away from whichever edge the strip is at.
                ImageButton button = (ImageButton) v;
                if (button.isSelected()) {
                    binding.scrollView.pageScroll(View.FOCUS_RIGHT);
                } else {
                    binding.scrollView.pageScroll(View.FOCUS_LEFT);
                }
            }
        });
    }

    private void initScrollView() {
        final HorizontalScrollView scrollView = binding.scrollView;
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops the user from dragging the strip, so it only moves
                // through pageScroll in the move button and scrollTo in updateScrollView.
                return true;
            }
        });

        scrollView.setOnScrollChangeListener(new HorizontalScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX,
                                       int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // For example, a 200px-wide container in a 120px scroll view gives maxScrollX 80:
                // scrollX 0 selects the move button and scrollX 80 deselects it, while positions
                // in between keep the previous state.
                int maxScrollX = binding.buttonsContainer.getWidth() - scrollView.getWidth();
                if (scrollX <= 0) {
                    binding.moveButton.setSelected(true);
                } else if (maxScrollX <= scrollX) {
                    binding.moveButton.setSelected(false);
                }
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        // Lock mode, work mode, story flag and settings all feed updateSettingViews. Camera state
        // and shutter idleness only re-run the enable pass, and view style only drives root
        // visibility.
        binding.getSelfModel().getLockMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateSettingViews();
            }
        });
        mainModel.getCurWorkMode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateSettingViews();
            }
        });
        mainModel.getInStory().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateSettingViews();
            }
        });
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                updateSettingViews();
            }
        });
        mainModel.getCameraState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });
        mainModel.getIsShutterIdle().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateView();
            }
        });
        mainModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });
    }

    private void updateSettingViews() {
        MainModel mainModel = binding.getMainModel();
        SwitchModel selfModel = binding.getSelfModel();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Boolean inStory = mainModel.getInStory().getValue();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        Integer lockType = selfModel.getLockMode().getValue();
        // Observers can fire before every input has a value, so nothing is built until all four
        // are known.
        if (null == workMode || null == inStory || null == curSettings || null == lockType) {
            return;
        }
        // Snapshot of which buttons existed before this pass, compared below to decide on
        // relayout.
        BitSet tempBitSet = (BitSet) buttonsBitSet.clone();
        // Each call returns the next insertion index, which keeps the order face, night scene,
        // audio, HDR, ldcButton. For example, with face hidden and the rest supported, night scene
        // goes in at 0, audio at 1, HDR at 2 and ldcButton at 3.
        int index = updateFaceButton(workMode, inStory, curSettings, lockType, 0);
        index = updateNightSceneButton(workMode, index);
        index = updateAudioButton(workMode, index);
        index = updateHdrButton(workMode, index);
        updateLdcButton(workMode, index);

        // Second pass: now that the set of buttons is final, selection and image level are read
        // from curSettings for whichever buttons exist.
        updateFaceButton();
        updateNightSceneButton();
        updateAudioButton();
        updateHdrButton();
        updateLdcButton();
        // Runs the enable pass so newly created buttons get the current enabled state at once,
        // rather than waiting for a camera or shutter change.
        updateView();

        // Only relayout when the set of shown buttons changed
        if (!tempBitSet.equals(buttonsBitSet)) {
            updateScrollView();
            updateMoveButton();
        }
    }

    private void updateRootVisibility() {
        final MainModel mainModel = binding.getMainModel();
        Integer viewStyle = mainModel.getViewStyle().getValue();
        boolean show = false;
        // A null style hides the strip, styles 3, 5 and 6 hide it, and any other value shows it.
        // GONE also removes it from layout.
        if (viewStyle != null) {
            show = true;
            switch (viewStyle) {
                case 3:
                case 5:
                case 6:
                    show = false;
                    break;
            }
        }
        binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the face button only when it is missing, or removes it when it must be hidden. It
     * returns index + 1 whenever the button stays, whether newly added or already present, so
     * later buttons are placed after it.
     */
    private int updateFaceButton(int workMode, boolean inStory, SparseIntArray curSettings, int lockType, int index) {
        final MainModel mainModel = binding.getMainModel();
        final ViewGroup container = binding.buttonsContainer;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = off, 2 = on
                int value = v.isSelected() ? 1 : 2;
                // The request is the opposite of the button's current selection, which
                // updateFaceButton() derives from setting 25.
                mainModel.requestSetCurParameter(25, value);
            }
        };
        // Unlike the other buttons, face support also depends on curSettings, and it is hidden in
        // story mode or when lockType is 3.
        if (!OptionItem.obtainSupport(workMode, curSettings).get(25) || inStory || 3 == lockType) {
            // When faceButton is already null this removeView call is made with null. The field
            // and bit are reset either way.
            container.removeView(faceButton);
            faceButton = null;
            buttonsBitSet.set(0, false);
        } else {
            if (null == faceButton) {
                faceButton = new ImageButton(getContext());
                if (null != getContext()) {
                    Drawable faceDrawable = getContext().getDrawable(R.drawable.palm_home_face);
                    faceButton.setImageDrawable(faceDrawable);
                }
                faceButton.setBackground(null);
                faceButton.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                layoutParams.setMarginStart(ITEM_MARGIN_START);
                container.addView(faceButton, index, layoutParams);
                buttonsBitSet.set(0, true);

            }
            // Counted whether the button was just created or already in place, because an existing
            // button still occupies this slot.
            index += 1;
        }
        return index;
    }

    private void updateFaceButton() {
        MainModel mainModel = binding.getMainModel();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        if (null != faceButton && null != curSettings) {
            // A missing key reads as -1, so the button shows unselected until setting 25 is
            // exactly 2.
            int supportValue = curSettings.get(25, -1);
            faceButton.setSelected(2 == supportValue);
        }
    }

    private int updateNightSceneButton(int workMode, int index) {
        final MainModel mainModel = binding.getMainModel();
        final ViewGroup container = binding.buttonsContainer;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = v.isSelected() ? 1 : 2;
                mainModel.requestSetCurParameter(22, value);
            }
        };
        // Night scene support depends only on the work mode, with no story or lock checks.
        if (!OptionItem.obtainSupport(workMode).get(22)) {
            container.removeView(nightSceneButton);
            nightSceneButton = null;
            buttonsBitSet.set(1, false);
        } else {
            if (null == nightSceneButton) {
                nightSceneButton = new ImageButton(getContext());
                if (null != getContext()) {
                    Drawable drawable = getContext().getDrawable(R.drawable.palm_home_night_scene);
                    nightSceneButton.setImageDrawable(drawable);
                }
                nightSceneButton.setBackground(null);
                nightSceneButton.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                layoutParams.setMarginStart(ITEM_MARGIN_START);
                container.addView(nightSceneButton, index, layoutParams);
                buttonsBitSet.set(1, true);
            }
            index += 1;
        }
        return index;
    }

    private void updateNightSceneButton() {
        MainModel mainModel = binding.getMainModel();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        if (null != nightSceneButton && null != curSettings) {
            int supportValue = curSettings.get(22, -1);
            nightSceneButton.setSelected(2 == supportValue);
        }
    }

    private int updateAudioButton(int workMode, int index) {
        final MainModel mainModel = binding.getMainModel();
        final ViewGroup container = binding.buttonsContainer;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value;
                SparseIntArray curSettings = mainModel.getCurSettings().getValue();
                if (null != curSettings) {
                    // With no current value there is no step in the cycle to take, so the click
                    // sends nothing.
                    int curValue = curSettings.get(4, -1);
                    if (-1 == curValue) {
                        return;
                    }
                    // Cycle 1 -> 2 -> 3 -> 1
                    switch (curValue) {
                        case 1:
                            value = 2;
                            break;
                        case 2:
                            value = 3;
                            break;
                        case 3:
                            value = 1;
                            break;
                        default:
                            // Values outside 1 to 3 are sent back unchanged.
                            value = curValue;
                            break;
                    }
                    mainModel.requestSetCurParameter(4, value);
                }
            }
        };
        if (!OptionItem.obtainSupport(workMode).get(4)) {
            container.removeView(audioButton);
            audioButton = null;
            buttonsBitSet.set(2, false);
        } else {
            if (null == audioButton) {
                audioButton = new ImageButton(getContext());
                if (null != getContext()) {
                    Drawable drawable = getContext().getDrawable(R.drawable.palm_home_audio);
                    audioButton.setImageDrawable(drawable);
                }
                audioButton.setBackground(null);
                audioButton.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                layoutParams.setMarginStart(ITEM_MARGIN_START);
                container.addView(audioButton, index, layoutParams);
                buttonsBitSet.set(2, true);
            }
            index += 1;
        }
        return index;
    }

    private void updateAudioButton() {
        SparseIntArray curSettings = binding.getMainModel().getCurSettings().getValue();
        if (null != audioButton && null != curSettings) {
            int supportValue = curSettings.get(4, -1);
            // Setting 1 shows image level 3 and setting 2 shows level 2; 3, -1 or anything else
            // shows level 1. The next click then moves the setting along the cycle in the click
            // listener.
            switch (supportValue) {
                case 1:
                    audioButton.setImageLevel(3);
                    break;
                case 2:
                    audioButton.setImageLevel(2);
                    break;
                default:
                    audioButton.setImageLevel(1);
                    break;
            }
        }
    }

    private int updateHdrButton(int workMode, int index) {
        final MainModel mainModel = binding.getMainModel();
        final ViewGroup container = binding.buttonsContainer;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = v.isSelected() ? 1 : 2;
                mainModel.requestSetCurParameter(17, value);
            }
        };
        // HDR uses parameter 17, with the same toggle and creation steps as night scene.
        if (!OptionItem.obtainSupport(workMode).get(17)) {
            container.removeView(hdrButton);
            hdrButton = null;
            buttonsBitSet.set(3, false);
        } else {
            if (null == hdrButton) {
                hdrButton = new ImageButton(getContext());
                if (null != getContext()) {
                    Drawable drawable = getContext().getDrawable(R.drawable.palm_home_hdr);
                    hdrButton.setImageDrawable(drawable);
                }
                hdrButton.setBackground(null);
                hdrButton.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                layoutParams.setMarginStart(ITEM_MARGIN_START);
                container.addView(hdrButton, index, layoutParams);
                buttonsBitSet.set(3, true);
            }
            index += 1;
        }
        return index;
    }

    private void updateHdrButton() {
        MainModel mainModel = binding.getMainModel();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        if (null != hdrButton && null != curSettings) {
            int supportValue = curSettings.get(17, -1);
            hdrButton.setSelected(2 == supportValue);
        }
    }

    private int updateLdcButton(int workMode, int index) {
        final MainModel mainModel = binding.getMainModel();
        final ViewGroup container = binding.buttonsContainer;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = v.isSelected() ? 1 : 2;
                mainModel.requestSetCurParameter(5, value);
            }
        };
        // Parameter 5 drives ldcButton, which is always last in the strip because the index it
        // returns is not used.
        if (!OptionItem.obtainSupport(workMode).get(5)) {
            container.removeView(ldcButton);
            ldcButton = null;
            buttonsBitSet.set(4, false);
        } else {
            if (null == ldcButton) {
                ldcButton = new ImageButton(getContext());
                if (null != getContext()) {
                    Drawable drawable = getContext().getDrawable(R.drawable.palm_home_ldc);
                    ldcButton.setImageDrawable(drawable);
                }
                ldcButton.setBackground(null);
                ldcButton.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
                layoutParams.setMarginStart(ITEM_MARGIN_START);
                container.addView(ldcButton, index, layoutParams);
                buttonsBitSet.set(4, true);
            }
            index += 1;
        }
        return index;
    }

    private void updateLdcButton() {
        MainModel mainModel = binding.getMainModel();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        if (null != ldcButton && null != curSettings) {
            int supportValue = curSettings.get(5, -1);
            ldcButton.setSelected(2 == supportValue);
        }
    }

    private void updateMoveButton() {
        // The move button is only needed once there are more buttons than the three-slot window
        // can show.
        boolean visible = binding.buttonsContainer.getChildCount() > 3;
        binding.moveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateScrollView() {
        final ViewGroup containerView = binding.buttonsContainer;
        final HorizontalScrollView scrollView = binding.scrollView;
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // The width goes back to MATCH_PARENT first so that shrinking to three or fewer buttons
        // undoes an earlier fixed width.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        final int childCount = containerView.getChildCount();
        if (childCount > 3) {
            // With more than three buttons the window holds three slots, for example 3 × (32dp +
            // 8dp) = 120dp, and the rest are reached by scrolling.
            layoutParams.width = (ITEM_SIZE + ITEM_MARGIN_START) * 3;
        }
        scrollView.setLayoutParams(layoutParams);
        // Posted so the widths are read after the new layout params have been laid out. Scrolling
        // to the right end puts the scroll listener's maxScrollX case in play, which would
        // deselect the move button so its next click pages left.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int maxScrollX = containerView.getWidth() - scrollView.getWidth();
                if (maxScrollX > 0) {
                    scrollView.scrollTo(maxScrollX, 0);
                }
            }
        });
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer shutterState = mainModel.getShutterState().getValue();
        Integer cameraState = mainModel.getCameraState().getValue();
        Boolean isIdle = mainModel.getIsShutterIdle().getValue();
        // Buttons are enabled only when a shutter state exists, the camera state is 2, and the
        // shutter is idle or its idleness is still unknown. A null camera state or a false idle
        // flag disables them all.
        boolean enable = null != shutterState && null != cameraState && 2 == cameraState && (null == isIdle || isIdle);

        // Hidden buttons have null fields, so only buttons currently in the strip are touched.
        if (null != faceButton) {
            faceButton.setEnabled(enable);
        }
        if (null != nightSceneButton) {
            nightSceneButton.setEnabled(enable);
        }
        if (null != hdrButton) {
            hdrButton.setEnabled(enable);
        }
        if (null != audioButton) {
            audioButton.setEnabled(enable);
        }
        if (null != ldcButton) {
            ldcButton.setEnabled(enable);
        }
    }

}
