/*
 * Shows the outcome of a gimbal calibration based on CalibrationModel progress: 100 or more counts
 * as success, null or less as failure. Separate progress observers set the icon, the hint text and
 * the finish button caption. updateErrorLabel combines progress, the model's error bit set and the
 * MainModel gimbal state to pick at most one error message. The finish button leaves calibration
 * on success through the main view style; otherwise it sets the calibration style back to 1 to
 * restart from the guide.
 */
package com.briritor.palm.view.home.activity.container.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeCalibrationResultFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 显示校准云台结果的片段。
 */
public final class ResultFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(RunningFragment.class);
    private PalmHomeCalibrationResultFragmentBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = PalmHomeCalibrationResultFragmentBinding.inflate(inflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainOwnerViewModel(CalibrationModel.class, true));
        binding.setLifecycleOwner(this);
        initHintView();
        initHintLabel();
        initErrorLabel();
        initFinishButton();
        return binding.getRoot();
    }

    private void initHintView() {
        final CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                final int p;
                // Same success test as the other observers, so a null progress shows the failure
                // icon.
                if ((null != integer && 100 <= integer)) {
                    p = R.drawable.palm_home_calibration_succeed;
                } else {
                    p = R.drawable.palm_home_calibration_failure;
                }
                binding.hintView.setImageResource(p);
            }
        });
    }

    private void initHintLabel() {
        final CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer integer) {
                final int r;
                if ((null != integer && 100 <= integer)) {
                    r = R.string.palm_home_gimbal_calibration_finish_hint;
                } else {
                    r = R.string.palm_home_gimbal_calibration_failure_hint;
                }
                binding.hintLabel.setText(r);
            }
        });
    }

    private void initErrorLabel() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateErrorLabel();
            }
        });
        selfModel.getErrorCode().observe(this, new Observer<BitSet>() {
            @Override
            public void onChanged(BitSet bitSet) {
                updateErrorLabel();
            }
        });
        mainModel.getGimbalState().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                updateErrorLabel();
            }
        });
    }

    private void initFinishButton() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Integer p = selfModel.getProgress().getValue();
                // On success the main style is set to 1, leaving calibration. On failure the
                // calibration style is set to 1, the guide step, so calibration can be tried
                // again.
                if (null != p && 100 <= p) {
                    mainModel.getViewStyle().setValue(1);
                } else {
                    selfModel.getViewStyle().setValue(1);
                }
            }
        });
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The caption follows the same test as the button's action: finish on success,
                // start again otherwise.
                final int r;
                if ((null != integer && 100 <= integer)) {
                    r = R.string.palm_home_gimbal_calibration_finish;
                } else {
                    r = R.string.palm_home_gimbal_calibration_anew_start;
                }
                binding.finishButton.setText(r);
            }
        });
    }

    /**
     * Called whenever progress, the error bits or the gimbal state change, and rereads all three,
     * so the label always reflects their latest combination.
     */
    private void updateErrorLabel() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        final Integer progress = selfModel.getProgress().getValue();
        final Integer gimbalState = mainModel.getGimbalState().getValue();
        final BitSet errorCode = selfModel.getErrorCode().getValue();
        int r = 0;
        // No message on success or while progress is unknown, and none either while gimbal state
        // or the error bits are missing.
        if ((null == progress || 100 <= progress)) {
            // 不显示任何提示文本。
        } else if ((null != gimbalState && null != errorCode)) {
            // A gimbal state other than 2 outranks every error bit and shows the disconnect tip.
            // Otherwise bits are tested in the order 0, 1 to 3, 4, 5, 10, 11, 6, 7, 8, 9 and the
            // first set one wins, so with bits 6 and 10 both set the tip for bit 10 is shown.
            if (!Integer.valueOf(2).equals(gimbalState)) {
                r = R.string.palm_home_gimbal_tip_disconnect;
            } else if (errorCode.get(0)) {
                r = R.string.palm_home_gimbal_tip_18;
            } else if (errorCode.get(1)
                    || errorCode.get(2)
                    || errorCode.get(3)) {
                // 这几个错误码的提示文本相同。
                r = R.string.palm_home_gimbal_tip_13;
            } else if (errorCode.get(4)) {
                r = R.string.palm_home_gimbal_tip_14;
            } else if (errorCode.get(5)) {
                r = R.string.palm_home_gimbal_tip_15;
            } else if (errorCode.get(10)) {
                r = R.string.palm_home_gimbal_tip_16;
            } else if (errorCode.get(11)) {
                r = R.string.palm_home_gimbal_tip_17;
            } else if (errorCode.get(6)) {
                r = R.string.palm_home_gimbal_tip_9;
            } else if (errorCode.get(7)) {
                r = R.string.palm_home_gimbal_tip_10;
            } else if (errorCode.get(8)) {
                r = R.string.palm_home_gimbal_tip_11;
            } else if (errorCode.get(9)) {
                r = R.string.palm_home_gimbal_tip_12;
            } else {
                // Reached when no listed bit is set, including an empty set, so a failed
                // calibration always shows at least the generic failure tip.
                r = R.string.palm_home_gimbal_failed_tip;
            }
        }
        // A value of 0 means no message and hides the label. The text is set only when a resource
        // was chosen, so a hidden label keeps its last text.
        binding.errorLabel.setVisibility(0 != r ? View.VISIBLE : View.GONE);
        if (0 != r) {
            binding.errorLabel.setText(r);
        }
    }

}
