/*
 * Builds and maintains a vertical list of camera parameter rows inside
 * binding.optionItemContainer, driven by LiveData held in the shared MainModel. When the work
 * mode, the story flag or the current settings change, updateSettingViews runs every per-row
 * update method in a fixed order. Each one adds or removes its row at a running index, refills
 * that row's list of supported raw values, and then the current setting selects the matching
 * entry. A user pick on a value row is turned back into a raw value and sent through
 * requestSetCurParameter. A switch row saves to Configure.setting and pushes a MainModel flag, and
 * the grid style row writes both places itself. Camera state and shutter idleness decide which
 * rows are enabled.
 */
package com.briritor.gh4.view.home.activity.popup.param;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.constant.camera.ColorMode;
import com.briritor.gh4.constant.camera.DelayTime;
import com.briritor.gh4.constant.camera.ExposureEV;
import com.briritor.gh4.constant.camera.LongExposure;
import com.briritor.gh4.constant.camera.MeteringMode;
import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.PhotoFormat;
import com.briritor.gh4.constant.camera.PhotoRatio;
import com.briritor.gh4.constant.camera.ProfessionMode;
import com.briritor.gh4.constant.camera.StyleFilter;
import com.briritor.gh4.constant.camera.VideoEncode;
import com.briritor.gh4.constant.camera.VideoMode;
import com.briritor.gh4.constant.camera.VideoQuality;
import com.briritor.gh4.databinding.Gh4HomeParamFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.param.ParamModel;
import com.briritor.gh4.view.home.view.ParamSwitchView;
import com.briritor.gh4.view.home.view.ParamValueView;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every row is created in code rather than in the layout, so this fragment owns each row view's
 * lifetime. The fields below are the only handles to those rows.
 */
public class ParamFragment extends BaseFragment {
    /**
     * Used only to log at debug level when a stored setting or grid type has no matching picker
     * entry.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ParamFragment.class);

    /**
     * Assigned in onCreateView; every other method dereferences it without a check, so none of
     * them may run before onCreateView.
     */
    private Gh4HomeParamFragmentBinding binding;

    /**
     * A value row field is null exactly while its row is not in the container. Its update method
     * creates it on demand and nulls it after removing it, and the listeners match rows by
     * reference against these fields.
     */
    private ParamValueView exposureEVView;
    private ParamValueView photoRatioView;
    private ParamValueView delayTimeView;
    private ParamValueView longExposureView;
    private ParamValueView styleFilterView;
    /**
     * Unlike the other rows, the grid style row is never removed or nulled once created, so it
     * stays for the life of this fragment instance.
     */
    private ParamValueView gridStyleView;
    private ParamValueView photoFormatView;
    private ParamValueView meteringModeView;
    private ParamValueView videoQualityView;
    private ParamValueView colorModeView;
    private ParamValueView videoModeView;
    private ParamValueView videoEncodeView;
    private ParamValueView professionModeView;
    /**
     * The four switch rows exist only while in story mode, which is the opposite of the value
     * rows, and they are nulled when story mode ends.
     */
    private ParamSwitchView countdownView;
    private ParamSwitchView watermarkView;
    private ParamSwitchView autoPreviewView;
    private ParamSwitchView retainVideoView;

    /**
     * Each list runs parallel to its row's picker: position i holds the raw parameter value shown
     * as picker entry i. Each update method clears its list first, so a hidden row leaves an empty
     * list and stale values never survive a refresh.
     */
    private final ArrayList<Integer> exposureEVItems = new ArrayList<>();
    private final ArrayList<Integer> photoRatioItems = new ArrayList<>();
    private final ArrayList<Integer> delayTimeItems = new ArrayList<>();
    private final ArrayList<Integer> longExposureItems = new ArrayList<>();
    private final ArrayList<Integer> styleFilterItems = new ArrayList<>();
    private final ArrayList<Integer> photoFormatItems = new ArrayList<>();
    private final ArrayList<Integer> meteringModeItems = new ArrayList<>();
    private final ArrayList<Integer> videoQualityItems = new ArrayList<>();
    private final ArrayList<Integer> colorModeItems = new ArrayList<>();
    private final ArrayList<Integer> videoModeItems = new ArrayList<>();
    private final ArrayList<Integer> videoEncodeItems = new ArrayList<>();
    /**
     * Filled once, when the grid style row is first built, and never cleared by a settings
     * refresh. Its positions 0, 1 and 2 hold the values 0, 1 and 2.
     */
    private final ArrayList<Integer> gridStyleItems = new ArrayList<>();
    private final ArrayList<Integer> professionModeItems = new ArrayList<>();

