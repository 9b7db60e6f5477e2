/*
 * Drives a bar of camera setting controls: three buttons for ISO, shutter and white balance, a
 * value picker that opens under the selected button, and a scale for manual white balance. All
 * state lives in MainModel LiveData. The buttons set the selected panel type: 1, 2 or 3, with 0
 * meaning none. Observers of that type, the work mode and the current settings rebuild the
 * picker's rows and selection. A pick becomes a requestSetCurParameter call using the same
 * settings key the matching button reads (8, 6 or 9), so the picker, button texts and scale all
 * follow getCurSettings.
 */
package com.briritor.palm.view.home.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.constant.camera.ExposureTime;
import com.briritor.palm.constant.camera.ISO;
import com.briritor.palm.constant.camera.OptionItem;
import com.briritor.palm.constant.camera.WB;
import com.briritor.palm.databinding.PalmHomeBottomFragmentBinding;
import com.briritor.palm.view.home.model.BottomModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.view.ScaleValueView;
import com.briritor.palm.view.home.view.ValuePickerView;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.widget.TextButton;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BottomFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(BottomFragment.class);

    /**
     * Turns a raw setting value into the label shown on a button and in the picker; there is one
     * instance per setting, passed to initButton and used by the update*ItemTexts methods.
     */
    private interface Converter {
        String toString(int value);
    }

    /**
     * Value 8 gets the auto label and every other value is formatted by ISO.toString; 8 is also
     * the first candidate in updateIsoItemTexts, so auto heads the ISO list whenever it is
     * supported.
     */
    private Converter isoConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (8 == value) {
                return getString(R.string.palm_home_exposure_time_auto);
            } else {
                return ISO.toString(value);
            }
        }
    };

    /**
     * Value 44 gets the auto label. Any other value takes ExposureTime.toString and, when that
     * text is non-empty, drops its last character. A null or empty text is returned unchanged.
     */
    private Converter shutterConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (44 == value) {
                return getString(R.string.palm_home_exposure_time_auto);
            } else {
                String text = ExposureTime.toString(value);
                if (null != text && !text.isEmpty()) {
                    text = text.substring(0, text.length() - 1);
                    // values above 28 are whole-second exposures
                    if (value > 28) {
                        text += "\"";
                    }
                }
                return text;
            }
        }
    };

    /**
     * Value 1 is auto and WB_MANUAL is the manual row. Both are checked on the raw value before
     * any conversion, so WB_MANUAL never reaches WB.toOriginalValue. Anything else is mapped back
     * with toOriginalValue; the 2600, 4500, 5700 and 7000 results get their own string resources
     * and other results print as plain numbers.
     */
    private Converter wbConverter = new Converter() {
        @Override
        public String toString(int value) {
            if (1 == value) {
                return getString(R.string.palm_home_wb_auto);
            } else if (WB_MANUAL == value) {
                return getString(R.string.palm_home_wb_manual);
            } else {
                value = WB.toOriginalValue(value);
                switch (value) {
                    case 2600:
                        return getString(R.string.palm_home_wb_2600);
                    case 4500:
                        return getString(R.string.palm_home_wb_4500);
                    case 5700:
                        return getString(R.string.palm_home_wb_5700);
                    case 7000:
                        return getString(R.string.palm_home_wb_7000);
                    default:
                        return String.valueOf(value);
                }
            }
        }
    };

    /**
     * Single-method callback taking an index. Declared here, it shadows java.lang.Runnable
     * everywhere inside this class. The update*ItemTexts methods create one per candidate value
     * and call run on it straight away.
     */
    private interface Runnable {
        void run(int index);
    }

    /**
     * Marker value for the manual white-balance row. updateWbItemTexts appends it last without
     * consulting the support set. The picker listener and updateValuePickerViewSelected compare
     * against it to show the scale and to select that row.
     */
    private final int WB_MANUAL = Integer.MAX_VALUE;

    private PalmHomeBottomFragmentBinding binding;
    /**
     * Holds the raw setting value for each picker row by index: row i of valuePickerView stands
     * for valuePickerItems.get(i). Each update*ItemTexts call clears it and refills it in step
     * with the texts it builds. The picker listener reads it to turn a row into a request, and
     * updateValuePickerViewSelected searches it with indexOf.
     */
    private final ArrayList<Integer> valuePickerItems = new ArrayList<>();
    /**
     * Whether the manual WB entry was selected before the last rebuild of the picker list.
     */
    private boolean wbManualWasSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both models and the lifecycle owner are bound before any init method runs, because each
        // of them reads the models from the binding and registers observers with this fragment as
        // owner.
        binding = PalmHomeBottomFragmentBinding.inflate(inflater, container, false);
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
        // Each button gets the settings key it displays and the panel type it opens: ISO key 8
        // with type 1, shutter key 6 with type 2, white balance key 9 with type 3. The same pairs
        // are repeated in the picker listener and in updateValuePickerViewSelected, so a change
        // here must be mirrored there.
        initButton(binding.isoButton, 8, 1, isoConverter);
        initButton(binding.shutterButton, 6, 2, shutterConverter);
        initButton(binding.wbButton, 9, 3, wbConverter);
        // While a panel is open (selected type neither null nor 0), the root consumes every touch
        // that reaches it. On the finger-up it closes the panel by setting 0 and fires
        // performClick. With no panel open it returns false, so the event gets normal handling.
        // Example: with type 2 open, a tap on empty bar space closes the shutter picker.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MutableLiveData<Integer> liveData = binding.getMainModel().getProSelectedType();
                Integer value = liveData.getValue();
                boolean none = null == value || 0 == value;
                if (!none && MotionEvent.ACTION_UP == event.getActionMasked()) {
                    liveData.setValue(0);
                    v.performClick();
                }
                return !none;
            }
        });
        // Each of these four values re-runs updateRootVisibility, which reads all four together,
        // so one observer per LiveData keeps the bar's visibility current.
        final MainModel mainModel = binding.getMainModel();
        mainModel.getPopupType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer popupType) {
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
            public void onChanged(Integer cameraState) {
                updateRootVisibility();
            }
        });
        mainModel.getViewStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer viewStyle) {
                updateRootVisibility();
            }
        });
        // A busy shutter closes any open panel; the per-button observers in initButton disable and
        // dim the buttons at the same time.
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
     * Wires one button to the shared state. A click toggles the selected type between 0 and this
     * button's type, and the button shows as selected only while that type is current. It is
     * hidden when the work mode's OptionItem support set lacks its key, and its text follows the
     * key's value in the current settings. Being hidden, or its key going missing from settings,
     * also closes its panel if that panel is open. While the shutter is not idle the button is
     * disabled and drawn at half alpha.
     */
    private void initButton(final TextButton button, final int item, final int type, final Converter converter) {
        final MainModel mainModel = binding.getMainModel();
        final BottomModel selfModel = binding.getSelfModel();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view.isSelected() mirrors the selected-type observer below. A second click on
                // the open button therefore sets 0 and closes the panel, while a click on another
                // button switches straight to that button's type.
                mainModel.getProSelectedType().setValue(
                        view.isSelected() ? 0 : type);
            }
        });
        mainModel.getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer selectedType) {
                button.setSelected(type == selectedType);
            }
        });
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer workMode) {
                boolean visibility = OptionItem.obtainSupport(workMode).get(item);
                button.setVisibility(visibility ? View.VISIBLE : View.GONE);
                Integer proSelectedType = mainModel.getProSelectedType().getValue();
                if (!visibility && null != proSelectedType && type == proSelectedType) {
                    mainModel.getProSelectedType().setValue(0);
                }
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                // With SparseIntArray.get defaulting to -1, -1 means the key is absent. A null
                // settings object is treated the same way, so the button reads N/A instead of a
                // converted value.
                int value = null == settings ? -1 : settings.get(item, -1);
                if (-1 == value) {
                    button.setText("N/A");
                    Integer proSelectedType = mainModel.getProSelectedType().getValue();
                    if (null != proSelectedType && type == proSelectedType) {
                        mainModel.getProSelectedType().setValue(0);
                    }
                } else {
                    button.setText(converter.toString(value));
                }
            }
        });
        mainModel.getIsShutterIdle().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isIdle) {
                if (isIdle) {
                    button.setEnabled(true);
                    button.setAlpha(1f);
                } else {
                    button.setEnabled(false);
                    button.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * The picker container is shown for any selected type other than 0. A null type also shows it,
     * because Integer.valueOf(0).equals(null) is false.
     */
    private void initValuePickerContainer() {
        binding.valuePickerContainer.setSelected(true);
        binding.getMainModel().getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                boolean visibility = !Integer.valueOf(0).equals(integer);
                binding.valuePickerContainer.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Connects the picker both ways. Its selection listener turns a chosen row into a setting
     * request through valuePickerItems. Three observers rebuild the rows and then the selection
     * when the selected type, work mode or settings change. The rebuild always calls
     * updateValuePickerViewItemTexts before updateValuePickerViewSelected, because the second
     * looks values up in the list the first fills and reads the wbManualWasSelected flag it
     * records.
     */
    private void initValuePickerView() {
        final MainModel mainModel = binding.getMainModel();
        final ScaleValueView scaleValueView = binding.scaleValueView;
        binding.valuePickerView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ValuePickerView view, int selectedIndex, boolean byUser) {
                // The scale is hidden on every selection change and shown again only for the
                // manual white-balance row, so leaving that row or switching panels hides it.
                scaleValueView.setVisibility(View.GONE);
                Integer type = mainModel.getProSelectedType().getValue();
                // An index of -1, or any index outside the current list, fails this check and
                // sends nothing.
                if (selectedIndex >= 0 && selectedIndex < valuePickerItems.size() && null != type) {
                    int value = valuePickerItems.get(selectedIndex);
                    switch (type) {
                        // Each case sends the row's value under the same settings key its button
                        // displays, which keeps button text, picker selection and request in
                        // agreement.
                        case 1:
                            mainModel.requestSetCurParameter(8, value);
                            break;
                        case 2:
                            mainModel.requestSetCurParameter(6, value);
                            break;
                        case 3:
                            if (WB_MANUAL == value) {
                                // manual white balance takes its value from the scale view
                                scaleValueView.setVisibility(View.VISIBLE);
                                // A selection with byUser false only reveals the scale and sends
                                // nothing.
                                if (!byUser) {
                                    break;
                                }
                                // On a user pick, the scale's current value is sent as key 9 if
                                // ScaleValueView accepts it as valid. Otherwise the scale is moved
                                // to its minimum and this listener sends no request.
                                int scaleValue = scaleValueView.getValue();
                                if (scaleValueView.isValidValue(scaleValue)) {
                                    mainModel.requestSetCurParameter(9, scaleValue);
                                } else {
                                    scaleValueView.setValue(scaleValueView.getMinValue());
                                }
                            } else {
                                mainModel.requestSetCurParameter(9, value);
                            }
                            break;
                    }
                }
            }
        });
        mainModel.getProSelectedType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer selectedType) {
                updateValuePickerViewItemTexts();
                updateValuePickerViewSelected();
            }
        });
        mainModel.getCurWorkMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer workMode) {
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
     * Sets up the manual white-balance scale over the internal values for 2000K to 10000K. A
     * settled value change is sent as key 9. Scrolling only retitles the scale with
     * WB.toOriginalValue plus a K suffix. Every settings change moves the scale to key 9's value,
     * or to -1 when that key or the settings are absent.
     */
    private void initScaleValueView() {
        final MainModel mainModel = binding.getMainModel();
        final ScaleValueView view = binding.scaleValueView;
        view.setValueRange(WB.toInternalValue(2000), WB.toInternalValue(10000));
        view.setSelected(true);
        view.setOnValueChangedListener(new ScaleValueView.OnValueChangedListener() {
            @Override
            public void onChanged(ScaleValueView view, int newValue, boolean byUser) {
                mainModel.requestSetCurParameter(9, newValue);
            }
        });
        view.setOnScrollValueChangedListener(new ScaleValueView.OnScrollValueChangedListener() {
            @Override
            public void onChanged(ScaleValueView view, int newValue, boolean byUser) {
                view.setTitleText(WB.toOriginalValue(newValue) + "K");
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray settings) {
                int value = null != settings ? settings.get(9, -1) : -1;
                view.setValue(value);
            }
        });
    }

    /**
     * Shows the whole bar only when all four hold: view style 1 or 2, camera state 2, getProSwitch
     * true, and popup type 0. Any null value hides it. Example: style 2, state 2, switch true and
     * popup 0 give VISIBLE, while the same values with popup 1 give GONE.
     */
    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Integer type = mainModel.getPopupType().getValue();
        Boolean proSwitch = mainModel.getProSwitch().getValue();
        Integer cameraState = mainModel.getCameraState().getValue();
        Integer viewStyle = mainModel.getViewStyle().getValue();

        boolean visibility = true;

        if (null == viewStyle
                || (1 != viewStyle
                && 2 != viewStyle)) {
            visibility = false;
        }
        if (null == cameraState
                || 2 != cameraState) {
            visibility = false;
        }
        if (null == proSwitch
                || !proSwitch) {
            visibility = false;
        }
        if (null == type
                || 0 != type) {
            visibility = false;
        }

        binding.getRoot().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the picker rows for the open panel. It first records in wbManualWasSelected whether
     * the selected row maps to WB_MANUAL, since valuePickerItems is about to be overwritten. With
     * a null work mode, type or settings, or a type other than 1, 2 or 3, the picker gets no rows;
     * otherwise the matching update*ItemTexts fills both lists. The selection is then reset to -1
     * so that updateValuePickerViewSelected, which always runs next, picks it afresh.
     */
    private void updateValuePickerViewItemTexts() {
        MainModel mainModel = binding.getMainModel();
        Integer workMode = mainModel.getCurWorkMode().getValue();
        Integer type = mainModel.getProSelectedType().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        int oldIndex = binding.valuePickerView.getSelectedIndex();
        wbManualWasSelected = oldIndex >= 0 && oldIndex < valuePickerItems.size()
                && WB_MANUAL == valuePickerItems.get(oldIndex);
        ArrayList<String> items = new ArrayList<>();
        if (null != workMode && null != type && null != settings) {
            switch (type) {
                case 1:
                    updateIsoItemTexts(workMode, items);
                    break;
                case 2:
                    updateShutterItemTexts(workMode, settings, items);
                    break;
                case 3:
                    updateWbItemTexts(workMode, items);
                    break;
            }
        }
        binding.valuePickerView.setItemTexts(items.toArray(new String[0]));
        binding.valuePickerView.setSelectedIndex(-1);
    }

    /**
     * Fills valuePickerItems and items in a fixed order: 8 (the auto label) first, then 2 through
     * 7 in ascending order; 0 and 1 are never tried. A value is added only when its bit is set in
     * ISO.obtainSupport for the work mode, and a null support set leaves both lists empty.
     * Example: bits 8, 3 and 5 set give values [8, 3, 5] and texts [auto, ISO.toString(3),
     * ISO.toString(5)].
     */
    private void updateIsoItemTexts(int workMode, final ArrayList<String> items) {
        final BitSet support = ISO.obtainSupport(workMode);
        valuePickerItems.clear();
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(8);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(2);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(3);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(4);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(5);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(6);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(isoConverter.toString(i));
                }
            }
        }.run(7);
    }

    /**
     * Same pattern for shutter values, with support drawn from both the work mode and the current
     * settings. 44 (the auto label) is tried first, then 1 through 43 in ascending order, so auto
     * heads the list whenever it is supported and 0 never appears. Example: bits 44, 10 and 30
     * give values [44, 10, 30], and the text for 30 ends with a double quote because 30 is above
     * 28.
     */
    private void updateShutterItemTexts(int workMode, SparseIntArray settings, final ArrayList<String> items) {
        final BitSet support = ExposureTime.obtainSupport(workMode, settings);
        valuePickerItems.clear();
        // Row order comes from the order of these calls, not from the numeric value, which is why
        // 44 is called before 1.
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(44);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(1);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(2);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(3);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(4);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(5);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(6);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(7);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(8);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(9);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(10);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(11);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(12);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(13);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(14);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(15);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(16);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(17);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(18);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(19);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(20);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(21);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(22);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(23);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(24);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(25);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(26);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(27);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(28);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(29);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(30);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(31);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(32);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(33);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(34);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(35);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(36);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(37);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(38);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(39);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(40);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(41);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(42);
        new Runnable() {
            @Override
            public void run(int i) {
                if (null != support && support.get(i)) {
                    valuePickerItems.add(i);
                    items.add(shutterConverter.toString(i));
                }
            }
        }.run(43);
    }

    /**
     * Builds the white-balance rows: auto (1), the internal values of the 2600, 4500, 5700 and
     * 7000 presets, then WB_MANUAL. The WB_MANUAL test runs before the support lookup, so the
     * manual row is added for every work mode, even with a null support set, and is always last.
     * Example: support holding 1 and the 4500 value gives values [1, WB.toInternalValue(4500),
     * WB_MANUAL] and texts [auto, the 4500 string, manual].
     */
    private void updateWbItemTexts(int workMode, final ArrayList<String> items) {
        final BitSet support = WB.obtainSupport(workMode);
        valuePickerItems.clear();
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(1);
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(WB.toInternalValue(2600));
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(WB.toInternalValue(4500));
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(WB.toInternalValue(5700));
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(WB.toInternalValue(7000));
        new Runnable() {
            @Override
            public void run(int i) {
                if (WB_MANUAL == i || (null != support && support.get(i))) {
                    valuePickerItems.add(i);
                    items.add(wbConverter.toString(i));
                }
            }
        }.run(WB_MANUAL);
    }

    /**
     * Selects the row matching the open panel's current setting: key 8 for type 1, key 6 for type
     * 2, key 9 for type 3. A null type or null settings, or any other type, gives -1 and clears
     * the selection. For white balance, the manual row is chosen whenever it was selected before
     * the last rebuild, even if key 9 now equals a preset. The row index comes from
     * valuePickerItems.indexOf, which yields -1 when no row holds the value. Example: key 9
     * holding WB.toInternalValue(4500), with manual not previously selected, selects the 4500 row.
     */
    private void updateValuePickerViewSelected() {
        MainModel mainModel = binding.getMainModel();
        ValuePickerView view = binding.valuePickerView;
        Integer type = mainModel.getProSelectedType().getValue();
        SparseIntArray settings = mainModel.getCurSettings().getValue();
        int value = WB_MANUAL;
        if (null == type || null == settings) {
            value = -1;
        } else {
            switch (type) {
                case 1:
                    value = settings.get(8, -1);
                    break;
                case 2:
                    value = settings.get(6, -1);
                    break;
                case 3:
                    value = settings.get(9, -1);
                    // a non-preset value inside the scale range is shown as manual
                    if (wbManualWasSelected
                            || (WB.toInternalValue(2000) <= value && value <= WB.toInternalValue(10000)
                            && WB.toInternalValue(2600) != value && WB.toInternalValue(4500) != value
                            && WB.toInternalValue(5700) != value && WB.toInternalValue(7000) != value)) {
                        value = WB_MANUAL;
                    }
                    break;
                default:
                    value = -1;
                    break;
            }
        }
        view.setSelectedIndex(-1 != value ? valuePickerItems.indexOf(value) : -1);
    }

}
