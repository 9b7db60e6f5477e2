/*
 * Builds the main gimbal settings popup page. It has lock mode, follow speed and sensitivity
 * pickers bound to GimbalModel, a rocker style choice kept in the shared MainModel, and an entry
 * that switches to the advanced page. Each picker sends a request to GimbalModel only when the
 * user changes it, and redraws its selection from GimbalModel's LiveData, so the model's value,
 * not the tap, is what stays shown. Rocker style is saved to Configure.setting whenever its
 * LiveData changes, whether it was set here or elsewhere. As on the advanced page, the controls
 * work only while MainModel's gimbal state is 2.
 */
package com.briritor.gh4.view.home.activity.popup.gimbal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4HomeGimbalFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.gimbal.GimbalModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.gh4.view.home.view.ValuePickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GimbalFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(GimbalFragment.class);
    private Gh4HomeGimbalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeGimbalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(GimbalModel.class));
        binding.setLifecycleOwner(this);

        // All init methods read the models from the binding, so they must run after the setters
        // above.
        initLockModeView();
        initLockModeHintLabel();
        initFollowValuePickerView();
        initSensitivityView();
        initRockerStyleView();
        initAdvancedView();
        initView();
        return binding.getRoot();
    }

    /**
     * Local helper type that takes a value and its label; inside this class it shadows
     * java.lang.Runnable.
     */
    private interface Runnable {
        void run(int value, String text);
    }

    private void initLockModeView() {
        final List<Integer> supportValues = new ArrayList<>();
        final List<String> supportTexts = new ArrayList<>();

        // Adds each lock mode value and its label at the same position, keeping supportValues and
        // supportTexts aligned so that picker index i maps to supportValues.get(i).
        Runnable runnable = new Runnable() {
            public void run(int value, String text) {
                supportValues.add(value);
                supportTexts.add(text);
            }
        };
        // Mode values 0 to 3 are added in order, so index and value currently match; the lookups
        // still go through supportValues.
        runnable.run(0, getString(R.string.gh4_home_gimbal_lock_mode_pitch_lock));
        runnable.run(1, getString(R.string.gh4_home_gimbal_lock_mode_all_lock));
        runnable.run(2, getString(R.string.gh4_home_gimbal_lock_mode_follow));
        runnable.run(3, getString(R.string.gh4_home_gimbal_lock_mode_fpv));

        binding.lockModeView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.lockModeView.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView view, int index, boolean fromUser) {
                if (fromUser && 0 <= index && index < supportValues.size()) {
                    binding.getSelfModel().requestSetLockMode(supportValues.get(index));
                }
            }
        });

        binding.getSelfModel().getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer lockMode) {
                // indexOf compares with equals, so a null or unlisted mode gives -1, which is
                // logged and still passed to the picker.
                int index = supportValues.indexOf(lockMode);
                if (-1 == index) {
                    LOG.debug("This lock mode is not supported, mode: {}", lockMode);
                }
                binding.lockModeView.setSelectedIndex(index);
            }
        });
    }

    private void initLockModeHintLabel() {
        // A second observer on the same lock mode LiveData, separate from the picker's observer.
        binding.getSelfModel().getLockMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer lockMode) {
                // Null, or any mode outside 0 to 3, falls back to the pitch-lock hint.
                int textId = R.string.gh4_home_gimbal_lock_mode_pitch_lock_hint;
                if (null != lockMode) {
                    switch (lockMode) {
                        case 2:
                            textId = R.string.gh4_home_gimbal_lock_mode_follow_hint;
                            break;

                        case 1:
                            textId = R.string.gh4_home_gimbal_lock_mode_all_lock_hint;
                            break;

                        case 0:
                            textId = R.string.gh4_home_gimbal_lock_mode_pitch_lock_hint;
                            break;

                        case 3:
                            textId = R.string.gh4_home_gimbal_lock_mode_fpv_hint;
                            break;
                    }
                }
                binding.lockModeHintLabel.setText(textId);
            }
        });
    }

    private void initFollowValuePickerView() {
        List<String> supportTexts = new ArrayList<>();
        // Labels "1" to "10"; index i stands for follow speed (i + 1) * 10, so the range is 10 to
        // 100.
        for (int i = 0; i < 10; ++i) {
            supportTexts.add("" + (i + 1));
        }
        binding.followSpeedView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.followSpeedView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ValuePickerView view, int index, boolean fromUser) {
                if (fromUser && 0 <= index && index < supportTexts.size()) {
                    // For example, the third item, index 2, requests speed 30.
                    binding.getSelfModel().requestSetFollowSpeed((index + 1) * 10);
                }
            }
        });

        binding.getSelfModel().getFollowSpeed().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer speed) {
                int index = -1;
                if (null != speed) {
                    // Integer division maps back: speed 35 gives 3 - 1 = 2, speed 5 gives -1 and
                    // is clamped to 0, and speed 150 gives 14 and is clamped to 9. Null leaves -1.
                    index = speed / 10 - 1;
                    if (index <= 0) {
                        index = 0;
                    }
                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size()  - 1;
                    }
                }
                binding.followSpeedView.setSelectedIndex(index);
            }
        });
    }

    private void initSensitivityView() {
        List<String> supportTexts = new ArrayList<>();
        // Same 1 to 10 scale as follow speed, sent as multiples of 10.
        for (int i = 0 ; i < 10; i++) {
            supportTexts.add("" + (i + 1));
        }
        binding.sensitivityView.setItemTexts(supportTexts.toArray(new String[0]));
        binding.sensitivityView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ValuePickerView view, int index, boolean fromUser) {
                if (fromUser && 0 <= index && index < supportTexts.size()) {
                    binding.getSelfModel().requestSetSensitivity((index + 1) * 10);
                }
            }
        });
        binding.getSelfModel().getSensitivity().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer sensitivity) {
                int index = -1;
                if (null != sensitivity) {
                    // Same mapping as follow speed; for example, sensitivity 70 gives index 6.
                    index = sensitivity / 10 - 1;
                    if (index <= 0) {
                        index = 0;
                    }
                    if (index > supportTexts.size() - 1) {
                        index = supportTexts.size()  - 1;
                    }
                }
                binding.sensitivityView.setSelectedIndex(index);
            }
        });
    }

    private void initRockerStyleView() {
        MainModel mainModel = binding.getMainModel();
        Button noneButton = binding.rockerStyleNoneButton;
        Button aloneButton = binding.rockerStyleAloneButton;
        Button mergedButton = binding.rockerStyleMergedButton;

        mainModel.getRockerStyle().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // All three buttons are cleared first, so at most one is selected. Null leaves
                // none selected and skips saving.
                noneButton.setSelected(false);
                aloneButton.setSelected(false);
                mergedButton.setSelected(false);

                if (null == style) {
                    return;
                }
                switch (style) {
                    case 0:
                        noneButton.setSelected(true);
                        break;

                    case 1:
                        aloneButton.setSelected(true);
                        break;

                    case 2:
                        mergedButton.setSelected(true);
                        break;
                }
                // Every non-null style is saved, including values outside 0 to 2 that select no
                // button; this also saves the style 2 set by a successful reset in
                // AdvancedFragment.
                Configure.setting.setRockerStyle(style);
            }
        });
        // Taps only set the LiveData; selecting the button and saving happen in the observer
        // above.
        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getRockerStyle().setValue(0);
            }
        });
        aloneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getRockerStyle().setValue(1);
            }
        });
        mergedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getRockerStyle().setValue(2);
            }
        });
    }

    private void initAdvancedView() {
        MainModel mainModel = binding.getMainModel();
        MutableLiveData<Integer> gimbalPopupType = mainModel.getGimbalPopupType();
        binding.advancedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared popup type to 1, the field AdvancedFragment's return button sets
                // back to 0.
                gimbalPopupType.setValue(1);
            }
        });
    }

    private void initView() {
        binding.getMainModel().getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer gimbalState) {
                updateView();
            }
        });
    }

    private void updateView() {
        Integer gimbalState = binding.getMainModel().getGimbalState().getValue();
        // Only state 2 enables the controls. The hint label is hidden with INVISIBLE, which keeps
        // its space in the layout, and only the rocker container is dimmed to half alpha.
        boolean gimbalValid = null != gimbalState && 2 == gimbalState;

        binding.lockModeView.setEnabled(gimbalValid);
        binding.sensitivityView.setEnabled(gimbalValid);
        binding.followSpeedView.setEnabled(gimbalValid);
        binding.lockModeHintLabel.setVisibility(gimbalValid ? View.VISIBLE : View.INVISIBLE);

        binding.rockerContainer.setEnabled(gimbalValid);
        binding.rockerStyleNoneButton.setEnabled(gimbalValid);
        binding.rockerStyleAloneButton.setEnabled(gimbalValid);
        binding.rockerStyleMergedButton.setEnabled(gimbalValid);
        binding.rockerContainer.setAlpha(gimbalValid ? 1.0f : 0.5f);
    }
}
