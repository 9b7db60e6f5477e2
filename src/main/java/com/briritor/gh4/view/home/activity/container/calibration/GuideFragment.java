/*
 * Shows the calibration guide page, whose start button asks a CalibrationModel to begin
 * calibration. When the request's callback runs, the page sets that model's view style to 2, the
 * value CalibrationFragment maps to the running page. The model is fetched through
 * obtainOwnerViewModel with a true flag, while the MainModel call passes no flag.
 */
package com.briritor.gh4.view.home.activity.container.calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.gh4.databinding.Gh4HomeCalibrationGuideFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.container.calibration.CalibrationModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GuideFragment extends BaseFragment {

    private final static Logger LOG = LoggerFactory.getLogger(GuideFragment.class);

    private Gh4HomeCalibrationGuideFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainModel mainModel = obtainOwnerViewModel(MainModel.class);
        binding = Gh4HomeCalibrationGuideFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(mainModel);
        binding.setSelfModel(obtainOwnerViewModel(CalibrationModel.class, true));
        binding.setLifecycleOwner(this);
        initStartButton();
        return binding.getRoot();
    }

    private void initStartButton() {
        final CalibrationModel selfModel = binding.getSelfModel();
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is created per click, so each press issues its own request with its
                // own callback.
                CalibrationModel.Callback callback = new CalibrationModel.Callback() {
                    @Override
                    public void call(boolean success) {
                        // The success flag is not read: a true or a false result both set style 2.
                        selfModel.getViewStyle().setValue(2);
                    }
                };
                selfModel.requestBeginCalibration(callback);
            }
        });
    }
}
