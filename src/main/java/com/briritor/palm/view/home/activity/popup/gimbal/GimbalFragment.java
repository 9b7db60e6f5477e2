/*
 * Builds the main gimbal settings panel from a shared MainModel and a per-screen GimbalModel. It
 * offers a four-entry lock mode picker with a matching hint line, follow speed and sensitivity
 * pickers that show 1 to 10 for model values in steps of ten, three rocker style buttons, and an
 * entry to the advanced panel. Each picker sends a request to GimbalModel only when its scroll
 * animation ends, and observers of the model LiveData move the pickers back to the reported value.
 * Rocker style lives in MainModel; this fragment selects the matching button and saves the style
 * to Configure.setting. All controls are enabled only while the gimbal state equals 2.
 */
package com.briritor.palm.view.home.activity.popup.gimbal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmHomeGimbalFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.gimbal.GimbalModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.palm.view.home.view.ValuePickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GimbalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(GimbalFragment.class);

    private PalmHomeGimbalFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeGimbalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        // Models are set first because each init method reads them back from the binding.
        binding.setSelfModel(obtainViewModel(GimbalModel.class));
        binding.setLifecycleOwner(this);

        ////////////////////////////////////////////////////////////////////////////////////////////

        initLockModeView();
        initLockModeHintLabel();
        initFollowValuePickerView();
        initSensitivityView();
        initRockerStyleView();
        initAdvancedView();
        initView();

        ////////////////////////////////////////////////////////////////////////////////////////////

        return binding.getRoot();
    }

    private void initLockModeView() {
        // Parallel lists: position i holds both the lock mode value sent to the model and its
        // label, so a picker index and a model value convert through the same position.
        final List<Integer> supportValues = new ArrayList<>();
        final List<String> supportTexts = new ArrayList<>();
        // The captured lists are filled through this adapter before any listener or observer can
        // read them.
        final Runnable operator = new Runnable() {
            @Override
            public void run(int value, String text) {
                supportValues.add(value);
                supportTexts.add(text);
            }
        };
        // Entry order sets the picker order; here each value equals its position, 0 to 3.
        operator.run(0, getString(R.string.palm_home_gimbal_lock_mode_pitch_lock));
        operator.run(1, getString(R.string.palm_home_gimbal_lock_mode_all_lock));
        operator.run(2, getString(R.string.palm_home_gimbal_lock_mode_follow));
        operator.run(3, getString(R.string.palm_home_gimbal_lock_mode_fpv));

        binding.lockModeView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.lockModeView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(@NonNull ParamPickerView view, int index, boolean isAnimEnd) {
                // Ignores positions passed during the scroll animation, and any index outside the
                // list.
                if (isAnimEnd) {
                    if (index >= 0 && index < supportValues.size()) {
                        binding.getSelfModel().requestSetLockMode(supportValues.get(index));
                    }
                }
            }
        });

        binding.getSelfModel().getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // indexOf compares with equals, so a null or unknown mode yields -1, which is
                // logged and passed to the picker as is.
                int index = supportValues.indexOf(data);
                if (-1 == index) {
                    LOG.debug("This lock mode is not supported, mode: {}", data);
                    index = -1;
                }
                binding.lockModeView.setSelectedIndex(index);
            }
        });
    }

    private void initLockModeHintLabel() {
        // A second observer on the same lock mode LiveData that only swaps the hint text,
        // independent of the picker observer above.
        binding.getSelfModel().getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // A null mode keeps the pitch-lock hint, and the default label falls into case 0,
                // so any unlisted mode shows that hint too.
                int textId = R.string.palm_home_gimbal_lock_mode_pitch_lock_hint;
                if (data != null) {
                    switch (data) {
                        default:
                        case 0: {
                            textId = R.string.palm_home_gimbal_lock_mode_pitch_lock_hint;
                        }
                        break;

                        case 1: {
                            textId = R.string.palm_home_gimbal_lock_mode_all_lock_hint;
                        }
                        break;

                        case 2: {
                            textId = R.string.palm_home_gimbal_lock_mode_follow_hint;
                        }
                        break;

                        case 3: {
                            textId = R.string.palm_home_gimbal_lock_mode_fpv_hint;
                        }
                        break;
                    }
                }

                binding.lockModeHintLabel.setText(textId);
            }
        });
    }

    private void initFollowValuePickerView() {
        // The counter is incremented before add, so the texts are "1" through "10".
        final List<String> supportTexts = new ArrayList<String>() {{
            for (int i = 0; i < 10; ) {
                ++i;
                add(i + "");
            }
        }};

        binding.followSpeedView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.followSpeedView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(@NonNull ValuePickerView view, int index, boolean isAnimEnd) {
                if (isAnimEnd && index >= 0 && index < supportTexts.size()) {
                    // Index i maps to follow speed (i + 1) * 10, so the picker covers 10 to 100.
                    binding.getSelfModel().requestSetFollowSpeed((index + 1) * 10);
                }
            }
        });

        binding.getSelfModel().getFollowSpeed().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                // The reverse mapping uses integer division and clamps to the list: 35 gives 3 - 1
                // = 2 (shown as "3"), 5 gives -1 and then 0, 150 gives 14 and then 9; null leaves
                // -1.
                int index = -1;
                if (data != null) {
                    index = data / 10 - 1;

                    if (index <= 0) {
                        index = 0;
                    }

                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size() - 1;
                    }
                }

                binding.followSpeedView.setSelectedIndex(index);
            }
        });
    }

    private void initSensitivityView() {
        final List<String> supportTexts = new ArrayList<String>() {{
            for (int i = 0; i < 10; ) {
                ++i;
                add(i + "");
            }
        }};

        binding.sensitivityView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.sensitivityView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(@NonNull ValuePickerView view, int index, boolean isAnimEnd) {
                if (isAnimEnd && index >= 0 && index < supportTexts.size()) {
                    // Uses the same scale as follow speed: index i requests (i + 1) * 10.
                    binding.getSelfModel().requestSetSensitivity((index + 1) * 10);
                }
            }
        });
        binding.getSelfModel().getSensitivity().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer data) {
                int index = -1;
                if (data != null) {
                    // Same clamped mapping as follow speed, e.g. 70 gives index 6 and 9 gives 0.
                    index = data / 10 - 1;

                    if (index <= 0) {
                        index = 0;
                    }

                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size() - 1;
                    }
                }
                binding.sensitivityView.setSelectedIndex(index);
            }
        });
    }

    private void initRockerStyleView() {
        final MainModel mainModel = binding.getMainModel();
        final Button noneButton = binding.rockerStyleNoneButton;
        final Button aloneButton = binding.rockerStyleAloneButton;
        final Button mergedButton = binding.rockerStyleMergedButton;
        // This observer is the one place that updates the buttons and saves the style, so the taps
        // below and any other writer of getRockerStyle go through the same path.
        mainModel.getRockerStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // All three are cleared first, so exactly one stays selected for 0, 1 or 2 and
                // none for any other value.
                noneButton.setSelected(false);
                aloneButton.setSelected(false);
                mergedButton.setSelected(false);

                if (style != null) {
                    switch (style) {
                        case 0: {
                            noneButton.setSelected(true);
                        }
                        break;

                        case 1: {
                            aloneButton.setSelected(true);
                        }
                        break;

                        case 2: {
                            mergedButton.setSelected(true);
                        }
                        break;
                    }

                    // Every non-null value is saved, including one with no matching button; null
                    // is neither shown nor saved.
                    Configure.setting.setRockerStyle(style);
                }
            }
        });

        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only writes the LiveData; selection and saving follow from the observer
                // above.
                mainModel.getRockerStyle().setValue(0);
            }
        });
        aloneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainModel.getRockerStyle().setValue(1);
            }
        });
        mergedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainModel.getRockerStyle().setValue(2);
            }
        });
    }

    private void initAdvancedView() {
        final MutableLiveData<Integer> gimbalPopupType = binding.getMainModel().getGimbalPopupType();
        binding.advancedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 opens the advanced panel; AdvancedFragment's return button writes 0 back.
                gimbalPopupType.setValue(1);
            }
        });
    }

    private void initView() {
        binding.getMainModel().getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // With this fragment as owner, updateView runs again on each state change
                // delivered while the fragment is active.
                updateView();
            }
        });
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateView() {
        Integer gimbalState = binding.getMainModel().getGimbalState().getValue();
        // Only state 2 enables the controls; null or any other value disables them.
        boolean enabled = gimbalState != null && 2 == gimbalState;

        binding.lockModeView.setEnabled(enabled);
        binding.sensitivityView.setEnabled(enabled);
        binding.followSpeedView.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift when the
        // state changes.
        binding.lockModeHintLabel.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);

        // The container and each rocker button are disabled one by one, but only the container is
        // dimmed, which fades the buttons inside it as well.
        binding.rockerContainer.setEnabled(enabled);
        binding.rockerStyleNoneButton.setEnabled(enabled);
        binding.rockerStyleAloneButton.setEnabled(enabled);
        binding.rockerStyleMergedButton.setEnabled(enabled);

        binding.rockerContainer.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * Declared here so that the name Runnable inside this class refers to this two-argument
     * callback, not java.lang.Runnable.
     */
    private interface Runnable {
        void run(int value, String text);
    }
}
