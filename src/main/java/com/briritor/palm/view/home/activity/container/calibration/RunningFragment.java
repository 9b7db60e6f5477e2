/*
 * Shows gimbal calibration in progress by binding the shared MainModel and the CalibrationModel to
 * the layout and observing three LiveData sources. Progress drives the bar and the percentage
 * label. The error-code BitSet picks the hint text and its color. The gimbal state from MainModel
 * is watched for leaving state 2. Each of these three paths can set the CalibrationModel view
 * style to 3, and none of them sets any other value.
 */
package com.briritor.palm.view.home.activity.container.calibration;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeCalibrationRunningFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 云台校准ing
 */
public final class RunningFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(RunningFragment.class);

    private PalmHomeCalibrationRunningFragmentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeCalibrationRunningFragmentBinding.inflate(inflater, container, false);
        // Both models must be set on the binding before the init methods run, since each of those
        // methods reads its model back through binding.getSelfModel() or getMainModel().
        binding.setMainModel(this.obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(this.obtainOwnerViewModel(CalibrationModel.class, true));
        // This lets data-bound layout expressions follow the models' LiveData within this
        // fragment's lifecycle.
        binding.setLifecycleOwner(this);
        initProgressBar();
        initHintLabel();
        initView();
        return binding.getRoot();
    }

    private void initProgressBar() {
        final CalibrationModel selfModel = binding.getSelfModel();
        // Null progress shows as 0 and values above 100 are capped. So 130 displays 100% and moves
        // to view style 3, the same as exactly 100. Values below 0 pass through unchanged.
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                if (progress != null) {
                    progress = Math.min(progress, 100);
                } else {
                    progress = 0;
                }

                binding.progressView.setProgress(progress);
                binding.progressLabel.setText(progress + "%");

                if (100 <= progress) {
                    selfModel.getViewStyle().setValue(3);
                }
            }
        });
    }

    private void initHintLabel() {
        final CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getErrorCode().observe(this, new Observer<BitSet>() {
            @Override
            public void onChanged(BitSet bitSet) {
                int hintTextId;
                String highlightColorValue;

                // The first set bit in the order 0, 1, 2, 3, 4, 5, 10, 11, 12 wins, so a set with
                // bits 4 and 11 shows tip_5. Bits 1, 2 and 3 share tip_4. A set with only other
                // bits, or with none, takes the blue underway hint.
                if (bitSet.get(0)) {
                    hintTextId = R.string.palm_home_gimbal_tip_3;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(1)) {
                    hintTextId = R.string.palm_home_gimbal_tip_4;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(2)) {
                    hintTextId = R.string.palm_home_gimbal_tip_4;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(3)) {
                    hintTextId = R.string.palm_home_gimbal_tip_4;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(4)) {
                    hintTextId = R.string.palm_home_gimbal_tip_5;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(5)) {
                    hintTextId = R.string.palm_home_gimbal_tip_6;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(10)) {
                    hintTextId = R.string.palm_home_gimbal_tip_7;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(11)) {
                    hintTextId = R.string.palm_home_gimbal_tip_8;
                    highlightColorValue = "#f22121";
                } else if (bitSet.get(12)) {
                    // Bit 12 switches to view style 3 and keeps the label's current text, changing
                    // only its color to red.
                    selfModel.getViewStyle().setValue(3);
                    hintTextId = 0;
                    highlightColorValue = "#f22121";
                } else {
                    hintTextId = R.string.palm_home_gimbal_calibration_underway_hint;
                    highlightColorValue = "#0076FF";
                }

                binding.hintLabel.setTextColor(Color.parseColor(highlightColorValue));
                // no hint text for the timeout case
                if (hintTextId != 0) {
                    binding.hintLabel.setText(getString(hintTextId));
                }
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Any gimbal state other than 2, null included, sets this screen's view style to
                // 3.
                if (!Integer.valueOf(2).equals(state)) {
                    selfModel.getViewStyle().setValue(3);
                }
            }
        });
    }
}
