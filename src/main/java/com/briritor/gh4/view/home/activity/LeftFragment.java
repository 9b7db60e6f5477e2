/*
 * Shows a column of buttons on the left of the home screen and opens one popup panel at a time in
 * a child container. A button click writes a popup kind into the shared MainModel popupType, where
 * 0 means closed. Observers on that value and on the gimbal and setting sub-page values rebuild
 * the panel through updatePopupFragment, which also marks the matching button selected. Other
 * observers redraw button images as drawable levels, rearrange the buttons with a ConstraintSet
 * for each view style, and hide the whole column for some styles. Touching the root while a panel
 * is open closes it, except for the template panel.
 */
package com.briritor.gh4.view.home.activity;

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

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeLeftFragmentBinding;
import com.briritor.gh4.view.home.activity.popup.fast.PhotoNormalFragment;
import com.briritor.gh4.view.home.activity.popup.fast.PhotoPanoramicFragment;
import com.briritor.gh4.view.home.activity.popup.fast.VideoNormalFragment;
import com.briritor.gh4.view.home.activity.popup.fast.VideoSlowMotionFragment;
import com.briritor.gh4.view.home.activity.popup.fast.VideoTimelapseFragment;
import com.briritor.gh4.view.home.activity.popup.gimbal.AdvancedFragment;
import com.briritor.gh4.view.home.activity.popup.gimbal.GimbalFragment;
import com.briritor.gh4.view.home.activity.popup.param.ParamFragment;
import com.briritor.gh4.view.home.activity.popup.setting.DeviceFragment;
import com.briritor.gh4.view.home.activity.popup.setting.SettingFragment;
import com.briritor.gh4.view.home.activity.popup.setting.WIFIFragment;
import com.briritor.gh4.view.home.activity.popup.template.TemplateFragment;
import com.briritor.gh4.view.home.model.LeftModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"})
public class LeftFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(LeftFragment.class);

    // Set once in onCreateView; every helper reads both models through it, so none may run before
    // onCreateView has filled it.
    private Gh4HomeLeftFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeLeftFragmentBinding.inflate(inflater, container, false);
        // Both models are stored in the binding before initButtons and initView run, because those
        // methods fetch the models back from it.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(LeftModel.class));
        // Needed so that LiveData used in the layout's binding expressions updates the views while
        // this fragment is alive.
        binding.setLifecycleOwner(this);
        initButtons();
        // Observers added here get the models' current values once the lifecycle starts, so the
        // first images, layout and popup state come from these callbacks.
        initView();
        return binding.getRoot();
    }

    // Installs one shared listener on all six buttons; the listener compares the clicked view with
    // each binding field to tell them apart.
    private void initButtons() {
        MainModel mainModel = binding.getMainModel();
        MutableLiveData<Integer> popupType = mainModel.getPopupType();

        // popup types: 0 none, 1 gimbal, 2 fast, 3 template, 4 param, 5 setting
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return button only calls goBack when the host is a MainActivity; under any
                // other host the click does nothing.
                if (view == binding.returnButton) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goBack();
                    }
                    return;
                }

                // Selection is set by updatePopupFragment, not here, so it reflects the open
                // panel: clicking the selected button closes it with 0, and clicking another
                // button replaces the open panel, because popupType holds a single value.
                if (!view.isSelected()) {
                    if (view == binding.gimbalButton) {
                        popupType.setValue(1);
                    } else if (view == binding.fastButton) {
                        popupType.setValue(2);
                    } else if (view == binding.templateButton) {
                        popupType.setValue(3);
                    } else if (view == binding.paramButton) {
                        popupType.setValue(4);
                    } else if (view == binding.settingButton) {
                        popupType.setValue(5);
                    }
                } else {
                    popupType.setValue(0);
                }
            }
        };

        binding.gimbalButton.setOnClickListener(onClickListener);
        binding.fastButton.setOnClickListener(onClickListener);
        binding.templateButton.setOnClickListener(onClickListener);
        binding.paramButton.setOnClickListener(onClickListener);
        binding.settingButton.setOnClickListener(onClickListener);
        binding.returnButton.setOnClickListener(onClickListener);
    }

    // Wires model changes to the redraw helpers and sets the outside-touch rule for closing
    // panels.
    private void initView() {
        MainModel mainModel = binding.getMainModel();
        LeftModel selfModel = binding.getSelfModel();
        MutableLiveData<Integer> popupType = mainModel.getPopupType();
        MutableLiveData<Integer> settingPopupType = mainModel.getSettingPopupType();
        MutableLiveData<Integer> gimbalPopupType = mainModel.getGimbalPopupType();
        // All three popup observers call the same method, because it reads all three values; with
        // popupType 5 open, a change of settingPopupType from 0 to 1 swaps SettingFragment for
        // WIFIFragment.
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
        // updateButtonsLayout ends by setting popupType to 0, so any change of work mode also
        // closes the open panel.
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateFastButtonImage();
                updateButtonsLayout();
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                updateFastButtonImage();
            }
        });
        // A view-style change also closes the open panel through updateButtonsLayout, after the
        // column's visibility has been set.
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
                updateButtonsLayout();
            }
        });
        mainModel.getUseCustomActions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean useCustomActions) {
                updateTemplateButtonImage();
            }
        });
        selfModel.getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer lockMode) {
                updateGimbalButtonImage();
            }
        });
        // While the shutter is busy the fast button is disabled and drawn at half opacity, and a
        // fast panel that is open at that moment is closed.
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean idle) {
                binding.fastButton.setEnabled(idle);
                binding.fastButton.setAlpha(idle ? 1.f : 0.5f);

                if (!idle) {
                    if (binding.fastButton.isSelected()) {
                        popupType.setValue(0);
                    }
                }
            }
        });
        // Returns true while any panel is open, so the root consumes the whole gesture; the panel
        // closes on ACTION_UP. For example, with popupType 4 a tap on an empty area removes
        // ParamFragment, while with popupType 3 the tap is consumed but the template panel stays.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Integer body = popupType.getValue();
                boolean already = body != null && body != 0;
                if (already) {
                    if (MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
                        // the template popup is not closed by touching outside
                        if (3 != body) {
                            popupType.setValue(0);
                            // performClick is called on the root view so that a click is reported
                            // alongside the custom touch handling.
                            view.performClick();
                        }
                    }
                }
                return already;
            }
        });
    }

    // Maps work mode 1 to 5 to its panel; any other mode gives null, which transactionFragment
    // treats as removing the panel.
    private Fragment makeFastFragment(int workMode) {
        switch (workMode) {
            case 1:
                return new PhotoNormalFragment();
            case 2:
                return new PhotoPanoramicFragment();
            case 3:
                return new VideoNormalFragment();
            case 4:
                return new VideoTimelapseFragment();
            case 5:
                return new VideoSlowMotionFragment();
            default:
                return null;
        }
    }

    // Setting sub-pages 0 to 2 map to settings, Wi-Fi and device panels; any other number gives
    // null.
    private Fragment makeSettingFragment(int pagerNumber) {
        switch (pagerNumber) {
            case 0:
                return new SettingFragment();
            case 1:
                return new WIFIFragment();
            case 2:
                return new DeviceFragment();
            default:
                return null;
        }
    }

    // Gimbal sub-pages 0 and 1 map to basic and advanced panels; any other number gives null.
    private Fragment makeGimbalFragment(int pagerNumber) {
        switch (pagerNumber) {
            case 0:
                return new GimbalFragment();
            case 1:
                return new AdvancedFragment();
            default:
                return null;
        }
    }

    // Puts the given fragment in popup_container or empties it when the argument is null. The
    // container's current fragment picks replace or add, and a null argument with an empty
    // container commits an empty transaction. Every call gets a new fragment instance from its
    // caller, so a panel is rebuilt from scratch even when its type is unchanged.
    private void transactionFragment(Fragment fragment) {
        int fragmentContainerId = R.id.popup_container;

        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment old = fragmentManager.findFragmentById(fragmentContainerId);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null == fragment) {
            if (null != old) {
                transaction.remove(old);
            }
        } else {
            if (null != old) {
                transaction.replace(fragmentContainerId, fragment);
            } else {
                transaction.add(fragmentContainerId, fragment);
            }
        }
        // commit schedules the transaction rather than running it at once, so findFragmentById may
        // still return the old fragment right after this call.
        transaction.commit();
    }

    // Puts visibilities back to a baseline (template hidden, the rest shown) before each style
    // overrides them, so each call's result depends only on view style and work mode, not on the
    // previous call.
    private void updateButtonsLayout() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        Integer viewStyle = mainModel.getViewStyle().getValue();
        final int layoutId;
        final int backId;
        binding.gimbalButton.setVisibility(View.VISIBLE);
        binding.fastButton.setVisibility(View.VISIBLE);
        binding.templateButton.setVisibility(View.GONE);
        binding.paramButton.setVisibility(View.VISIBLE);
        binding.settingButton.setVisibility(View.VISIBLE);
        // A null or unlisted style keeps the current constraints (layoutId 0) and uses the return
        // icon.
        if (null == viewStyle) {
            layoutId = 0;
            backId = R.drawable.gh4_home_return;
        } else {
            switch (viewStyle) {
                default:
                    layoutId = 0;
                    backId = R.drawable.gh4_home_return;
                    break;
                case 1:
                case 2:
                case 3:
                    // Styles 1 to 3 with work mode 1 hide the fast button and use the fast-hide
                    // constraints; other modes use fast-show, and a null mode leaves constraints
                    // as they are.
                    if (null == curWorkMode) {
                        layoutId = 0;
                    } else {
                        if (1 == curWorkMode) {
                            binding.fastButton.setVisibility(View.GONE);
                            layoutId = R.layout.gh4_home_left_fast_hide_state;
                        } else {
                            layoutId = R.layout.gh4_home_left_fast_show_state;
                        }
                    }
                    backId = R.drawable.gh4_home_return;
                    break;
                // Styles 5 and 6 hide every button except return, since template already stays
                // hidden from the baseline.
                case 5:
                case 6:
                    binding.gimbalButton.setVisibility(View.GONE);
                    binding.fastButton.setVisibility(View.GONE);
                    binding.paramButton.setVisibility(View.GONE);
                    binding.settingButton.setVisibility(View.GONE);
                    layoutId = R.layout.gh4_home_left_story_2_state;
                    backId = R.drawable.gh4_home_story;
                    break;
                // Style 4 swaps the gimbal and fast buttons for the template button and uses the
                // story-1 constraints.
                case 4:
                    binding.gimbalButton.setVisibility(View.GONE);
                    binding.fastButton.setVisibility(View.GONE);
                    binding.templateButton.setVisibility(View.VISIBLE);

                    layoutId = R.layout.gh4_home_left_story_1_state;
                    backId = R.drawable.gh4_home_story;
                    break;
            }
        }

        // clone reads the constraints from the chosen layout resource and applyTo moves the
        // existing buttons inside buttonContainer to match; 0 skips this step.
        if (0 != layoutId) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(getContext(), layoutId);
            constraintSet.applyTo(binding.buttonContainer);
        }

        // getContext is null once the fragment is detached; the icon update is then skipped
        // instead of failing.
        if (null != getContext()) {
            binding.returnButton.setImageDrawable(getContext().getDrawable(backId));
        }

        // MutableLiveData.setValue notifies observers even when the value is already 0, so this
        // always triggers updatePopupFragment and closes any open panel.
        mainModel.getPopupType().setValue(0);
    }

    // Clears all five selection flags, then selects the button for popupType and builds its panel.
    // The button is marked selected even when its sub-page or work mode is null and no panel is
    // built. The template panel still needs a non-null work mode, and the param panel needs
    // nothing. Popup kind 0 or any unknown kind removes the panel.
    private void updatePopupFragment() {
        MainModel mainModel = binding.getMainModel();
        Integer popupType = mainModel.getPopupType().getValue();
        Integer settingPopupType = mainModel.getSettingPopupType().getValue();
        Integer gimbalPopupType = mainModel.getGimbalPopupType().getValue();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();

        binding.gimbalButton.setSelected(false);
        binding.fastButton.setSelected(false);
        binding.templateButton.setSelected(false);
        binding.paramButton.setSelected(false);
        binding.settingButton.setSelected(false);

        Fragment popupFragment = null;
        if (null != popupType) {
            switch (popupType) {
                default:
                    break;
                case 1:
                    if (null != gimbalPopupType) {
                        popupFragment = makeGimbalFragment(gimbalPopupType);
                    }
                    binding.gimbalButton.setSelected(true);
                    break;
                case 2:
                    if (null != curWorkMode) {
                        popupFragment = makeFastFragment(curWorkMode);
                    }
                    binding.fastButton.setSelected(true);
                    break;
                case 3:
                    if (null != curWorkMode) {
                        popupFragment = new TemplateFragment();
                    }
                    binding.templateButton.setSelected(true);
                    break;
                case 4:
                    popupFragment = new ParamFragment();
                    binding.paramButton.setSelected(true);
                    break;
                case 5:
                    if (null != settingPopupType) {
                        popupFragment = makeSettingFragment(settingPopupType);
                    }
                    binding.settingButton.setSelected(true);
                    break;
            }
        }
        transactionFragment(popupFragment);
    }

    // The column shows only for a non-null style other than 3 and 5; for example, style 4 shows it
    // and style 3 hides it.
    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Integer viewStyle = mainModel.getViewStyle().getValue();
        boolean visible = null != viewStyle && 3 != viewStyle && 5 != viewStyle;
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Lock modes 0 to 3 map to image levels 2 to 5; a null or unknown mode uses level 1.
    private void updateGimbalButtonImage() {
        LeftModel selfModel = binding.getSelfModel();
        Integer lockMode = selfModel.getLockMode().getValue();
        int level;
        if (null == lockMode) {
            level = 1;
        } else {
            switch (lockMode) {
                default:
                    level = 1;
                    break;
                case 0:
                    level = 2;
                    break;
                case 1:
                    level = 3;
                    break;
                case 2:
                    level = 4;
                    break;
                case 3:
                    level = 5;
                    break;
            }
        }
        binding.gimbalButton.setImageLevel(level);
    }

    // Level 2 is used only when the flag is true; false and null both give level 1.
    private void updateTemplateButtonImage() {
        MainModel mainModel = binding.getMainModel();
        Boolean useCustomAction = mainModel.getUseCustomActions().getValue();
        int level;
        if (null != useCustomAction && useCustomAction) {
            level = 2;
        } else {
            level = 1;
        }
        binding.templateButton.setImageLevel(level);
    }

    // Each work mode reads a different settings key: mode 2 reads key 21, modes 3 and 4 read key
    // 1, and mode 5 reads key 14. Work mode 1 and any unknown mode use level 1. For example, mode
    // 3 with value 10 at key 1 gives level 7.
    private void updateFastButtonImage() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();
        int level;
        if (null == curWorkMode || null == curSettings) {
            level = 1;
        } else {
            switch (curWorkMode) {
                default:
                    level = 1;
                    break;
                case 2:
                    // get returns -1 for a missing key, which falls to the default case, so a
                    // missing setting gives level 1 like an unknown one.
                    switch (curSettings.get(21, -1)) {
                        default:
                            level = 1;
                            break;
                        case 1:
                            level = 2;
                            break;
                        case 2:
                            level = 3;
                            break;
                        case 3:
                            level = 4;
                            break;
                    }
                    break;
                case 3:
                    // Values 7, 14, 20 and 21 have no case here and fall back to level 1.
                    switch (curSettings.get(1, -1)) {
                        default:
                            level = 1;
                            break;
                        case 1:
                            level = 16;
                            break;
                        case 2:
                            level = 15;
                            break;
                        case 3:
                            level = 14;
                            break;
                        case 4:
                            level = 13;
                            break;
                        case 5:
                            level = 12;
                            break;
                        case 6:
                            level = 11;
                            break;
                        case 8:
                            level = 10;
                            break;
                        case 9:
                            level = 9;
                            break;
                        case 10:
                            level = 7;
                            break;
                        case 11:
                            level = 8;
                            break;
                        case 12:
                            level = 5;
                            break;
                        case 13:
                            level = 6;
                            break;
                        case 15:
                            level = 19;
                            break;
                        case 16:
                            level = 20;
                            break;
                        case 17:
                            level = 21;
                            break;
                        case 18:
                            level = 22;
                            break;
                        case 19:
                            level = 23;
                            break;
                        case 22:
                            level = 28;
                            break;
                        case 23:
                            level = 27;
                            break;
                    }
                    break;
                case 4:
                    // Under mode 4 the same key 1 is read, but only values 20 and 21 have their
                    // own levels, 24 and 25.
                    switch (curSettings.get(1, -1)) {
                        default:
                            level = 1;
                            break;
                        case 20:
                            level = 24;
                            break;
                        case 21:
                            level = 25;
                            break;
                    }
                    break;
                case 5:
                    switch (curSettings.get(14, -1)) {
                        default:
                            // 不支持的类型
                            level = 1;
                            break;
                        case 1:
                            level = 26;
                            break;
                        case 2:
                            level = 18;
                            break;
                        case 3:
                            level = 17;
                            break;
                    }
                    break;
            }
        }
        binding.fastButton.setImageLevel(level);
    }


}
