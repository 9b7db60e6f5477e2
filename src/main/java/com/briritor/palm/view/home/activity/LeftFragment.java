/*
 * Drives the left-hand button column of the home screen and the popup panel beside it. Button
 * clicks write a popup number into MainModel's popupType (0 closes, 1 to 5 pick a panel), and
 * observers on that value and on the setting and gimbal sub-types rebuild the child fragment in
 * the popup container and the buttons' selected states. Work mode, view style, shutter state,
 * settings, custom actions and LeftModel's lock mode feed other observers. These swap button icons
 * by drawable level, relayout the buttons with a ConstraintSet and hide the whole column. Every
 * relayout resets popupType to 0, so any open panel closes then.
 */
package com.briritor.palm.view.home.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeLeftFragmentBinding;
import com.briritor.palm.view.home.activity.popup.fast.PhotoNormalFragment;
import com.briritor.palm.view.home.activity.popup.fast.PhotoPanoramicFragment;
import com.briritor.palm.view.home.activity.popup.fast.VideoNormalFragment;
import com.briritor.palm.view.home.activity.popup.fast.VideoSlowMotionFragment;
import com.briritor.palm.view.home.activity.popup.fast.VideoTimelapseFragment;
import com.briritor.palm.view.home.activity.popup.gimbal.AdvancedFragment;
import com.briritor.palm.view.home.activity.popup.gimbal.GimbalFragment;
import com.briritor.palm.view.home.activity.popup.param.ParamFragment;
import com.briritor.palm.view.home.activity.popup.setting.DeviceFragment;
import com.briritor.palm.view.home.activity.popup.setting.SettingFragment;
import com.briritor.palm.view.home.activity.popup.setting.WIFIFragment;
import com.briritor.palm.view.home.activity.popup.template.TemplateFragment;
import com.briritor.palm.view.home.model.LeftModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeftFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(LeftFragment.class);
    /**
     * Set in onCreateView before initButtons and initView run, and read back by every helper
     * below, so none of them may run before the view is created.
     */
    private PalmHomeLeftFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeLeftFragmentBinding.inflate(inflater, container, false);
        // Both models must be set on the binding before initButtons and initView, which read them
        // back through it.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(LeftModel.class));
        // Lets the layout's data-binding expressions observe LiveData with this fragment's
        // lifecycle.
        binding.setLifecycleOwner(this);
        initButtons();
        initView();
        return binding.getRoot();
    }

    private void initButtons() {
        // popupType holds 0 for no panel and 1 to 5 for the gimbal, fast, template, param and
        // setting panels, matching the cases in updatePopupFragment.
        final MutableLiveData<Integer> popupType = binding.getMainModel().getPopupType();
        // One listener serves all six buttons and tells them apart by identity against the
        // binding's views.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return button never touches popupType. It hands the back action to the
                // hosting MainActivity and does nothing under any other host.
                if (v == binding.returnButton) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goBack();
                    }
                } else {
                    // A button's selected state is set only by updatePopupFragment. Clicking the
                    // button of the open panel closes it (0), and clicking any other button
                    // switches straight to its panel without closing first. Example: with the
                    // param panel open, tapping settings writes 5 and the param fragment is
                    // replaced.
                    if (!v.isSelected()) {
                        if (v == binding.gimbalButton) {
                            popupType.setValue(1);
                        } else if (v == binding.fastButton) {
                            popupType.setValue(2);
                        } else if (v == binding.templateButton) {
                            popupType.setValue(3);
                        } else if (v == binding.paramButton) {
                            popupType.setValue(4);
                        } else if (v == binding.settingButton) {
                            popupType.setValue(5);
                        }
                    } else {
                        popupType.setValue(0);
                    }
                }
            }
        };
        binding.gimbalButton.setOnClickListener(clickListener);
        binding.fastButton.setOnClickListener(clickListener);
        binding.templateButton.setOnClickListener(clickListener);
        binding.paramButton.setOnClickListener(clickListener);
        binding.settingButton.setOnClickListener(clickListener);
        binding.returnButton.setOnClickListener(clickListener);
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        LeftModel selfModel = binding.getSelfModel();
        // All three popup values lead to the same rebuild, so a change of the setting or gimbal
        // sub-type swaps the panel's content while popupType itself stays the same.
        final MutableLiveData<Integer> popupType = mainModel.getPopupType();
        MutableLiveData<Integer> settingPopupType = mainModel.getSettingPopupType();
        MutableLiveData<Integer> gimbalPopupType = mainModel.getGimbalPopupType();
        // LiveData delivers an already set value to a new observer once the lifecycle is started,
        // so these handlers also run at start and draw the initial state.
        popupType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updatePopupFragment();
            }
        });
        settingPopupType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updatePopupFragment();
            }
        });
        gimbalPopupType.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updatePopupFragment();
            }
        });
        // A work mode change relayouts the buttons, which also closes any open panel through
        // updateButtonsLayout.
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateFastButtonImage();
                updateButtonsLayout();
            }
        });
        // The settings map feeds only the fast button's icon level.
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                updateFastButtonImage();
            }
        });
        // View style decides both whether the column is shown and which button set and constraint
        // layout it uses.
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
                updateButtonsLayout();
            }
        });
        mainModel.getUseCustomActions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateTemplateButtonImage();
            }
        });
        selfModel.getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateGimbalButtonImage();
            }
        });
        // While the shutter is busy the fast button is disabled and dimmed to half opacity. An
        // open fast panel, known by its selected button, is closed by writing 0.
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIdle) {
                binding.fastButton.setEnabled(isIdle);
                binding.fastButton.setAlpha(isIdle ? 1.0f : 0.5f);
                if (!isIdle && binding.fastButton.isSelected()) {
                    popupType.setValue(0);
                }
            }
        });
        // Turns taps outside the buttons into a dismiss. While a panel is open (popupType neither
        // null nor 0) the listener returns true and consumes the whole gesture, and the close
        // happens only on ACTION_UP. With no panel open it returns false and the touch goes on as
        // usual.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Integer type = popupType.getValue();
                boolean handled = type != null && type != 0;
                if (handled) {
                    if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                        // the template popup stays open on outside touches
                        if (3 != type) {
                            popupType.setValue(0);
                            // Reports the finished tap as a click on the root, as Android expects
                            // from a view with its own touch listener.
                            v.performClick();
                        }
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Builds the fast panel for the current work mode: 1 to 5 give the photo normal, panoramic,
     * video normal, timelapse and slow-motion fragments. Any other mode returns null, which
     * transactionFragment treats as removal, so the fast button then shows selected over an empty
     * container.
     */
    private Fragment makeFastFragment(int workMode) {
        Fragment fragment = null;
        switch (workMode) {
            case 1:
                fragment = new PhotoNormalFragment();
                break;
            case 2:
                fragment = new PhotoPanoramicFragment();
                break;
            case 3:
                fragment = new VideoNormalFragment();
                break;
            case 4:
                fragment = new VideoTimelapseFragment();
                break;
            case 5:
                fragment = new VideoSlowMotionFragment();
                break;
        }
        return fragment;
    }

    /**
     * Maps setting sub-type 0, 1 or 2 to the main, WIFI and device setting panels; other values
     * give null and so an empty container.
     */
    private Fragment makeSettingFragment(int settingPopupType) {
        Fragment fragment = null;
        switch (settingPopupType) {
            case 0:
                fragment = new SettingFragment();
                break;
            case 1:
                fragment = new WIFIFragment();
                break;
            case 2:
                fragment = new DeviceFragment();
                break;
        }
        return fragment;
    }

    /**
     * Maps gimbal sub-type 0 to the main gimbal panel and 1 to the advanced one; other values give
     * null.
     */
    private Fragment makeGimbalFragment(int gimbalPopupType) {
        Fragment fragment = null;
        switch (gimbalPopupType) {
            case 0:
                fragment = new GimbalFragment();
                break;
            case 1:
                fragment = new AdvancedFragment();
                break;
        }
        return fragment;
    }

    /**
     * Puts the given fragment into the popup container of the child fragment manager, replacing
     * whatever is there, or empties the container when given null.
     */
    private void transactionFragment(Fragment fragment) {
        final int containerId = R.id.popup_container;
        FragmentManager manager = getChildFragmentManager();
        // The container holds at most one fragment from this path: replace when one exists, add
        // when it is empty.
        Fragment oldFragment = manager.findFragmentById(containerId);
        FragmentTransaction transaction = manager.beginTransaction();
        if (null == fragment) {
            if (null != oldFragment) {
                transaction.remove(oldFragment);
            }
        } else {
            if (null != oldFragment) {
                transaction.replace(containerId, fragment);
            } else {
                transaction.add(containerId, fragment);
            }
        }
        // commit() schedules the transaction instead of running it at once. When both the new and
        // the old fragment are null the transaction is empty.
        transaction.commit();
    }

    /**
     * Shows or hides buttons and swaps the button container's constraints for the current view
     * style and work mode. Defaults first show every button except template, then each style hides
     * what it does not use. Example: style 2 with work mode 1 hides the fast button and applies
     * the fast-hide layout; with mode 3 the fast button stays and fast-show applies. Style 4 shows
     * only template, param and setting, and styles 5 and 6 leave only the return button; both use
     * the story return icon.
     */
    private void updateButtonsLayout() {
        MainModel mainModel = binding.getMainModel();
        final Integer workMode = mainModel.getCurWorkMode().getValue();
        final Integer viewStyle = mainModel.getViewStyle().getValue();
        binding.gimbalButton.setVisibility(View.VISIBLE);
        binding.fastButton.setVisibility(View.VISIBLE);
        binding.templateButton.setVisibility(View.GONE);
        binding.paramButton.setVisibility(View.VISIBLE);
        binding.settingButton.setVisibility(View.VISIBLE);
        int buttonsState = 0;
        int returnDrawable = R.drawable.palm_home_return;
        if (null != viewStyle) {
            switch (viewStyle) {
                case 1:
                case 2:
                case 3: {
                    if (null != workMode) {
                        if (1 == workMode) {
                            buttonsState = R.layout.palm_home_left_fast_hide_state;
                            binding.fastButton.setVisibility(View.GONE);
                        } else {
                            buttonsState = R.layout.palm_home_left_fast_show_state;
                        }
                    }
                    break;
                }
                case 4: {
                    buttonsState = R.layout.palm_home_left_story_1_state;
                    binding.gimbalButton.setVisibility(View.GONE);
                    binding.fastButton.setVisibility(View.GONE);
                    binding.templateButton.setVisibility(View.VISIBLE);
                    returnDrawable = R.drawable.palm_home_story;
                    break;
                }
                case 5:
                case 6: {
                    buttonsState = R.layout.palm_home_left_story_2_state;
                    binding.gimbalButton.setVisibility(View.GONE);
                    binding.fastButton.setVisibility(View.GONE);
                    binding.paramButton.setVisibility(View.GONE);
                    binding.settingButton.setVisibility(View.GONE);
                    returnDrawable = R.drawable.palm_home_story;
                    break;
                }
            }
        }
        // buttonsState stays 0 for a null or unlisted view style, or for a null work mode in
        // styles 1 to 3. The container then keeps its current constraints, and only the
        // visibilities and return icon change.
        if (0 != buttonsState) {
            ConstraintSet set = new ConstraintSet();
            // The constraint set is read from a separate layout resource and applied to
            // buttonContainer, so its view ids must match the buttons in this fragment's layout.
            set.clone(getContext(), buttonsState);
            set.applyTo(binding.buttonContainer);
        }
        if (null != getContext()) {
            binding.returnButton.setImageDrawable(getContext().getDrawable(returnDrawable));
        }
        // Writing 0 closes any open panel each time the layout is recomputed. Through the
        // popupType observer this runs updatePopupFragment, which removes the fragment.
        mainModel.getPopupType().setValue(0);
    }

    /**
     * Rebuilds the popup from the current values. Every button is deselected, then only the one
     * matching popupType is selected and its panel built. A fresh fragment instance is created on
     * every call, so any change of the three popup values recreates the open panel. Popup 0, null
     * or any number outside 1 to 5 leaves all buttons deselected and empties the container.
     */
    private void updatePopupFragment() {
        MainModel mainModel = binding.getMainModel();
        final Integer popupType = mainModel.getPopupType().getValue();
        final Integer settingPopupType = mainModel.getSettingPopupType().getValue();
        final Integer gimbalPopupType = mainModel.getGimbalPopupType().getValue();
        final Integer workMode = mainModel.getCurWorkMode().getValue();
        Fragment fragment = null;
        binding.gimbalButton.setSelected(false);
        binding.fastButton.setSelected(false);
        binding.templateButton.setSelected(false);
        binding.paramButton.setSelected(false);
        binding.settingButton.setSelected(false);
        if (null != popupType) {
            switch (popupType) {
                case 1: {
                    // A null sub-type leaves fragment null, so the button is marked selected while
                    // the container is cleared; the fast and setting cases behave the same way.
                    if (null != gimbalPopupType) {
                        fragment = makeGimbalFragment(gimbalPopupType);
                    }
                    binding.gimbalButton.setSelected(true);
                    break;
                }
                case 2: {
                    if (null != workMode) {
                        fragment = makeFastFragment(workMode);
                    }
                    binding.fastButton.setSelected(true);
                    break;
                }
                // The template panel is built only when a work mode is known, although the
                // fragment takes no mode.
                case 3: {
                    if (null != workMode) {
                        fragment = new TemplateFragment();
                    }
                    binding.templateButton.setSelected(true);
                    break;
                }
                // The param panel needs no extra value and is always built.
                case 4: {
                    fragment = new ParamFragment();
                    binding.paramButton.setSelected(true);
                    break;
                }
                case 5: {
                    if (null != settingPopupType) {
                        fragment = makeSettingFragment(settingPopupType);
                    }
                    binding.settingButton.setSelected(true);
                    break;
                }
            }
        }
        transactionFragment(fragment);
    }

    /**
     * Hides the whole column with GONE, so it takes no space, for view styles 3 and 5 and for a
     * null style; every other style shows it.
     */
    private void updateRootVisibility() {
        final Integer viewStyle = binding.getMainModel().getViewStyle().getValue();
        boolean visiable = false;
        if (null != viewStyle) {
            switch (viewStyle) {
                case 3:
                case 5: {
                    break;
                }
                default: {
                    visiable = true;
                    break;
                }
            }
        }
        binding.getRoot().setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks the gimbal icon by drawable level from LeftModel's lock mode. The values -1, 0, 1, 2
     * and 3 give levels 1 to 5 in that order, so level = lock mode + 2. Null or any other value
     * falls back to level 1.
     */
    private void updateGimbalButtonImage() {
        Integer lockMode = binding.getSelfModel().getLockMode().getValue();
        int level = 1;
        if (null != lockMode) {
            switch (lockMode) {
                case 1: {
                    level = 3;
                    break;
                }
                case -1: {
                    level = 1;
                    break;
                }
                case 0: {
                    level = 2;
                    break;
                }
                case 2: {
                    level = 4;
                    break;
                }
                case 3: {
                    level = 5;
                    break;
                }
            }
        }
        binding.gimbalButton.setImageLevel(level);
    }

    /**
     * The template icon's level is 2 only when custom actions are on; false or null gives level 1.
     */
    private void updateTemplateButtonImage() {
        Boolean isFirst = binding.getMainModel().getUseCustomActions().getValue();
        int level = 1;
        if (null != isFirst && isFirst) {
            level = 2;
        }
        binding.templateButton.setImageLevel(level);
    }

    /**
     * Picks the fast button's icon level from the work mode and one entry of the settings map. The
     * key read depends on the mode: 21 for mode 2, 1 for modes 3 and 4, 14 for mode 5.
     */
    private void updateFastButtonImage() {
        MainModel mainModel = binding.getMainModel();
        final Integer workMode = mainModel.getCurWorkMode().getValue();
        final SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        int level = 1;
        // Level 1 is the fallback for work mode 1, a null mode or map, a missing key (read as -1)
        // and any value not listed.
        if (null != workMode && null != curSettings) {
            switch (workMode) {
                // Mode 2 maps the values 1, 2 and 3 to levels 2, 3 and 4, so level = value + 1.
                case 2: {
                    final int value = curSettings.get(21, -1);
                    switch (value) {
                        case 1: {
                            level = 2;
                            break;
                        }
                        case 2: {
                            level = 3;
                            break;
                        }
                        case 3: {
                            level = 4;
                            break;
                        }
                    }
                    break;
                }
                // In mode 3 values 1 to 6 run levels downward from 16 to 11, and 8 and 9 give 10
                // and 9. The pairs 10/11 and 12/13 give 7/8 and 5/6, and 15 to 19 give 19 to 23.
                // Values 7 and 14 are not listed and fall back to 1. Example: a stored 11 yields
                // level 8.
                case 3: {
                    final int value = curSettings.get(1, -1);
                    switch (value) {
                        case 1: {
                            level = 16;
                            break;
                        }
                        case 2: {
                            level = 15;
                            break;
                        }
                        case 3: {
                            level = 14;
                            break;
                        }
                        case 4: {
                            level = 13;
                            break;
                        }
                        case 5: {
                            level = 12;
                            break;
                        }
                        case 6: {
                            level = 11;
                            break;
                        }
                        case 8: {
                            level = 10;
                            break;
                        }
                        case 9: {
                            level = 9;
                            break;
                        }
                        case 10: {
                            level = 7;
                            break;
                        }
                        case 11: {
                            level = 8;
                            break;
                        }
                        case 12: {
                            level = 5;
                            break;
                        }
                        case 13: {
                            level = 6;
                            break;
                        }
                        case 15: {
                            level = 19;
                            break;
                        }
                        case 16: {
                            level = 20;
                            break;
                        }
                        case 17: {
                            level = 21;
                            break;
                        }
                        case 18: {
                            level = 22;
                            break;
                        }
                        case 19: {
                            level = 23;
                            break;
                        }
                    }
                    break;
                }
                // Mode 4 reads the same key as mode 3 but knows only the values 20 and 21, giving
                // levels 24 and 25.
                case 4: {
                    final int value = curSettings.get(1, -1);
                    switch (value) {
                        case 20: {
                            level = 24;
                            break;
                        }
                        case 21: {
                            level = 25;
                            break;
                        }
                    }
                    break;
                }
                // Mode 5 maps the values 1 and 2 to levels 17 and 18.
                case 5: {
                    final int value = curSettings.get(14, -1);
                    switch (value) {
                        case 1: {
                            level = 17;
                            break;
                        }
                        case 2: {
                            level = 18;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        binding.fastButton.setImageLevel(level);
    }
}
