/*
 * Builds a bottom bar of four setting buttons that share one value picker; tapping a button opens
 * the picker with that setting's choices. All state comes from MainModel LiveData: the selected
 * type (0 for none, 1 to 4 for the four buttons), the work mode, the settings array keyed by
 * parameter code, and the shutter idle flag. When the type, work mode or settings change, the
 * picker rows are rebuilt into valuePickerItems, and then the row matching the current value is
 * reselected. Picking a row sends its value back through requestSetCurParameter. A ScaleValueView
 * gives a continuous value for the manual WB entry, and the whole bar is shown only for certain
 * view style, camera state, pro switch and popup values.
 */
package com.briritor.gh4.view.home.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.ExposureEV;
import com.briritor.gh4.constant.camera.ExposureTime;
import com.briritor.gh4.constant.camera.ISO;
import com.briritor.gh4.constant.camera.OptionItem;
import com.briritor.gh4.constant.camera.WB;
import com.briritor.gh4.databinding.Gh4HomeBottomFragmentBinding;
import com.briritor.gh4.view.home.model.BottomModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.view.ScaleValueView;
import com.briritor.gh4.view.home.view.ValuePickerView;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.widget.TextButton;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BottomFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(BottomFragment.class);

    /**
     * Turns a raw setting value into the text shown on a button or picker row; each button and
     * each picker list uses one instance.
     */
    private interface Converter {
        String toString(int value);
    }
    /**
     * Local callback that takes an int; it differs from java.lang.Runnable, which it shadows
     * inside this class. The item builders use it to test and add one candidate value.
     */
    private interface Runnable {
        void run(int value);
    }

    private Gh4HomeBottomFragmentBinding binding;

    /**
     * Maps raw EV values 1 to 20 to signed texts: 20 is "0.0", 1 to 9 run from "+3.0" down to
     * "+0.3", and 11 to 19 run from "-0.3" down to "-3.0". Any other value, 10 included, goes to
     * ExposureEV.toString.
     */
    private Converter evConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (20 == value) {
                return "0.0";
            } else if (19 == value) {
                return "-3.0";
            } else if (18 == value) {
                return "-2.7";
            } else if (17 == value) {
                return "-2.3";
            } else if (16 == value) {
                return "-2.0";
            } else if (15 == value) {
                return "-1.7";
            } else if (14 == value) {
                return "-1.3";
            } else if (13 == value) {
                return "-1.0";
            } else if (12 == value) {
                return "-0.7";
            } else if (11 == value) {
                return "-0.3";
            } else if (9 == value) {
                return "+0.3";
            } else if (8 == value) {
                return "+0.7";
            } else if (7 == value) {
                return "+1.0";
            } else if (6 == value) {
                return "+1.3";
            } else if (5 == value) {
                return "+1.7";
            } else if (4 == value) {
                return "+2.0";
            } else if (3 == value) {
                return "+2.3";
            } else if (2 == value) {
                return "+2.7";
            } else if (1 == value) {
                return "+3.0";
            }
            return ExposureEV.toString(value);
        }
    };
    /**
     * Value 8 gets a localized string resource; every other value is formatted by ISO.toString.
     */
    private Converter isoConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (8 == value) {
                return getString(R.string.gh4_home_exposure_time_auto);
            }
            return ISO.toString(value);
        }
    };
    /**
     * Value 47 gets a localized string resource; other values are formatted by
     * ExposureTime.toString and then trimmed.
     */
    private Converter shutterConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (47 == value) {
                return getString(R.string.gh4_home_exposure_time_auto);
            }
            String str = ExposureTime.toString(value);
            if (str != null && !str.isEmpty()) {
                // Drops the last character of the formatted text, so a five-character string keeps
                // its first four; a null or empty result is returned unchanged.
                str = str.substring(0, str.length() - 1);
                // Values above 30 get a double-quote suffix after the trim, so they read
                // differently from values 1 to 30.
                if (value > 30) {
                    str += "\"";
                }
            }
            return str;
        }
    };
    /**
     * Handles the two special entries first (1 and the WB_MANUAL marker), then converts the
     * internal value to its original form. Four preset original values map to string resources,
     * and any other value is shown as the plain decimal original value.
     */
    private Converter wbConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (1 == value) {
                return getString(R.string.gh4_home_wb_auto);
            } else if (WB_MANUAL == value) {
                return getString(R.string.gh4_home_wb_manual);
            }
            int intValue = WB.toOriginalValue(value);
            switch (intValue) {
                case 2600:
                    // intValue is reused here to hold a string resource id, which getString
                    // resolves after the switch.
                    intValue = R.string.gh4_home_wb_2600;
                    break;
                case 4500:
                    intValue = R.string.gh4_home_wb_4500;
                    break;
                case 5700:
                    intValue = R.string.gh4_home_wb_5700;
                    break;
                case 7000:
                    intValue = R.string.gh4_home_wb_7000;
                    break;
                default:
                    // A value that is not one of the four presets is shown as its original number,
                    // for example an original value of 3000 becomes "3000".
                    return String.valueOf(WB.toOriginalValue(value));
            }
            return getString(intValue);
        }
    };
    /**
     * Marker for the manual WB row in valuePickerItems, equal to Integer.MAX_VALUE. The picker
     * listener tests the same literal, so both must stay equal.
     */
    private final  int WB_MANUAL = Integer.MAX_VALUE;
    /**
     * Raw values of the picker rows, parallel to the picker texts: index i here is the value of
     * row i. Each item builder clears it before refilling it.
     */
    private final ArrayList<Integer> valuePickerItems = new ArrayList<>();
    /**
     * Whether the manual WB entry was selected before the last rebuild of the picker list.
     */
    private boolean wbManualWasSelected;

    /**
     * Binds both view models and sets this fragment as lifecycle owner before the init methods
     * run, because every init method reads binding.getMainModel() and registers observers on it.
     */
    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = Gh4HomeBottomFragmentBinding.inflate(layoutInflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(BottomModel.class));
        binding.setLifecycleOwner(this);

        initValuePickerContainer();
        initValuePickerView();
        initScaleValueView();
        initView();

        return binding.getRoot();
    }

    private void initView() {
        // Each call pairs a button with its settings key (read from curSettings), its
        // selected-type number (1 to 4) and its text converter.
        initButton(binding.isoButton, 8, 1, isoConverter);
        initButton(binding.shutterButton, 6, 2, shutterConverter);
        initButton(binding.wbButton, 9, 3, wbConverter);
        initButton(binding.evButton, 7, 4, evConverter);

        // Touches that reach the root are consumed while some type is selected, so the picker
        // stays modal. On finger-up the selection is cleared to 0, which closes the picker;
        // touches with no selection pass through.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MainModel mainModel = binding.getMainModel();
                MutableLiveData<Integer> proSelectedTypeData = mainModel.getProSelectedType();
                Integer proSelectedType = proSelectedTypeData.getValue();

                boolean result = proSelectedType != null && proSelectedType != 0;
                if (result && MotionEvent.ACTION_UP == motionEvent.getActionMasked()) {
                    proSelectedTypeData.setValue(0);
                    view.performClick();
                }
                return result;
            }
        });

        MainModel mainModel = binding.getMainModel();
        // Root visibility depends on four LiveData values, so each of them triggers the same
        // recomputation.
        mainModel.getPopupType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });

        mainModel.getProSwitch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateRootVisibility();
            }
        });

        mainModel.getCameraState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });

        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });

        // A busy shutter closes any open picker by resetting the selected type to 0.
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIdle) {
                if (!isIdle) {
                    mainModel.getProSelectedType().setValue(0);
                }
            }
        });
    }

    /**
     * Wires one button to the shared selected-type LiveData: clicks toggle it, the observer
     * reflects it as the selected state, and the work-mode and settings observers clear it when
     * this button's setting becomes unavailable.
     */
    private void initButton(
            final TextButton textButton, final int code, final int type, final Converter converter) {
        final MainModel mainModel = binding.getMainModel();
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the already selected button sets 0 (none); otherwise this button's type
                // becomes the selected one, which deselects the others through their observers.
                mainModel.getProSelectedType().setValue(view.isSelected() ? 0 : type);
            }
        });

        mainModel.getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                textButton.setSelected(type == integer);
            }
        });

        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // OptionItem.obtainSupport gives a BitSet for the work mode; bit code says whether
                // this button's setting exists there. If it does not and this button is open, the
                // picker is closed.
                boolean support = OptionItem.obtainSupport(integer).get(code);
                Integer selValue = mainModel.getProSelectedType().getValue();
                boolean sel = selValue != null && type == selValue;
                if (!support && sel) {
                    mainModel.getProSelectedType().setValue(0);
                }
            }
        });

        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                int value = -1;
                if (settings != null) {
                    // A missing key yields -1, which is treated the same as no settings at all.
                    value = settings.get(code, -1);
                }
                if (-1 != value) {
                    textButton.setText(converter.toString(value));
                } else {
                    // Without a value the button shows "N/A", and if its picker is open it is
                    // closed, so the picker never edits an absent setting.
                    textButton.setText("N/A");
                    Integer selValue = mainModel.getProSelectedType().getValue();
                    boolean sel = selValue != null && type == selValue;
                    if (sel) {
                        mainModel.getProSelectedType().setValue(0);
                    }
                }
            }
        });

        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIdle) {
                // The button is disabled and drawn at half opacity while the shutter is not idle.
                if (isIdle) {
                    textButton.setEnabled(true);
                    textButton.setAlpha(1.0f);
                } else {
                    textButton.setEnabled(false);
                    textButton.setAlpha(0.5f);
                }
            }
        });
    }

    private void initValuePickerContainer() {
        binding.valuePickerContainer.setSelected(true);
        MainModel mainModel = binding.getMainModel();
        mainModel.getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The container is hidden only for an exact 0; a null selected type leaves it
                // visible.
                boolean visible = !Integer.valueOf(0).equals(integer);
                binding.valuePickerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Connects the picker in both directions: the listener turns a chosen row into a parameter
     * request, and three observers rebuild the rows and reselect the current value. Rows are
     * always rebuilt before the selection, since the selection looks values up in
     * valuePickerItems.
     */
    private void initValuePickerView() {
        final MainModel mainModel = binding.getMainModel();
        final ScaleValueView scaleValueView = binding.scaleValueView;
        binding.valuePickerView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ValuePickerView view, int pos, boolean byUser) {
                // The scale is hidden on every selection change and shown again below only when
                // the manual WB row is chosen.
                scaleValueView.setVisibility(View.GONE);

                Integer type = mainModel.getProSelectedType().getValue();
                // Guards against an index outside the parallel value list, for example -1 after
                // the rows are reset, and against a missing type.
                if (0 <= pos && pos < valuePickerItems.size() && type != null) {
                    int value = valuePickerItems.get(pos);
                    switch (type) {
                        case 1:
                            // Types 1 to 4 send to the same settings keys their buttons read: 8,
                            // 6, 9 and 7.
                            mainModel.requestSetCurParameter(8, value);
                            break;
                        case 2:
                            mainModel.requestSetCurParameter(6, value);
                            break;
                        case 3:
                            // Integer.MAX_VALUE is the WB_MANUAL row; choosing it shows the scale
                            // instead of sending a fixed value.
                            if (Integer.MAX_VALUE == value) {
                                scaleValueView.setVisibility(View.VISIBLE);
                                // When the selection was set by code, the scale is only shown and
                                // nothing is sent, so the reselection done after each settings
                                // update does not send a new request.
                                if (!byUser) {
                                    break;
                                }
                                // On a user choice the scale's current value is sent if it is
                                // within range; otherwise the scale is reset to its minimum.
                                int curValue = scaleValueView.getValue();
                                if (scaleValueView.isValidValue(curValue)) {
                                    mainModel.requestSetCurParameter(9, curValue);
                                } else {
                                    scaleValueView.setValue(scaleValueView.getMinValue());
                                }
                            } else {
                                mainModel.requestSetCurParameter(9, value);
                            }
                            break;
                        case 4:
                            mainModel.requestSetCurParameter(7, value);
                            break;
                    }
                }
            }
        });

        // Each source of the picker's content triggers the same rebuild-then-select pair.
        mainModel.getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateValuePickerViewItemTexts();
                updateValuePickerViewSelected();
            }
        });

        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateValuePickerViewItemTexts();
                updateValuePickerViewSelected();
            }
        });

        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                updateValuePickerViewItemTexts();
                updateValuePickerViewSelected();
            }
        });

    }

    /**
     * Sets up the continuous value control for the manual WB entry: its range and title come from
     * WB conversions, a committed value is sent under key 9, and settings updates move it to the
     * current value.
     */
    private void initScaleValueView() {
        final MainModel mainModel = binding.getMainModel();
        final ScaleValueView scaleValueView = binding.scaleValueView;

        // The range is given in internal values, converted from original bounds of 2000 and 10000.
        scaleValueView.setValueRange(WB.toInternalValue(2000), WB.toInternalValue(10000));
        scaleValueView.setSelected(true);

        scaleValueView.setOnValueChangedListener(new ScaleValueView.OnValueChangedListener() {
            @Override
            public void onChanged(ScaleValueView scaleValueView, int newSelectedValue, boolean byUser) {
                // Every committed value goes straight to key 9 whether or not it came from the
                // user.
                mainModel.requestSetCurParameter(9, newSelectedValue);
            }
        });

        scaleValueView.setOnScrollValueChangedListener(new ScaleValueView.OnScrollValueChangedListener() {
            @Override
            public void onChanged(ScaleValueView scaleValueView, int newSelectedValue, boolean byUser) {
                // While scrolling only the title changes, showing the original value with a "K"
                // suffix; no request is sent until the value is committed.
                scaleValueView.setTitleText(WB.toOriginalValue(newSelectedValue) + "K");
            }
        });

        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                int value = -1;
                if (settings != null) {
                    value = settings.get(9, -1);
                }
                // A missing key 9 passes -1 to the scale.
                scaleValueView.setValue(value);
            }
        });
    }

    /**
     * Shows the bar only when the view style is 1 or 2, the camera state is 2, the pro switch is
     * true and the popup type is 0. Any null among these hides it.
     */
    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Integer popupType = mainModel.getPopupType().getValue();
        Boolean proSwitch = mainModel.getProSwitch().getValue();
        Integer cameraState = mainModel.getCameraState().getValue();
        Integer viewStyle = mainModel.getViewStyle().getValue();

        boolean visible = false;
        if (viewStyle != null) {
            switch (viewStyle) {
                case 1:
                case 2:
                    visible = cameraState != null && 2 == cameraState
                            && proSwitch != null && proSwitch
                            && popupType != null && 0 == popupType;
                    break;
            }
        }
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the picker rows for the selected type. It must run before
     * updateValuePickerViewSelected, which maps the current value to a row through the rebuilt
     * valuePickerItems.
     */
    private void updateValuePickerViewItemTexts() {
        MainModel mainModel = binding.getMainModel();
        Integer curWorkMode = mainModel.getCurWorkMode().getValue();
        Integer proSelectedType = mainModel.getProSelectedType().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        int oldIndex = binding.valuePickerView.getSelectedIndex();
        // Records whether the manual WB row was selected before the rows are replaced;
        // updateValuePickerViewSelected reads this flag to keep the manual row selected across
        // rebuilds.
        wbManualWasSelected = oldIndex >= 0 && oldIndex < valuePickerItems.size()
                && WB_MANUAL == valuePickerItems.get(oldIndex);

        ArrayList<String> texts = new ArrayList<>();
        // If work mode, type or settings is missing, or the type is not 1 to 4, the picker gets no
        // rows.
        if (curWorkMode != null && proSelectedType != null && settings != null) {
            switch (proSelectedType) {
                case 1:
                    updateIsoItemTexts(curWorkMode, texts);
                    break;
                case 2:
                    updateShutterItemTexts(curWorkMode, settings, texts);
                    break;
                case 3:
                    updateWbItemTexts(curWorkMode, texts);
                    break;
                case 4:
                    updateEVItemTexts(curWorkMode, texts);
                    break;
            }
        }
        binding.valuePickerView.setItemTexts(texts.toArray(new String[0]));
        // Clears the selection because old indexes do not fit the new rows; the caller then sets
        // the right index.
        binding.valuePickerView.setSelectedIndex(-1);
    }

    /**
     * The call order below fixes the row order, from "-3.0" through "0.0" to "+3.0" as given by
     * evConverter. Only values whose bit is set in the work mode's support BitSet become rows.
     */
    private void updateEVItemTexts(int curWorkMode, final ArrayList<String> texts) {
        final BitSet bitSet = ExposureEV.obtainSupport(curWorkMode);
        valuePickerItems.clear();

        // Adds a value to valuePickerItems and its text to texts together, which keeps the two
        // lists parallel.
        Runnable runnable = new Runnable() {
            @Override
            public void run(int value) {
                if (bitSet != null && bitSet.get(value)) {
                    valuePickerItems.add(value);
                    texts.add(evConverter.toString(value));
                }
            }
        };
        runnable.run(19);
        runnable.run(18);
        runnable.run(17);
        runnable.run(16);
        runnable.run(15);
        runnable.run(14);
        runnable.run(13);
        runnable.run(12);
        runnable.run(11);
        // 20 ("0.0") sits between the negative and positive values, not at its numeric position.
        runnable.run(20);
        runnable.run(9);
        runnable.run(8);
        runnable.run(7);
        runnable.run(6);
        runnable.run(5);
        runnable.run(4);
        runnable.run(3);
        runnable.run(2);
        runnable.run(1);
    }

    /**
     * Value 8, which isoConverter shows as a string resource, comes first, followed by 2 to 7;
     * unsupported values are skipped.
     */
    private void updateIsoItemTexts(int curWorkMode, final ArrayList<String> texts) {
        final BitSet bitSet = ISO.obtainSupport(curWorkMode);
        valuePickerItems.clear();

        Runnable runnable = new Runnable() {
            @Override
            public void run(int value) {
                if (bitSet != null && bitSet.get(value)) {
                    valuePickerItems.add(value);
                    texts.add(isoConverter.toString(value));
                }
            }
        };
        runnable.run(8);
        runnable.run(2);
        runnable.run(3);
        runnable.run(4);
        runnable.run(5);
        runnable.run(6);
        runnable.run(7);
    }

    private void updateShutterItemTexts(int curWorkMode, SparseIntArray settings, final ArrayList<String> texts) {
        // Shutter support depends on the current settings as well as the work mode, which is why
        // settings are passed in here.
        final BitSet bitSet = ExposureTime.obtainSupport(curWorkMode, settings);
        valuePickerItems.clear();

        Runnable runnable = new Runnable() {
            @Override
            public void run(int value) {
                if (bitSet != null && bitSet.get(value)) {
                    valuePickerItems.add(value);
                    texts.add(shutterConverter.toString(value));
                }
            }
        };
        // Value 47, shown as a string resource by shutterConverter, comes first; then 1 to 45
        // follow in ascending order.
        runnable.run(47);
        runnable.run(1);
        runnable.run(2);
        runnable.run(3);
        runnable.run(4);
        runnable.run(5);
        runnable.run(6);
        runnable.run(7);
        runnable.run(8);
        runnable.run(9);
        runnable.run(10);
        runnable.run(11);
        runnable.run(12);
        runnable.run(13);
        runnable.run(14);
        runnable.run(15);
        runnable.run(16);
        runnable.run(17);
        runnable.run(18);
        runnable.run(19);
        runnable.run(20);
        runnable.run(21);
        runnable.run(22);
        runnable.run(23);
        runnable.run(24);
        runnable.run(25);
        runnable.run(26);
        runnable.run(27);
        runnable.run(28);
        runnable.run(29);
        runnable.run(30);
        runnable.run(31);
        runnable.run(32);
        runnable.run(33);
        runnable.run(34);
        runnable.run(35);
        runnable.run(36);
        runnable.run(37);
        runnable.run(38);
        runnable.run(39);
        runnable.run(40);
        runnable.run(41);
        runnable.run(42);
        runnable.run(43);
        runnable.run(44);
        runnable.run(45);
    }

    /**
     * Lists auto (1), the four preset values in internal form, and the manual row. The presets are
     * only added when supported, but the manual row is always added.
     */
    private void updateWbItemTexts(int curWorkMode, final ArrayList<String> texts) {
        final BitSet bitSet = WB.obtainSupport(curWorkMode);
        valuePickerItems.clear();

        Runnable runnable = new Runnable() {
            @Override
            public void run(int value) {
                // WB_MANUAL skips the BitSet test, so the manual row exists even when the BitSet
                // is null.
                if (WB_MANUAL == value || (bitSet != null && bitSet.get(value))) {
                    valuePickerItems.add(value);
                    texts.add(wbConverter.toString(value));
                }
            }
        };
        runnable.run(1);
        runnable.run(WB.toInternalValue(2600));
        runnable.run(WB.toInternalValue(4500));
        runnable.run(WB.toInternalValue(5700));
        runnable.run(WB.toInternalValue(7000));
        runnable.run(WB_MANUAL);
    }

    /**
     * Finds the current value of the selected setting, maps it to a row with indexOf and selects
     * that row. Then it sets button visibility from work mode key 28.
     */
    private void updateValuePickerViewSelected() {
        MainModel mainModel = binding.getMainModel();
        ValuePickerView valuePickerView = binding.valuePickerView;

        // The initial value is always overwritten; every branch below assigns curValue.
        int curValue = Integer.MAX_VALUE;
        Integer proSelectedType = mainModel.getProSelectedType().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        if (proSelectedType != null && settings != null) {
            switch (proSelectedType) {
                case 1:
                    curValue = settings.get(8, -1);
                    break;
                case 2:
                    curValue = settings.get(6, -1);
                    break;
                case 3:
                    // A missing key gives -1. For example, a value inside the scale range that is
                    // not one of the four presets selects the manual row, while a preset value
                    // selects its own row.
                    int value = settings.get(9, -1);
                    // Custom values inside the scale range, or a chosen manual item, select the manual entry
                    if (wbManualWasSelected
                            || (WB.toInternalValue(2000) <= value && value <= WB.toInternalValue(10000)
                            && value != WB.toInternalValue(2600)
                            && value != WB.toInternalValue(4500)
                            && value != WB.toInternalValue(5700)
                            && value != WB.toInternalValue(7000))) {
                        curValue = WB_MANUAL;
                    } else {
                        curValue = value;
                    }
                    break;
                case 4:
                    curValue = settings.get(7, -1);
                    break;
                default:
                    curValue = -1;
                    break;
            }
        } else {
            curValue = -1;
        }

        // A value with no row, or -1, leaves nothing selected, because indexOf returns -1 for
        // values it does not find.
        int newSelectedIndex = -1 != curValue ? valuePickerItems.indexOf(curValue) : -1;
        valuePickerView.setSelectedIndex(newSelectedIndex);

        // Work mode values other than 1 and 2, including a missing key, leave the buttons'
        // visibility as it was.
        int workMode = settings != null ? settings.get(28, -1) : -1;

        // Setting 28 decides which exposure buttons are shown
        if (workMode == 1) {
            binding.evButton.setVisibility(View.GONE);
            binding.isoButton.setVisibility(View.VISIBLE);
            binding.shutterButton.setVisibility(View.VISIBLE);
        }
        else if (workMode == 2) {
            binding.isoButton.setVisibility(View.GONE);
            binding.shutterButton.setVisibility(View.GONE);
            binding.evButton.setVisibility(View.VISIBLE);
        }


    }

}
