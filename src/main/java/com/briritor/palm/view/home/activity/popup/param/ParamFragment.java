/*
 * Builds and refreshes the camera parameter popup as a vertical list of picker and switch rows in
 * binding.optionItemContainer, driven by LiveData in MainModel. Observers registered in initView
 * send work mode, story state and settings changes to updateSettingViews. That method adds or
 * removes each row in a fixed order, refills its options from the work mode's support BitSet and
 * marks the option matching the current settings. Each picker row keeps a list that maps picker
 * position to setting value, which the selection listener uses to turn a pick into
 * requestSetCurParameter. Switch and grid rows write through Configure.setting and their LiveData,
 * and updateView enables rows from camera and shutter state.
 */
package com.briritor.palm.view.home.activity.popup.param;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.constant.camera.ColorMode;
import com.briritor.palm.constant.camera.DelayTime;
import com.briritor.palm.constant.camera.ExposureEV;
import com.briritor.palm.constant.camera.LongExposure;
import com.briritor.palm.constant.camera.MeteringMode;
import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.PhotoFormat;
import com.briritor.palm.constant.camera.PhotoRatio;
import com.briritor.palm.constant.camera.StyleFilter;
import com.briritor.palm.constant.camera.VideoEncode;
import com.briritor.palm.constant.camera.VideoMode;
import com.briritor.palm.constant.camera.VideoQuality;
import com.briritor.palm.databinding.PalmHomeParamFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.param.ParamModel;
import com.briritor.palm.view.home.view.ParamSwitchView;
import com.briritor.palm.view.home.view.ParamValueView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every row field is null exactly while its row is absent from the container. updateView, the flag
 * observers and the listeners rely on that to skip hidden rows and to tell rows apart by
 * reference.
 */
public class ParamFragment extends BaseFragment {
    /**
     * Used only for debug messages when a stored setting or grid style has no matching option in
     * the current picker list.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ParamFragment.class);

    /**
     * Holds the inflated layout and the two models set in onCreateView; every helper reads
     * MainModel back through binding.getMainModel(), so the models must be on the binding before
     * any observer fires.
     */
    private PalmHomeParamFragmentBinding binding;

    /**
     * Picker rows, one per camera setting; each is created on first need and set back to null when
     * its option bit is off for the work mode or the popup is in story state.
     */
    private ParamValueView exposureEVView;
    private ParamValueView photoRatioView;
    private ParamValueView delayTimeView;
    private ParamValueView longExposureView;
    private ParamValueView styleFilterView;
    private ParamValueView photoFormatView;
    private ParamValueView meteringModeView;
    private ParamValueView videoQualityView;
    private ParamValueView colorModeView;
    private ParamValueView videoModeView;
    private ParamValueView videoEncodeView;

    /**
     * Switch rows for the story options; unlike the picker rows they exist only while inStory is
     * true.
     */
    private ParamSwitchView countdownView;
    private ParamSwitchView watermarkView;
    private ParamSwitchView autoPreviewView;
    private ParamSwitchView retainVideoView;

    /**
     * Created on the first full updateSettingViews pass and never removed, so after that it stays
     * non-null in every mode.
     */
    private ParamValueView gridStyleView;

