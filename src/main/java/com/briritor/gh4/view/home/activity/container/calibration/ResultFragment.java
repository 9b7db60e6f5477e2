/*
 * Shows the calibration outcome: progress of 100 or more counts as success, while anything lower,
 * including null, counts as failure. The icon, the hint text, the button label and the button
 * action each branch on that same threshold. The error label combines progress, gimbal state and
 * the error bits in updateErrorLabel. On success the finish button sets MainModel's style to 1 to
 * leave calibration. On failure it sets the calibration style to 1, which CalibrationFragment maps
 * back to the guide page.
 */
package com.briritor.gh4.view.home.activity.container.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeCalibrationResultFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResultFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(RunningFragment.class);

    private Gh4HomeCalibrationResultFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainModel mainModel = obtainOwnerViewModel(MainModel.class);
        binding = Gh4HomeCalibrationResultFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(mainModel);
        binding.setSelfModel(obtainOwnerViewModel(CalibrationModel.class, true));
        binding.setLifecycleOwner(this);
        initHintView();
        initHintLabel();
        initErrorLabel();
        initFinishButton();
        return binding.getRoot();
    }

    private void initHintView() {
        CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Starts from the failure image, so null progress shows failure, e.g. 99 fails
                // while 100 or 120 succeeds.
                int resId = R.drawable.gh4_home_calibration_failure;
                if (null != progress && 100 <= progress)
                    resId = R.drawable.gh4_home_calibration_succeed;
                binding.hintView.setImageResource(resId);
            }
        });
    }

    private void initHintLabel() {
        CalibrationModel selfModel = binding.getSelfModel();
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Same threshold as the icon, so the hint text and the image always agree.
                int resId = R.string.gh4_home_gimbal_calibration_failure_hint;
                if (null != progress && 100 <= progress)
                    resId = R.string.gh4_home_gimbal_calibration_finish_hint;
                binding.hintLabel.setText(resId);
            }
        });
    }

    private void initErrorLabel() {
        MainModel mainModel = binding.getMainModel();
        CalibrationModel selfModel = binding.getSelfModel();
        // Three sources feed one recompute, which reads all current values, so the order of
        // updates does not matter.
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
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
        MainModel mainModel = binding.getMainModel();
        CalibrationModel selfModel = binding.getSelfModel();
        binding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured, so the action follows the latest
                // progress.
                Integer progress = selfModel.getProgress().getValue();
                if (null != progress && 100 <= progress) {
                    mainModel.getViewStyle().setValue(1);
                } else {
                    selfModel.getViewStyle().setValue(1);
                }
            }
        });
        selfModel.getProgress().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Matches the click handler's threshold, so the label names the action the button
                // will take.
                int resId = R.string.gh4_home_gimbal_calibration_anew_start;
                if (null != progress && 100 <= progress)
                    resId = R.string.gh4_home_gimbal_calibration_finish;
                binding.finishButton.setText(resId);
            }
        });
    }

    private void updateErrorLabel() {
        MainModel mainModel = binding.getMainModel();
        CalibrationModel selfModel = binding.getSelfModel();
        Integer progress = selfModel.getProgress().getValue();
        Integer gimbalState = mainModel.getGimbalState().getValue();
        BitSet errorCode = selfModel.getErrorCode().getValue();
        // 0 means no tip and hides the label.
        int errorTipId = 0;
        // A tip appears only for failed progress (below 100) with gimbal state and error bits both
        // known; a null in any of them, or progress of 100 or more, hides the label.
        if (null != progress && 100 > progress && null != gimbalState && null != errorCode) {
            // each error bit selects its own gimbal tip, checked in priority order
            if (!Integer.valueOf(2).equals(gimbalState)) {
                errorTipId = R.string.gh4_home_gimbal_tip_disconnect;
            } else if (errorCode.get(0)) {
                errorTipId = R.string.gh4_home_gimbal_tip_18;
            } else if (errorCode.get(1) || errorCode.get(2) || errorCode.get(3)) {
                errorTipId = R.string.gh4_home_gimbal_tip_13;
            } else if (errorCode.get(4)) {
                errorTipId = R.string.gh4_home_gimbal_tip_14;
            } else if (errorCode.get(5)) {
                errorTipId = R.string.gh4_home_gimbal_tip_15;
            } else if (errorCode.get(10)) {
                errorTipId = R.string.gh4_home_gimbal_tip_16;
            } else if (errorCode.get(11)) {
                errorTipId = R.string.gh4_home_gimbal_tip_17;
            } else if (errorCode.get(6)) {
                errorTipId = R.string.gh4_home_gimbal_tip_9;
            } else if (errorCode.get(7)) {
                errorTipId = R.string.gh4_home_gimbal_tip_10;
            } else if (errorCode.get(8)) {
                errorTipId = R.string.gh4_home_gimbal_tip_11;
            } else if (errorCode.get(9)) {
                errorTipId = R.string.gh4_home_gimbal_tip_12;
            } else {
                errorTipId = R.string.gh4_home_gimbal_failed_tip;
            }
        }

        // Text is set only when a tip was chosen, since 0 is not a string resource.
        binding.errorLabel.setVisibility(0 != errorTipId ? View.VISIBLE : View.GONE);
        if (0 != errorTipId)
            binding.errorLabel.setText(errorTipId);
    }
}
