/*
 * Shows a running gimbal calibration. It inflates the layout and binds the owner's MainModel and
 * CalibrationModel. It then registers three LiveData observers tied to this fragment's lifecycle:
 * one draws the progress bar and percent label, one picks a hint text and color from the error bit
 * set, and one watches the gimbal state. All three can end the running view the same way, by
 * writing 3 to the calibration model's view style. They do this on full progress, on error bit 12,
 * or when the gimbal state is anything other than 2.
 */
package com.briritor.gh4.view.home.activity.container.calibration;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeCalibrationRunningFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RunningFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(RunningFragment.class);

    private Gh4HomeCalibrationRunningFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeCalibrationRunningFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainOwnerViewModel(CalibrationModel.class, true));
        // Lets the layout's own data-binding expressions observe LiveData; the observers
        // registered below are attached separately with this fragment as owner.
        binding.setLifecycleOwner(this);

        initProgressBar();
        initHintLabel();
        initView();

        return binding.getRoot();
    }

    private void initProgressBar() {
        final CalibrationModel selfModel = binding.getSelfModel();

        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                // A null progress shows as 0; values above 100 are clamped, so 130 shows 100%, and
                // values under 100 pass through unchanged.
                int progress = 0;

                if (value != null) {
                    progress = 100 <= value ? 100 : value;
                }

                binding.progressView.setProgress(progress);
                binding.progressLabel.setText(progress + "%");

                // Full progress writes the same view style 3 that error bit 12 and a gimbal state
                // change also write.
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
            public void onChanged(BitSet errorCode) {
                String color;
                int id;

                // The checks run in priority order and only the first set bit picks the hint, so
                // bits {4, 10} show tip 5; bits 6 to 9 are not tested and fall through to the
                // underway hint like an empty set.
                if (errorCode.get(0)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_3;
                } else if (errorCode.get(1) || errorCode.get(2) || errorCode.get(3)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_4;
                } else if (errorCode.get(4)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_5;
                } else if (errorCode.get(5)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_6;
                } else if (errorCode.get(10)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_7;
                } else if (errorCode.get(11)) {
                    color = "#f22121";
                    id = R.string.gh4_home_gimbal_tip_8;
                } else {
                    // Bit 12 ends the calibration; there is no hint text to show.
                    if (errorCode.get(12)) {
                        selfModel.getViewStyle().setValue(3);
                        return;
                    }

                    color = "#0076FF";
                    id = R.string.gh4_home_gimbal_calibration_underway_hint;
                }

                binding.hintLabel.setTextColor(Color.parseColor(color));
                binding.hintLabel.setText(getString(id));
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();

        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer gimbalState) {
                // Integer.valueOf(2).equals also copes with a null state: null or any value other
                // than 2 ends the running view.
                if (!Integer.valueOf(2).equals(gimbalState)) {
                    selfModel.getViewStyle().setValue(3);
                }
            }
        });
    }
}