    /**
     * Each list runs parallel to its row's picker texts: element i is the setting value shown at
     * picker position i. They are cleared and refilled on every update, and both
     * updateParamValueView and the selection listener go through them, so for the parameter rows
     * the listener sends items.get(index), never the picker index itself.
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
     * Filled only when the grid row is created, with the fixed values 0, 1 and 2 in that order.
     */
    private final ArrayList<Integer> gridStyleItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = PalmHomeParamFragmentBinding.inflate(inflater, container, false);
        // The models must be on the binding before initView, since initView and every observer it
        // registers read MainModel through binding.getMainModel().
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(ParamModel.class));
        // Lets the layout's data-binding expressions follow LiveData in both models, tied to this
        // fragment's lifecycle.
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // One observer per LiveData, all owned by this fragment; LiveData hands each observer its
        // latest value once the owner is active, so rows are built as soon as the three inputs
        // read by updateSettingViews all hold values.
        MainModel mainModel = binding.getMainModel();
        // Work mode, story state and settings all lead to the same full rebuild, because any one
        // of them can change which rows exist, their option lists and the selected option.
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
            public void onChanged(SparseIntArray setting) {
                updateSettingViews();
            }
        });
        // The switch rows exist only in story state, so a flag change arriving outside it finds a
        // null row and is ignored here.
        mainModel.getCountdownFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (null != countdownView) {
                    countdownView.setChecked(flag);
                }
            }
        });
        mainModel.getWatermarkFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (null != watermarkView) {
                    watermarkView.setChecked(flag);
                }
            }
        });
        mainModel.getAutoPreviewFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (null != autoPreviewView) {
                    autoPreviewView.setChecked(flag);
                }
            }
        });
        mainModel.getRetainVideoFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                if (null != retainVideoView) {
                    retainVideoView.setChecked(flag);
                }
            }
        });
        // Grid style changes only move the grid row's selection; the row itself is not rebuilt.
        mainModel.getGridStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateGridStyleView();
            }
        });
        // Camera state and shutter idleness only toggle whether rows accept input; they never add
        // or remove rows.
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
     * Runs the per-row update methods in a fixed sequence, passing the running container index
     * through them, then applies the selection for every picker row and finally sets the title.
     * Three observers call it, so it may run several times with the same inputs; existing rows are
     * reused, not re-added.
     */
    private void updateSettingViews() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        Boolean inStory = mainModel.getInStory().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        // Until work mode, story state and settings have all been posted, nothing is built; the
        // first observer call after the last of them arrives does the first full pass.
        if (null == curWorkMode || null == inStory || null == settings) {
            return;
        }
        // position counts the rows placed so far and is the index at which the next shown row is
        // inserted. Each method returns position + 1 when its row is shown and position unchanged
        // when hidden, so rows keep this call order. Example: outside story with only exposure and
        // ratio supported, those two land at 0 and 1 and the grid at 2, and only the first has no
        // split line.
        int position = 0;
        position = updateExposureEVView(curWorkMode, inStory, position);
        position = updatePhotoRatioView(curWorkMode, inStory, position);
        position = updateDelayTimeView(curWorkMode, inStory, position);
        position = updateLongExposureView(curWorkMode, inStory, position);
        position = updateStyleFilterView(curWorkMode, inStory, position);
        position = updatePhotoFormatView(curWorkMode, inStory, position);
        position = updateMeteringModeView(curWorkMode, inStory, settings, position);
        position = updateVideoQualityView(curWorkMode, inStory, position);
        position = updateColorModeView(curWorkMode, inStory, position);
        position = updateVideoModeView(curWorkMode, inStory, position);
        position = updateVideoEncodeView(curWorkMode, inStory, position);
        // The four switch rows follow all picker rows; outside story they are removed and position
        // passes through unchanged.
        position = updateCountdownView(inStory, position);
        position = updateWatermarkView(inStory, position);
        position = updateAutoPreviewView(inStory, position);
        position = updateRetainVideoView(inStory, position);
        // The grid row is placed last in every work mode and in story state alike.
        position = updateGridStyleView(position);
        // Selection is applied only after every row has rebuilt its option list, because
        // updateParamValueView looks the stored value up in those lists. Each call passes the same
        // setting key that its row's support check and the selection listener use, and rows hidden
        // in this pass are skipped because their field is null. The grid row is not in this group;
        // its selection follows getGridStyle instead.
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
        updateTitleTextView(curWorkMode, inStory);
    }

    /**
     * Shows the exposure compensation picker when bit 7 of the work mode's option support is set
     * and the popup is not in story state, otherwise removes it. Returns the container index for
     * the next row.
     */
    private int updateExposureEVView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        // Cleared before the visibility check so a hidden row leaves an empty mapping behind.
        exposureEVItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(7) || inStory) {
            container.removeView(exposureEVView);
            exposureEVView = null;
            return position;
        }
        // Built once and reused across updates; later passes refresh only the option texts and the
        // split line, and the listener attached here serves every picker row except the grid.
        if (null == exposureEVView) {
            exposureEVView = new ParamValueView(getContext());
            exposureEVView.setTitleText(getString(R.string.palm_home_exposure_ev_title));
            exposureEVView.setOnSelectedChangedListener(selectedChangedListener);
            // Inserted at the running position so the container keeps the same row order as the
            // calls in updateSettingViews; its texts follow below and its selection later in the
            // same pass.
            container.addView(exposureEVView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The row at index 0 has no split line above it; every later row has one.
        exposureEVView.setShowSplitLine(0 != position);
        // Picker texts collected in display order, kept in step with exposureEVItems.
        final ArrayList<String> items = new ArrayList<>();
        // A null BitSet or a cleared bit drops that option, so the picker can be shorter than the
        // full list and later positions shift up.
        final BitSet bitSet = ExposureEV.obtainSupport(curWorkMode); // 不一定支持全部
        // 自动档在列表中显示为 "0.0"
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    // Only the call made with the auto string matches, so auto is listed as the
                    // plain number 0.0 while its setting value stays 20; every other text passes
                    // through unchanged.
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(19, "-3.0");
        // Options are added from the most negative value up: setting values 19 down to 11 for -3.0
        // to -0.3, then auto, then 9 down to 1 for +0.3 to +3.0. With every bit set, picker
        // position 0 maps to 19, position 9 to 20 and position 18 to 1.
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(18, "-2.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(17, "-2.3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(16, "-2.0");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(15, "-1.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(14, "-1.3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(13, "-1.0");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(12, "-0.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(11, "-0.3");
        // Auto sits between -0.3 and +0.3 so the picker reads as one scale, although its setting
        // value 20 is out of sequence with its neighbours 11 and 9.
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(20, getString(R.string.palm_home_exposure_ev_auto));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(9, "+0.3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(8, "+0.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(7, "+1.0");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(6, "+1.3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(5, "+1.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(4, "+2.0");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(3, "+2.3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(2, "+2.7");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    exposureEVItems.add(index);
                    items.add(text.equals(getString(R.string.palm_home_exposure_ev_auto)) ? "0.0" : text);
                }
            }
        }.run(1, "+3.0");
        // The picker gets only the supported texts, so any index it reports is a position in
        // exposureEVItems, not a setting value. Example: with bits 19 and 18 cleared, position 0
        // shows -2.3 and maps to 17.
        exposureEVView.setPickerTexts(items.toArray(new String[0]));
        // Counts this row so the next shown row is inserted after it.
        ++position;
        return position;
    }

    /**
     * Aspect ratio picker, gated by option bit 18. Its options are listed in setting order 1, 2,
     * 3, so with all three supported the picker position is the setting value minus one.
     */
    private int updatePhotoRatioView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        photoRatioItems.clear();
        // Story state hides every picker row except the grid, whatever the work mode supports.
        if (!OptionItem.obtainSupport(curWorkMode).get(18) || inStory) {
            container.removeView(photoRatioView);
            photoRatioView = null;
            return position;
        }
        if (null == photoRatioView) {
            photoRatioView = new ParamValueView(getContext());
            photoRatioView.setTitleText(getString(R.string.palm_home_photo_ratio_title));
            photoRatioView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(photoRatioView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        photoRatioView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = PhotoRatio.obtainSupport(curWorkMode); // 不一定支持全部
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    photoRatioItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, "4:3");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    photoRatioItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, "16:9");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    photoRatioItems.add(index);
                    items.add(text);
                }
            }
        }.run(3, "1:1");
        // A null or empty BitSet still leaves the row visible with an empty picker; only the
        // option-support bit decides whether the row is shown.
        photoRatioView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Self-timer picker, gated by option bit 15; its four options use setting values 1 to 4 in
     * display order, all labelled from string resources.
     */
    private int updateDelayTimeView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        delayTimeItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(15) || inStory) {
            container.removeView(delayTimeView);
            delayTimeView = null;
            return position;
        }
        if (null == delayTimeView) {
            delayTimeView = new ParamValueView(getContext());
            delayTimeView.setTitleText(getString(R.string.palm_home_delay_time_title));
            delayTimeView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(delayTimeView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        delayTimeView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = DelayTime.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    delayTimeItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_delay_time_0));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    delayTimeItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, getString(R.string.palm_home_delay_time_3));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    delayTimeItems.add(index);
                    items.add(text);
                }
            }
        }.run(3, getString(R.string.palm_home_delay_time_5));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    delayTimeItems.add(index);
                    items.add(text);
                }
            }
        }.run(4, getString(R.string.palm_home_delay_time_10));
        delayTimeView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Long exposure picker, gated by option bit 24, with setting values 1 to 4 in display order;
     * the last three labels are literal texts ending in a quote mark.
     */
    private int updateLongExposureView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        longExposureItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(24) || inStory) {
            container.removeView(longExposureView);
            longExposureView = null;
            return position;
        }
        if (null == longExposureView) {
            longExposureView = new ParamValueView(getContext());
            longExposureView.setTitleText(getString(R.string.palm_home_long_exposure_title));
            longExposureView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(longExposureView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        longExposureView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = LongExposure.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    longExposureItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_delay_time_0));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    longExposureItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, "5\"");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    longExposureItems.add(index);
                    items.add(text);
                }
            }
        }.run(3, "10\"");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    longExposureItems.add(index);
                    items.add(text);
                }
            }
        }.run(4, "15\"");
        longExposureView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Style filter picker, gated by option bit 16, with setting values 1 to 3 in display order.
     */
    private int updateStyleFilterView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        styleFilterItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(16) || inStory) {
            container.removeView(styleFilterView);
            styleFilterView = null;
            return position;
        }
        if (null == styleFilterView) {
            styleFilterView = new ParamValueView(getContext());
            styleFilterView.setTitleText(getString(R.string.palm_home_style_filter_title));
            styleFilterView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(styleFilterView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        styleFilterView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = StyleFilter.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    styleFilterItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_style_filter_natural));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    styleFilterItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, getString(R.string.palm_home_style_filter_black_and_white));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    styleFilterItems.add(index);
                    items.add(text);
                }
            }
        }.run(3, getString(R.string.palm_home_style_filter_brown));
        styleFilterView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Photo format picker, gated by option bit 19, with values 1 and 2 in display order.
     */
    private int updatePhotoFormatView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        photoFormatItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(19) || inStory) {
            container.removeView(photoFormatView);
            photoFormatView = null;
            return position;
        }
        if (null == photoFormatView) {
            photoFormatView = new ParamValueView(getContext());
            photoFormatView.setTitleText(getString(R.string.palm_home_photo_format_title));
            photoFormatView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(photoFormatView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        photoFormatView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = PhotoFormat.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    photoFormatItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, "JPG");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    photoFormatItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, "JPG+DNG");
        photoFormatView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Metering mode picker. Whether it appears comes from the two-argument obtainSupport, which
     * also takes the current settings, so a change to some other setting can add or remove this
     * row on the next settings update.
     */
    private int updateMeteringModeView(int curWorkMode, boolean inStory, SparseIntArray settings, int position) {
        ViewGroup container = binding.optionItemContainer;
        meteringModeItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode, settings).get(20) || inStory) { // 测光模式是否支持依赖于当前设置值
            container.removeView(meteringModeView);
            meteringModeView = null;
            return position;
        }
        if (null == meteringModeView) {
            meteringModeView = new ParamValueView(getContext());
            meteringModeView.setTitleText(getString(R.string.palm_home_metering_mode_title));
            meteringModeView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(meteringModeView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        meteringModeView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        // The option list itself depends only on the work mode, not on the settings used for the
        // visibility check above.
        final BitSet bitSet = MeteringMode.obtainSupport(curWorkMode);
        // Display order is 3, 1, 2 rather than numeric. With all three supported, a stored value
        // of 1 selects position 1 and a pick at position 0 sends 3.
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    meteringModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(3, getString(R.string.palm_home_metering_mode_spot));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    meteringModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_metering_mode_center));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    meteringModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, getString(R.string.palm_home_metering_mode_average));
        meteringModeView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Video quality picker, gated by option bit 12, with values 1 and 2 in display order.
     */
    private int updateVideoQualityView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        videoQualityItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(12) || inStory) {
            container.removeView(videoQualityView);
            videoQualityView = null;
            return position;
        }
        if (null == videoQualityView) {
            videoQualityView = new ParamValueView(getContext());
            videoQualityView.setTitleText(getString(R.string.palm_home_video_quality_title));
            videoQualityView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(videoQualityView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        videoQualityView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = VideoQuality.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoQualityItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_video_quality_fine));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoQualityItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, getString(R.string.palm_home_video_quality_super_fine));
        videoQualityView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Color mode picker, gated by option bit 13, with values 1 and 2 in display order.
     */
    private int updateColorModeView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        colorModeItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(13) || inStory) {
            container.removeView(colorModeView);
            colorModeView = null;
            return position;
        }
        if (null == colorModeView) {
            colorModeView = new ParamValueView(getContext());
            colorModeView.setTitleText(getString(R.string.palm_home_color_mode_title));
            colorModeView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(colorModeView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        colorModeView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = ColorMode.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    colorModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_color_mode_natural));
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    colorModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, getString(R.string.palm_home_color_mode_f_log));
        colorModeView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Video mode picker, gated by option bit 10, with values 1 and 2 in display order.
     */
    private int updateVideoModeView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        videoModeItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(10) || inStory) {
            container.removeView(videoModeView);
            videoModeView = null;
            return position;
        }
        if (null == videoModeView) {
            videoModeView = new ParamValueView(getContext());
            videoModeView.setTitleText(getString(R.string.palm_home_video_mode_title));
            videoModeView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(videoModeView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        videoModeView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = VideoMode.obtainSupport(curWorkMode);
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, "NTSC");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoModeItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, "PAL");
        videoModeView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Video encoding picker, gated by option bit 11.
     */
    private int updateVideoEncodeView(int curWorkMode, boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        videoEncodeItems.clear();
        if (!OptionItem.obtainSupport(curWorkMode).get(11) || inStory) {
            container.removeView(videoEncodeView);
            videoEncodeView = null;
            return position;
        }
        if (null == videoEncodeView) {
            videoEncodeView = new ParamValueView(getContext());
            videoEncodeView.setTitleText(getString(R.string.palm_home_video_encode_title));
            videoEncodeView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(videoEncodeView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        videoEncodeView.setShowSplitLine(0 != position);
        final ArrayList<String> items = new ArrayList<>();
        final BitSet bitSet = VideoEncode.obtainSupport(curWorkMode);
        // Value 2 is listed before value 1, so with both supported position 0 sends 2 and a stored
        // 1 selects position 1; with only value 1 supported, position 0 maps to 1.
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoEncodeItems.add(index);
                    items.add(text);
                }
            }
        }.run(2, "HEVC");
        new Runnable() {
            @Override
            public void run(int index, String text) {
                if (null != bitSet && bitSet.get(index)) {
                    videoEncodeItems.add(index);
                    items.add(text);
                }
            }
        }.run(1, "H.264");
        videoEncodeView.setPickerTexts(items.toArray(new String[0]));
        ++position;
        return position;
    }

    /**
     * Countdown switch row, the reverse of the picker rows: present only in story state and
     * independent of the work mode. Its checked state is not set here; the countdown flag observer
     * and the switch itself drive it.
     */
    private int updateCountdownView(boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        if (!inStory) {
            container.removeView(countdownView);
            countdownView = null;
            return position;
        }
        if (null == countdownView) {
            countdownView = new ParamSwitchView(getContext());
            countdownView.setTitleText(getString(R.string.palm_home_countdown_title));
            countdownView.setOnCheckedChangeListener(checkedChangeListener);
            container.addView(countdownView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        countdownView.setShowSplitLine(0 != position);
        ++position;
        return position;
    }

    /**
     * Watermark switch row; same placement rules as the countdown row.
     */
    private int updateWatermarkView(boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        if (!inStory) {
            container.removeView(watermarkView);
            watermarkView = null;
            return position;
        }
        if (null == watermarkView) {
            watermarkView = new ParamSwitchView(getContext());
            watermarkView.setTitleText(getString(R.string.palm_home_watermark_title));
            watermarkView.setOnCheckedChangeListener(checkedChangeListener);
            container.addView(watermarkView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        watermarkView.setShowSplitLine(0 != position);
        ++position;
        return position;
    }

    /**
     * Auto-preview switch row; same placement rules as the countdown row.
     */
    private int updateAutoPreviewView(boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        if (!inStory) {
            container.removeView(autoPreviewView);
            autoPreviewView = null;
            return position;
        }
        if (null == autoPreviewView) {
            autoPreviewView = new ParamSwitchView(getContext());
            autoPreviewView.setTitleText(getString(R.string.palm_home_auto_preview_title));
            autoPreviewView.setOnCheckedChangeListener(checkedChangeListener);
            container.addView(autoPreviewView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        autoPreviewView.setShowSplitLine(0 != position);
        ++position;
        return position;
    }

    /**
     * Retain-video switch row, last of the story switches, so the grid row is the next one placed
     * after it.
     */
    private int updateRetainVideoView(boolean inStory, int position) {
        ViewGroup container = binding.optionItemContainer;
        if (!inStory) {
            container.removeView(retainVideoView);
            retainVideoView = null;
            return position;
        }
        if (null == retainVideoView) {
            retainVideoView = new ParamSwitchView(getContext());
            retainVideoView.setTitleText(getString(R.string.palm_home_retain_video_title));
            retainVideoView.setOnCheckedChangeListener(checkedChangeListener);
            container.addView(retainVideoView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        retainVideoView.setShowSplitLine(0 != position);
        ++position;
        return position;
    }

    /**
     * The grid row is always shown and is built only once. Its three options are fixed rather than
     * taken from a support set, so gridStyleItems is filled only when the row is created. This
     * overload places the row. Its selection is set by the no-argument overload, which the grid
     * style observer calls and which also runs once when the row is created.
     */
    private int updateGridStyleView(int position) {
        // Only the first call builds and inserts the row; later calls leave it in place and
        // refresh only the split line and the running position.
        ViewGroup container = binding.optionItemContainer;
        if (null == gridStyleView) {
            gridStyleView = new ParamValueView(getContext());
            gridStyleView.setTitleText(getString(R.string.palm_home_grid_style_title));
            // Uses its own listener because a grid pick updates LiveData and Configure directly
            // instead of requesting a camera parameter.
            gridStyleView.setOnSelectedChangedListener(gridStyleViewListener);
            final ArrayList<String> items = new ArrayList<>();
            // Cleared first so the list holds exactly the three values added below.
            gridStyleItems.clear();
            new Runnable() {
                @Override
                public void run(int index, String text) {
                    // No support check: every grid option is always offered, so picker position
                    // and grid value coincide, for example position 2 holds value 2.
                    gridStyleItems.add(index);
                    items.add(text);
                }
            }.run(0, getString(R.string.palm_home_grid_style_none));
            new Runnable() {
                @Override
                public void run(int index, String text) {
                    gridStyleItems.add(index);
                    items.add(text);
                }
            }.run(1, getString(R.string.palm_home_grid_style_nine_case));
            new Runnable() {
                @Override
                public void run(int index, String text) {
                    gridStyleItems.add(index);
                    items.add(text);
                }
            }.run(2, getString(R.string.palm_home_grid_style_nine_case_and_diagonal));
            // Texts are set before the selection so the index from updateGridStyleView falls
            // inside the picker's range.
            gridStyleView.setPickerTexts(items.toArray(new String[0]));
            container.addView(gridStyleView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The grid style observer may already have fired while this row was still null and
            // skipped it, so the stored style is applied here right away.
            updateGridStyleView();
        }
        gridStyleView.setShowSplitLine(0 != position);
        ++position;
        return position;
    }

    // 快拍/全景/延时/慢动/正常
    private void updateTitleTextView(int curWorkMode, boolean inStory) {
        // In story state a single fixed title is used, whatever the work mode.
        String text = null;
        if (inStory) {
            text = getString(R.string.palm_home_story_param_title);
        } else {
            // Maps work modes 1 to 5 to their title strings; any other value leaves text null,
            // which a TextView shows as empty.
            switch (curWorkMode) {
                case 1:
                    text = getString(R.string.palm_home_work_mode_photo_normal);
                    break;
                case 2:
                    text = getString(R.string.palm_home_work_mode_photo_panoramic);
                    break;
                case 3:
                    text = getString(R.string.palm_home_work_mode_video_normal);
                    break;
                case 4:
                    text = getString(R.string.palm_home_work_mode_video_timelapse);
                    break;
                case 5:
                    text = getString(R.string.palm_home_work_mode_video_slow_motion);
                    break;
            }
        }
        binding.titleLabel.setText(text);
    }

    /**
     * Marks the option matching the stored setting: settings key what gives a setting value, and
     * its position in items becomes the picker selection. Example: delay time key 15 stored as 3
     * with all four options supported selects position 2. A missing key, a value not in items or
     * null settings all give -1, which is passed to the view unchanged.
     */
    private void updateParamValueView(ParamValueView view, ArrayList<Integer> items, int what, SparseIntArray settings) {
        if (null == view) {
            return;
        }
        int selectedIndex = -1;
        if (null != settings) {
            // -1 is both the default for an absent key and the no-selection marker, so a stored
            // value of -1 also reads as unset.
            int setting = settings.get(what, -1);
            if (-1 != setting) {
                // The int is boxed for indexOf, which compares the Integer elements by value.
                selectedIndex = items.indexOf(setting);
                if (-1 == selectedIndex) {
                    LOG.debug("This setting is not supported, item: {}, setting: {}", what, setting);
                }
            }
        }
        view.setSelectedIndex(selectedIndex);
    }

    /**
     * Selects the grid option matching getGridStyle; a null style or a value outside the list
     * gives -1, and nothing happens before the row exists.
     */
    private void updateGridStyleView() {
        MainModel mainModel = binding.getMainModel();
        Integer gridStyle = mainModel.getGridStyle().getValue();
        if (null != gridStyleView) {
            int selectedIndex = -1;
            if (null != gridStyle) {
                // gridStyle is an Integer, so indexOf compares by value; since the list is 0, 1,
                // 2, the result equals the style whenever it is in range.
                selectedIndex = gridStyleItems.indexOf(gridStyle);
                if (-1 == selectedIndex) {
                    LOG.debug("This setting is not supported, grid type: {}", gridStyle);
                }
            }
            gridStyleView.setSelectedIndex(selectedIndex);
        }
    }

    // 相机空闲时才能修改，栅格不受快门状态影响
    private void updateView() {
        // Recomputes the enabled state of every existing row from camera state and shutter
        // idleness; rows that do not exist are skipped.
        MainModel mainModel = binding.getMainModel();
        Integer cameraState = mainModel.getCameraState().getValue();
        Boolean isShutterIdle = mainModel.getIsShutterIdle().getValue();
        // A null shutter flag counts as idle, while a null camera state disables everything.
        // Example: camera state 2 with shutter false gives false; camera state 2 with shutter
        // unknown gives true.
        boolean canChange = null != cameraState && 2 == cameraState && (null == isShutterIdle || true == isShutterIdle);
        if (null != exposureEVView) {
            exposureEVView.setEnabled(canChange);
        }
        if (null != photoRatioView) {
            photoRatioView.setEnabled(canChange);
        }
        if (null != delayTimeView) {
            delayTimeView.setEnabled(canChange);
        }
        if (null != longExposureView) {
            longExposureView.setEnabled(canChange);
        }
        if (null != styleFilterView) {
            styleFilterView.setEnabled(canChange);
        }
        if (null != photoFormatView) {
            photoFormatView.setEnabled(canChange);
        }
        if (null != meteringModeView) {
            meteringModeView.setEnabled(canChange);
        }
        if (null != videoQualityView) {
            videoQualityView.setEnabled(canChange);
        }
        if (null != colorModeView) {
            colorModeView.setEnabled(canChange);
        }
        if (null != videoModeView) {
            videoModeView.setEnabled(canChange);
        }
        if (null != videoEncodeView) {
            videoEncodeView.setEnabled(canChange);
        }
        if (null != countdownView) {
            countdownView.setEnabled(canChange);
        }
        if (null != watermarkView) {
            watermarkView.setEnabled(canChange);
        }
        if (null != autoPreviewView) {
            autoPreviewView.setEnabled(canChange);
        }
        if (null != retainVideoView) {
            retainVideoView.setEnabled(canChange);
        }
        if (null != gridStyleView) {
            // The grid row follows camera state alone, so with camera state 2 it stays enabled
            // while the shutter is busy.
            gridStyleView.setEnabled(null != cameraState && 2 == cameraState);
        }
    }

    /**
     * Shared by all picker rows except the grid. It finds the firing row by reference, looks the
     * picked position up in that row's item list and sends the matching setting value to MainModel
     * under the row's setting key.
     */
    private ParamValueView.OnSelectedChangedListener selectedChangedListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onChanged(ParamValueView view, int index, boolean selected) {
            // Stay null and 0 when the view matches no current field, for example a row already
            // removed and nulled, so the request below is skipped.
            ArrayList<Integer> items = null;
            int what = 0;
            // A non-null view can equal at most one field, so the order of these checks does not
            // change which row is matched.
            if (view == exposureEVView) {
                items = exposureEVItems;
                what = 7;
            } else if (view == photoRatioView) {
                items = photoRatioItems;
                what = 18;
            } else if (view == delayTimeView) {
                items = delayTimeItems;
                what = 15;
            } else if (view == longExposureView) {
                items = longExposureItems;
                what = 24;
            } else if (view == styleFilterView) {
                items = styleFilterItems;
                what = 16;
            } else if (view == photoFormatView) {
                items = photoFormatItems;
                what = 19;
            } else if (view == meteringModeView) {
                items = meteringModeItems;
                what = 20;
            } else if (view == videoQualityView) {
                items = videoQualityItems;
                what = 12;
            } else if (view == colorModeView) {
                items = colorModeItems;
                what = 13;
            } else if (view == videoModeView) {
                items = videoModeItems;
                what = 10;
            } else if (view == videoEncodeView) {
                items = videoEncodeItems;
                what = 11;
            }
            // Only a selection, not a deselection, sends a request, and the index must fall inside
            // the current list, which can be shorter than the full option set.
            if (selected && null != items && 0 <= index && index < items.size()) {
                int setting = items.get(index);
                MainModel mainModel = binding.getMainModel();
                // Only the request is made here; the picker's shown selection is recomputed from
                // curSettings by updateSettingViews when that LiveData changes.
                mainModel.requestSetCurParameter(what, setting);
            }
        }
    };

    /**
     * Writes a story switch change to both the persisted Configure.setting and the matching
     * MainModel flag.
     */
    private ParamSwitchView.OnCheckedChangeListener checkedChangeListener = new ParamSwitchView.OnCheckedChangeListener() {
        @Override
        public void onChanged(ParamSwitchView view, boolean checked, boolean fromUser) {
            // Only changes the view marks as coming from the user are stored, so checked states
            // pushed in through setChecked by the flag observers are not written back when the
            // view reports them with fromUser false.
            if (fromUser) {
                MainModel mainModel = binding.getMainModel();
                if (view == countdownView) {
                    // Persisting first and then setting the LiveData makes the flag observer call
                    // setChecked on this same row with the value it already shows.
                    Configure.setting.setStoryCountdown(checked);
                    mainModel.getCountdownFlag().setValue(checked);
                } else if (view == watermarkView) {
                    Configure.setting.setStoryWatermark(checked);
                    mainModel.getWatermarkFlag().setValue(checked);
                } else if (view == autoPreviewView) {
                    Configure.setting.setStoryAutoPreview(checked);
                    mainModel.getAutoPreviewFlag().setValue(checked);
                } else if (view == retainVideoView) {
                    Configure.setting.setStoryRetainVideo(checked);
                    mainModel.getRetainVideoFlag().setValue(checked);
                }
            }
        }
    };

    /**
     * Grid picks skip the camera request: the grid style goes straight into MainModel and
     * Configure.setting.
     */
    private ParamValueView.OnSelectedChangedListener gridStyleViewListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onChanged(ParamValueView view, int index, boolean selected) {
            if (selected && 0 <= index && index < gridStyleItems.size()) {
                MainModel mainModel = binding.getMainModel();
                // Setting the LiveData triggers the grid style observer, which reselects the same
                // position through updateGridStyleView.
                mainModel.getGridStyle().setValue(gridStyleItems.get(index));
                // Stores the picker index; because gridStyleItems holds 0, 1 and 2 in order, the
                // index equals the grid value just set.
                Configure.setting.setGridStyle(index);
            }
        }
    };

    // 自定义函数对象
    private interface Runnable {
        /**
         * Takes a setting value and its label; each update method creates one anonymous instance
         * per option and calls it at once. Inside this class the name shadows java.lang.Runnable,
         * which no code here uses.
         */
        void run(int index, String text);
    }
}