    /**
     * Shared by every value row except grid style. It works out which parameter id and item list
     * belong to the row that changed by comparing the row against each field in turn.
     */
    private ParamValueView.OnSelectedChangedListener selectedChangedListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onChanged(ParamValueView paramView, int itemIndex, boolean fromUser) {
            // If the row matches no field, list stays null and the request below is skipped, so an
            // unknown row sends nothing.
            ArrayList<Integer> list = null;
            int paramId = 0;

            if (paramView == exposureEVView) {
                paramId = 7;
                list = exposureEVItems;
            } else if (paramView == photoRatioView) {
                paramId = 18;
                list = photoRatioItems;
            } else if (paramView == delayTimeView) {
                paramId = 15;
                list = delayTimeItems;
            } else if (paramView == longExposureView) {
                paramId = 24;
                list = longExposureItems;
            } else if (paramView == styleFilterView) {
                paramId = 16;
                list = styleFilterItems;
            } else if (paramView == photoFormatView) {
                paramId = 19;
                list = photoFormatItems;
            } else if (paramView == meteringModeView) {
                paramId = 20;
                list = meteringModeItems;
            } else if (paramView == videoQualityView) {
                paramId = 12;
                list = videoQualityItems;
            } else if (paramView == colorModeView) {
                paramId = 13;
                list = colorModeItems;
            } else if (paramView == videoModeView) {
                paramId = 10;
                list = videoModeItems;
            } else if (paramView == videoEncodeView) {
                paramId = 11;
                list = videoEncodeItems;
            } else if (paramView == professionModeView) {
                paramId = 28;
                list = professionModeItems;
            }

            // Only changes flagged as coming from the user are forwarded, so selections this
            // fragment sets itself during a refresh are not sent back as requests. The bounds
            // check guards against -1, which updateParamValueView uses for no selection. For
            // example, if photo ratio supports only values 1 and 3, the list is [1, 3], and
            // picking entry 1 sends id 18 with value 3.
            if (fromUser && list != null
                    && itemIndex >= 0 && itemIndex < list.size()) {
                int param = list.get(itemIndex);
                // The request goes through MainModel; the row itself is not redrawn here, and its
                // later selection follows whatever curSettings then holds, through the observer
                // that reruns updateSettingViews.
                binding.getMainModel().requestSetCurParameter(paramId, param);
            }
        }
    };

    /**
     * Handles the four story switches. Each one stores the new state in Configure.setting and then
     * sets the matching MainModel flag, whose observer in initView pushes the state back into the
     * same switch.
     */
    private ParamSwitchView.OnCheckedChangeListener checkedChangeListener = new ParamSwitchView.OnCheckedChangeListener() {
        @Override
        public void onChanged(ParamSwitchView paramView, boolean isChecked, boolean fromUser) {
            // Without this guard, the setChecked calls made by the flag observers would, if the
            // switch reports them, save the same value again and set the flag again.
            if (!fromUser) { return; }

            MainModel mainModel = binding.getMainModel();
            if (paramView == countdownView) {
                Configure.setting.setStoryCountdown(isChecked);
                mainModel.getCountdownFlag().setValue(isChecked);
            } else if (paramView == watermarkView) {
                Configure.setting.setStoryWatermark(isChecked);
                mainModel.getWatermarkFlag().setValue(isChecked);
            } else if (paramView == autoPreviewView) {
                Configure.setting.setStoryAutoPreview(isChecked);
                mainModel.getAutoPreviewFlag().setValue(isChecked);
            } else if (paramView == retainVideoView) {
                Configure.setting.setStoryRetainVideo(isChecked);
                mainModel.getRetainVideoFlag().setValue(isChecked);
            }
        }
    };

    /**
     * Grid style changes go straight to MainModel and Configure instead of through
     * requestSetCurParameter. Because gridStyleItems holds 0, 1 and 2 in that order, the stored
     * index and the pushed value are the same number.
     */
    private ParamValueView.OnSelectedChangedListener gridStyleViewListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onChanged(ParamValueView paramView, int index, boolean fromUser) {
            if (fromUser && index >= 0 && index < gridStyleItems.size()) {
                int value = gridStyleItems.get(index);
                binding.getMainModel().getGridStyle().setValue(value);
                Configure.setting.setGridStyle(index);
            }
        }
    };

    /**
     * The main model is taken from the owner, so it is shared with the host, while ParamModel
     * belongs to this fragment. The binding must exist before initView, because the observers and
     * update methods all read it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeParamFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ParamModel.class));
        // Lets LiveData expressions in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        initView();

        return binding.getRoot();
    }

    /**
     * Registers every observer with this fragment as owner. LiveData sends each current value when
     * the owner becomes active, so the first rebuild happens once the work mode, story flag and
     * settings all have values.
     */
    private void initView() {
        MainModel mainModel = binding.getMainModel();

        // The work mode, story flag and settings each trigger a full rebuild, because the rows
        // that are shown and the entries in them depend on all three.
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateSettingViews();
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateSettingViews();
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                updateSettingViews();
            }
        });
        // The null check is needed because the countdown switch exists only in story mode, while
        // this flag can change at any time.
        mainModel.getCountdownFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (countdownView != null) {
                    countdownView.setChecked(aBoolean);
                }
            }
        });
        mainModel.getWatermarkFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (watermarkView != null) {
                    watermarkView.setChecked(aBoolean);
                }
            }
        });
        mainModel.getAutoPreviewFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (autoPreviewView != null) {
                    autoPreviewView.setChecked(aBoolean);
                }
            }
        });
        mainModel.getRetainVideoFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (retainVideoView != null) {
                    retainVideoView.setChecked(aBoolean);
                }
            }
        });
        // Keeps the grid row's selection in step with the model, including changes made by
        // gridStyleViewListener itself.
        mainModel.getGridStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateGridStyleView();
            }
        });
        // Camera state and shutter idleness change only enablement, not which rows exist or which
        // entries they offer.
        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateView();
            }
        });
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateView();
            }
        });
    }

    /**
     * Does nothing until all three inputs have a value. The order of calls below is the on-screen
     * order of the rows: each call gets the slot its row should take, and returns the slot plus
     * one if it showed the row, or unchanged if it hid it. For example, if profession mode is
     * hidden and photo ratio and exposure are shown, profession returns 0, ratio is placed at 0
     * and returns 1, and exposure is placed at 1 and returns 2.
     */
    private void updateSettingViews() {
        MainModel mainModel = binding.getMainModel();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Boolean inVideoStory = mainModel.getInStory().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        if (workMode == null || inVideoStory == null || settings == null) { return; }

        int index = 0;
        index = updateProfessionModeView(workMode, inVideoStory, index);
        index = updatePhotoRatioView(workMode, inVideoStory, index);
        index = updateExposureEVView(workMode, inVideoStory, index);
        index = updateDelayTimeView(workMode, inVideoStory, index);
        index = updateLongExposureView(workMode, inVideoStory, index);
        index = updateStyleFilterView(workMode, inVideoStory, index);
        index = updatePhotoFormatView(workMode, inVideoStory, index);
        // Metering is the only row whose visibility also depends on the current settings, so it
        // alone receives them.
        index = updateMeteringModeView(workMode, inVideoStory, settings, index);
        index = updateVideoQualityView(workMode, inVideoStory, index);
        index = updateColorModeView(workMode, inVideoStory, index);
        index = updateVideoModeView(workMode, inVideoStory, index);
        index = updateVideoEncodeView(workMode, inVideoStory, index);
        index = updateCountdownView(inVideoStory, index);
        index = updateWatermarkView(inVideoStory, index);
        index = updateAutoPreviewView(inVideoStory, index);
        index = updateRetainVideoView(inVideoStory, index);
        // The grid style row is always last and always shown, whatever the mode or story state.
        index = updateGridStyleView(index);

        // Selection must come after every item list has been rebuilt above, because the index is
        // looked up in those lists. The ids here must match the ones in selectedChangedListener
        // for each row.
        updateParamValueView(exposureEVView, exposureEVItems, 7, settings);
        updateParamValueView(photoRatioView, photoRatioItems, 18, settings);
        updateParamValueView(delayTimeView, delayTimeItems, 15, settings);
        updateParamValueView(longExposureView, longExposureItems, 24, settings);
        updateParamValueView(styleFilterView, styleFilterItems, 16, settings);
        updateParamValueView(photoFormatView, photoFormatItems, 19, settings);
        updateParamValueView(meteringModeView, meteringModeItems, 20, settings);
        updateParamValueView(videoQualityView, videoQualityItems, 12, settings);
        updateParamValueView(colorModeView, colorModeItems, 13, settings);
        updateParamValueView(videoModeView, videoModeItems, 10, settings);
        updateParamValueView(videoEncodeView, videoEncodeItems, 11, settings);
        updateParamValueView(professionModeView, professionModeItems, 28, settings);

        updateTitleTextView(workMode, inVideoStory);
    }

    /**
     * This is the pattern shared by the value rows. If the work mode does not support option 7, or
     * story mode is on, the row is removed and its list stays empty. Otherwise the row is created
     * and inserted once, a split line is shown unless the row is first, and the picker texts and
     * item list are rebuilt from the support bits. An existing row is kept where it is, not moved
     * to the new index.
     */
    private int updateExposureEVView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        exposureEVItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(7) || inVideoStory) {
            container.removeView(exposureEVView);
            exposureEVView = null;

        } else {
            if (exposureEVView == null) {
                exposureEVView = new ParamValueView(getContext());
                exposureEVView.setTitleText(getString(R.string.gh4_home_exposure_ev_title));
                exposureEVView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(exposureEVView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Recomputed on every pass, because rows above this one may have appeared or gone,
            // changing whether it is now first.
            exposureEVView.setShowSplitLine(index != 0);

            // displayItems and exposureEVItems grow in step, so picker entry i always maps to raw
            // value i in the list.
            final ArrayList<String> displayItems = new ArrayList<>();
            // A null BitSet registers nothing, which leaves an empty picker and an empty list.
            final BitSet bitSet = ExposureEV.obtainSupport(workMode);
            // This Runnable is the private two-argument interface declared at the end of this
            // class, not java.lang.Runnable.
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        exposureEVItems.add(paramValue);
                        // 自动项在列表中显示为 "0.0"
                        displayItems.add(display.equals(getString(R.string.gh4_home_exposure_ev_auto)) ? "0.0" : display);
                    }
                }
            };
            // The call order sets the picker order from -3.0 up to +3.0. The raw values fall from
            // 19 to 11 on the negative side and from 9 to 1 on the positive side, with value 20,
            // the auto entry, placed between -0.3 and +0.3.
            runnable.run(19, "-3.0");
            runnable.run(18, "-2.7");
            runnable.run(17, "-2.3");
            runnable.run(16, "-2.0");
            runnable.run(15, "-1.7");
            runnable.run(14, "-1.3");
            runnable.run(13, "-1.0");
            runnable.run(12, "-0.7");
            runnable.run(11, "-0.3");
            runnable.run(20, getString(R.string.gh4_home_exposure_ev_auto));
            runnable.run(9, "+0.3");
            runnable.run(8, "+0.7");
            runnable.run(7, "+1.0");
            runnable.run(6, "+1.3");
            runnable.run(5, "+1.7");
            runnable.run(4, "+2.0");
            runnable.run(3, "+2.3");
            runnable.run(2, "+2.7");
            runnable.run(1, "+3.0");

            String[] array = displayItems.toArray(new String[0]);
            exposureEVView.setPickerTexts(array);
            // Takes a slot only when the row is shown.
            index += 1;
        }
        return index;
    }

    /**
     * Same pattern as the exposure row, with one extra rule: the row is also hidden when
     * Constants.currentType is GH4, even if the work mode supports option 28.
     */
    private int updateProfessionModeView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        professionModeItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(28) || inVideoStory) {
            container.removeView(professionModeView);
            professionModeView = null;

        } else if (Constants.currentType == Constants.PalmEnum.GH4) {
            container.removeView(professionModeView);
            professionModeView = null;

        } else {
            if (professionModeView == null) {
                professionModeView = new ParamValueView(getContext());
                professionModeView.setTitleText(getString(R.string.gh4_home_profession_mode));
                professionModeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(professionModeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            professionModeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = ProfessionMode.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        professionModeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            // Picker order matches value order: 1 first, then 2.
            runnable.run(1, getString(R.string.gh4_home_profession_mode_manu));
            runnable.run(2, getString(R.string.gh4_home_profession_mode_auto));

            String[] array = displayItems.toArray(new String[0]);
            professionModeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 18 controls visibility; the three ratios are offered in value order 1, 2, 3, each
     * filtered by PhotoRatio support.
     */
    private int updatePhotoRatioView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        photoRatioItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(18) || inVideoStory) {
            container.removeView(photoRatioView);
            photoRatioView = null;

        } else {
            if (photoRatioView == null) {
                photoRatioView = new ParamValueView(getContext());
                photoRatioView.setTitleText(getString(R.string.gh4_home_photo_ratio_title));
                photoRatioView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(photoRatioView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            photoRatioView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = PhotoRatio.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        photoRatioItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, "4:3");
            runnable.run(2, "16:9");
            runnable.run(3, "1:1");

            String[] array = displayItems.toArray(new String[0]);
            photoRatioView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 15 controls visibility; up to four entries with values 1 to 4, each labelled by a
     * string resource.
     */
    private int updateDelayTimeView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        delayTimeItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(15) || inVideoStory) {
            container.removeView(delayTimeView);
            delayTimeView = null;

        } else {
            if (delayTimeView == null) {
                delayTimeView = new ParamValueView(getContext());
                delayTimeView.setTitleText(getString(R.string.gh4_home_delay_time_title));
                delayTimeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(delayTimeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            delayTimeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = DelayTime.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        delayTimeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, getString(R.string.gh4_home_delay_time_0));
            runnable.run(2, getString(R.string.gh4_home_delay_time_3));
            runnable.run(3, getString(R.string.gh4_home_delay_time_5));
            runnable.run(4, getString(R.string.gh4_home_delay_time_10));

            String[] array = displayItems.toArray(new String[0]);
            delayTimeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 24 controls visibility. Value 1 reuses the delay time string resource for its label,
     * and values 2 to 4 are literal texts.
     */
    private int updateLongExposureView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        longExposureItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(24) || inVideoStory) {
            container.removeView(longExposureView);
            longExposureView = null;

        } else {
            if (longExposureView == null) {
                longExposureView = new ParamValueView(getContext());
                longExposureView.setTitleText(getString(R.string.gh4_home_long_exposure_title));
                longExposureView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(longExposureView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            longExposureView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = LongExposure.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        longExposureItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, getString(R.string.gh4_home_delay_time_0));
            runnable.run(2, "5\"");
            runnable.run(3, "10\"");
            runnable.run(4, "15\"");

            String[] array = displayItems.toArray(new String[0]);
            longExposureView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 16 controls visibility; up to three filter entries with values 1 to 3.
     */
    private int updateStyleFilterView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        styleFilterItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(16) || inVideoStory) {
            container.removeView(styleFilterView);
            styleFilterView = null;

        } else {
            if (styleFilterView == null) {
                styleFilterView = new ParamValueView(getContext());
                styleFilterView.setTitleText(getString(R.string.gh4_home_style_filter_title));
                styleFilterView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(styleFilterView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            styleFilterView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = StyleFilter.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        styleFilterItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, getString(R.string.gh4_home_style_filter_natural));
            runnable.run(2, getString(R.string.gh4_home_style_filter_black_and_white));
            runnable.run(3, getString(R.string.gh4_home_style_filter_brown));

            String[] array = displayItems.toArray(new String[0]);
            styleFilterView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 19 controls visibility; two format entries with values 1 and 2.
     */
    private int updatePhotoFormatView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        photoFormatItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(19) || inVideoStory) {
            container.removeView(photoFormatView);
            photoFormatView = null;

        } else {
            if (photoFormatView == null) {
                photoFormatView = new ParamValueView(getContext());
                photoFormatView.setTitleText(getString(R.string.gh4_home_photo_format_title));
                photoFormatView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(photoFormatView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            photoFormatView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = PhotoFormat.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        photoFormatItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, "JPG");
            runnable.run(2, "JPG+DNG");

            String[] array = displayItems.toArray(new String[0]);
            photoFormatView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Visibility comes from the obtainSupport overload that also takes the current settings, so
     * this row can appear or disappear when a setting changes even if the work mode stays the
     * same.
     */
    private int updateMeteringModeView(int workMode, boolean inVideoStory, SparseIntArray settings, int index) {
        ViewGroup container = binding.optionItemContainer;
        meteringModeItems.clear();

        if (!OptionItem.obtainSupport(workMode, settings).get(20) || inVideoStory) {
            container.removeView(meteringModeView);
            meteringModeView = null;

        } else {
            if (meteringModeView == null) {
                meteringModeView = new ParamValueView(getContext());
                meteringModeView.setTitleText(getString(R.string.gh4_home_metering_mode_title));
                meteringModeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(meteringModeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            meteringModeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = MeteringMode.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        meteringModeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            // The picker order (3, 1, 2) differs from the value order. If all three are supported,
            // the list is [3, 1, 2], so a stored value of 1 selects picker entry 1 and picking
            // entry 0 sends value 3.
            runnable.run(3, getString(R.string.gh4_home_metering_mode_spot));
            runnable.run(1, getString(R.string.gh4_home_metering_mode_center));
            runnable.run(2, getString(R.string.gh4_home_metering_mode_average));

            String[] array = displayItems.toArray(new String[0]);
            meteringModeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 12 controls visibility; two quality entries with values 1 and 2.
     */
    private int updateVideoQualityView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        videoQualityItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(12) || inVideoStory) {
            container.removeView(videoQualityView);
            videoQualityView = null;

        } else {
            if (videoQualityView == null) {
                videoQualityView = new ParamValueView(getContext());
                videoQualityView.setTitleText(getString(R.string.gh4_home_video_quality_title));
                videoQualityView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(videoQualityView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            videoQualityView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = VideoQuality.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        videoQualityItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, getString(R.string.gh4_home_video_quality_fine));
            runnable.run(2, getString(R.string.gh4_home_video_quality_super_fine));

            String[] array = displayItems.toArray(new String[0]);
            videoQualityView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 13 controls visibility; up to three colour mode entries with values 1 to 3.
     */
    private int updateColorModeView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        colorModeItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(13) || inVideoStory) {
            container.removeView(colorModeView);
            colorModeView = null;

        } else {
            if (colorModeView == null) {
                colorModeView = new ParamValueView(getContext());
                colorModeView.setTitleText(getString(R.string.gh4_home_color_mode_title));
                colorModeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(colorModeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            colorModeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = ColorMode.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        colorModeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, getString(R.string.gh4_home_color_mode_natural));
            runnable.run(2, getString(R.string.gh4_home_color_mode_f_log));
            runnable.run(3, getString(R.string.gh4_home_color_mode_bright_colored));

            String[] array = displayItems.toArray(new String[0]);
            colorModeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 10 controls visibility; two entries with values 1 and 2.
     */
    private int updateVideoModeView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        videoModeItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(10) || inVideoStory) {
            container.removeView(videoModeView);
            videoModeView = null;

        } else {
            if (videoModeView == null) {
                videoModeView = new ParamValueView(getContext());
                videoModeView.setTitleText(getString(R.string.gh4_home_video_mode_title));
                videoModeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(videoModeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            videoModeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = VideoMode.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        videoModeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(1, "NTSC");
            runnable.run(2, "PAL");

            String[] array = displayItems.toArray(new String[0]);
            videoModeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Option 11 controls visibility. HEVC (value 2) is listed before H.264 (value 1), so picker
     * entry 0 maps to value 2.
     */
    private int updateVideoEncodeView(int workMode, boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;
        videoEncodeItems.clear();

        if (!OptionItem.obtainSupport(workMode).get(11) || inVideoStory) {
            container.removeView(videoEncodeView);
            videoEncodeView = null;

        } else {
            if (videoEncodeView == null) {
                videoEncodeView = new ParamValueView(getContext());
                videoEncodeView.setTitleText(getString(R.string.gh4_home_video_encode_title));
                videoEncodeView.setOnSelectedChangedListener(selectedChangedListener);
                container.addView(videoEncodeView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            videoEncodeView.setShowSplitLine(index != 0);

            final ArrayList<String> displayItems = new ArrayList<>();
            final BitSet bitSet = VideoEncode.obtainSupport(workMode);
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    if (bitSet != null && bitSet.get(paramValue)) {
                        videoEncodeItems.add(paramValue);
                        displayItems.add(display);
                    }
                }
            };
            runnable.run(2, "HEVC");
            runnable.run(1, "H.264");

            String[] array = displayItems.toArray(new String[0]);
            videoEncodeView.setPickerTexts(array);
            index += 1;
        }
        return index;
    }

    /**
     * Switch rows follow the opposite rule from the value rows: shown only in story mode, whatever
     * the work mode. They have no item list, and their checked state is set only by the flag
     * observers in initView, not here.
     */
    private int updateCountdownView(boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;

        if (!inVideoStory) {
            container.removeView(countdownView);
            countdownView = null;

        } else {
            if (countdownView == null) {
                countdownView = new ParamSwitchView(getContext());
                countdownView.setTitleText(getString(R.string.gh4_home_countdown_title));
                countdownView.setOnCheckedChangeListener(checkedChangeListener);
                container.addView(countdownView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            countdownView.setShowSplitLine(index != 0);
            index += 1;
        }
        return index;
    }

    /**
     * Same rule as the countdown switch: present only in story mode and wired to
     * checkedChangeListener.
     */
    private int updateWatermarkView(boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;

        if (!inVideoStory) {
            container.removeView(watermarkView);
            watermarkView = null;

        } else {
            if (watermarkView == null) {
                watermarkView = new ParamSwitchView(getContext());
                watermarkView.setTitleText(getString(R.string.gh4_home_watermark_title));
                watermarkView.setOnCheckedChangeListener(checkedChangeListener);
                container.addView(watermarkView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            watermarkView.setShowSplitLine(index != 0);
            index += 1;
        }
        return index;
    }

    /**
     * Same rule as the countdown switch: present only in story mode and wired to
     * checkedChangeListener.
     */
    private int updateAutoPreviewView(boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;

        if (!inVideoStory) {
            container.removeView(autoPreviewView);
            autoPreviewView = null;

        } else {
            if (autoPreviewView == null) {
                autoPreviewView = new ParamSwitchView(getContext());
                autoPreviewView.setTitleText(getString(R.string.gh4_home_auto_preview_title));
                autoPreviewView.setOnCheckedChangeListener(checkedChangeListener);
                container.addView(autoPreviewView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            autoPreviewView.setShowSplitLine(index != 0);
            index += 1;
        }
        return index;
    }

    /**
     * Same rule as the countdown switch: present only in story mode and wired to
     * checkedChangeListener.
     */
    private int updateRetainVideoView(boolean inVideoStory, int index) {
        ViewGroup container = binding.optionItemContainer;

        if (!inVideoStory) {
            container.removeView(retainVideoView);
            retainVideoView = null;

        } else {
            if (retainVideoView == null) {
                retainVideoView = new ParamSwitchView(getContext());
                retainVideoView.setTitleText(getString(R.string.gh4_home_retain_video_title));
                retainVideoView.setOnCheckedChangeListener(checkedChangeListener);
                container.addView(retainVideoView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            retainVideoView.setShowSplitLine(index != 0);
            index += 1;
        }
        return index;
    }

    /**
     * Builds the grid style row only on its first call. The item list and picker texts are filled
     * then and never rebuilt, and every later call just updates the split line and takes the next
     * slot.
     */
    private int updateGridStyleView(int index) {
        ViewGroup container = binding.optionItemContainer;

        if (gridStyleView == null) {
            gridStyleView = new ParamValueView(getContext());
            gridStyleView.setTitleText(getString(R.string.gh4_home_grid_style_title));
            gridStyleView.setOnSelectedChangedListener(gridStyleViewListener);

            final ArrayList<String> displayItems = new ArrayList<>();
            // Guarantees the list starts empty, so the three entries land at positions 0, 1 and 2.
            gridStyleItems.clear();
            Runnable runnable = new Runnable() {
                @Override
                public void run(int paramValue, String display) {
                    // Unlike the other rows, there is no support filter: all three grid styles are
                    // always offered.
                    gridStyleItems.add(paramValue);
                    displayItems.add(display);
                }
            };
            runnable.run(0, getString(R.string.gh4_home_grid_style_none));
            runnable.run(1, getString(R.string.gh4_home_grid_style_nine_case));
            runnable.run(2, getString(R.string.gh4_home_grid_style_nine_case_and_diagonal));

            String[] array = displayItems.toArray(new String[0]);
            gridStyleView.setPickerTexts(array);
            container.addView(gridStyleView, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Needed because the gridStyle observer may already have fired while this row did not
            // exist, and that call returned without selecting anything.
            updateGridStyleView();
        }
        gridStyleView.setShowSplitLine(index != 0);
        index += 1;
        return index;
    }

    /**
     * Story mode takes precedence over the work mode for the title. A work mode outside 1 to 5
     * leaves text null, which a TextView shows as empty.
     */
    private void updateTitleTextView(int workMode, boolean inVideoStory) {
        String text = null;
        if (inVideoStory) {
            text = getString(R.string.gh4_home_story_param_title);
        } else if (workMode == 1) {
            text = getString(R.string.gh4_home_work_mode_photo_normal);
        } else if (workMode == 2) {
            text = getString(R.string.gh4_home_work_mode_photo_panoramic);
        } else if (workMode == 3) {
            text = getString(R.string.gh4_home_work_mode_video_normal);
        } else if (workMode == 4) {
            text = getString(R.string.gh4_home_work_mode_video_timelapse);
        } else if (workMode == 5) {
            text = getString(R.string.gh4_home_work_mode_video_slow_motion);
        }
        binding.titleLabel.setText(text);
    }

    /**
     * Maps the stored raw value for paramId to a picker position, and uses -1 for no selection. A
     * missing key gives -1 directly. A stored value the row does not offer also gives -1 and is
     * logged: for example, with list [1, 3] and a stored 2, indexOf returns -1. A hidden row (null
     * view) is skipped.
     */
    private void updateParamValueView(ParamValueView view, ArrayList<Integer> items, int paramId, SparseIntArray settings) {
        if (view == null) { return; }

        int index = -1;
        if (settings != null) {
            int param = settings.get(paramId, -1);
            if (-1 != param) {
                index = items.indexOf(param);
                if (-1 == index) {
                    LOG.debug("This setting is not supported, item: {}, setting: {}", paramId, param);
                }
            }
        }
        view.setSelectedIndex(index);
    }

    /**
     * The model is read before the null check, but nothing is done with the value until the row
     * exists. The early return covers observer calls made before the grid row has been built.
     */
    private void updateGridStyleView() {
        MainModel mainModel = binding.getMainModel();

        Integer gridType = mainModel.getGridStyle().getValue();
        if (gridStyleView == null) { return; }

        int index = -1;
        if (gridType != null) {
            // gridStyleItems holds 0, 1 and 2, so a grid type outside that range clears the
            // selection and is logged.
            index = gridStyleItems.indexOf(gridType);
            if (-1 == index) {
                LOG.debug("This setting is not supported, grid type: {}", gridType);
            }
        }
        gridStyleView.setSelectedIndex(index);
    }

    /**
     * Sets enablement on whichever rows exist now. Rows created later by updateSettingViews are
     * not covered until camera state or shutter idleness changes again.
     */
    private void updateView() {
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Boolean shutterIdle = mainModel.getIsShutterIdle().getValue();
        // A shutter flag with no value yet is treated as idle, so only the camera state decides.
        if (shutterIdle == null) { shutterIdle = true; }

        // 相机状态为 2 且快门空闲时才可以设置参数
        boolean enable = (cameraState != null && 2 == cameraState) && shutterIdle;

        if (exposureEVView != null) { exposureEVView.setEnabled(enable); }
        if (photoRatioView != null) { photoRatioView.setEnabled(enable); }
        if (delayTimeView != null) { delayTimeView.setEnabled(enable); }
        if (longExposureView != null) { longExposureView.setEnabled(enable); }
        if (styleFilterView != null) { styleFilterView.setEnabled(enable); }
        if (photoFormatView != null) { photoFormatView.setEnabled(enable); }
        if (meteringModeView != null) { meteringModeView.setEnabled(enable); }
        if (videoQualityView != null) { videoQualityView.setEnabled(enable); }
        if (colorModeView != null) { colorModeView.setEnabled(enable); }
        if (videoModeView != null) { videoModeView.setEnabled(enable); }
        if (videoEncodeView != null) { videoEncodeView.setEnabled(enable); }
        if (countdownView != null) { countdownView.setEnabled(enable); }
        if (watermarkView != null) { watermarkView.setEnabled(enable); }
        if (autoPreviewView != null) { autoPreviewView.setEnabled(enable); }
        if (retainVideoView != null) { retainVideoView.setEnabled(enable); }
        if (professionModeView != null) { professionModeView.setEnabled(enable); }

        // 网格样式不受快门状态控制
        enable = (cameraState != null && 2 == cameraState);
        // For example, with camera state 2 and the shutter busy, every value and switch row is
        // disabled while the grid row stays enabled; with any other camera state, or none, the
        // grid row is disabled too.
        if (gridStyleView != null) { gridStyleView.setEnabled(enable); }
    }

    // 登记一个参数值及其显示文本
    private interface Runnable {
        /**
         * Called once per candidate entry. Each implementation except grid style's adds the value
         * and its label only when its support BitSet has that value's bit set, so the call order
         * alone fixes the picker order.
         */
        void run(int paramValue, String display);
    }

}
