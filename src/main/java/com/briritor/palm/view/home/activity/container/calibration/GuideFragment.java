/*
 * Shows the calibration guide and starts calibration from its start button. A tap asks the
 * CalibrationModel to begin calibration. Its callback then sets that model's view style to 2, the
 * running step in the calibration host.
 */
package com.briritor.palm.view.home.activity.container.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.palm.databinding.PalmHomeCalibrationGuideFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 显示校准云台向导的片段。
 */
public final class GuideFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(GuideFragment.class);
    private PalmHomeCalibrationGuideFragmentBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        binding = PalmHomeCalibrationGuideFragmentBinding.inflate(inflater, viewGroup, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainOwnerViewModel(CalibrationModel.class, true));
        binding.setLifecycleOwner(this);
        initStartButton();
        return binding.getRoot();
    }

    private void initStartButton() {
        final MainModel mainModel = binding.getMainModel();
        final CalibrationModel selfModel = binding.getSelfModel();
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfModel.requestBeginCalibration(new CalibrationModel.Callback() {
                    @Override
                    public void call(final boolean success) {
                        // 指令发送成功和指令发送失败的情况以下的步骤均要执行。
                        final int nextViewStyle = 2;
                        // The success flag is ignored, so a request that failed to send also moves
                        // on to style 2 and the running step.
                        selfModel.getViewStyle().setValue(nextViewStyle);
                    }
                });
            }
        });
    }

}
