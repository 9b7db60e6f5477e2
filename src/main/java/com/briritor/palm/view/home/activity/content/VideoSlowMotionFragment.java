/*
 * Shows two clock strings from MainModel, past time and actual time, and hides the fragment's view
 * unless both are usable. Separate observers on the two LiveData values call the same update
 * method. That method reads both current values, treats each as seconds, formats it as MM:SS or
 * HH:MM:SS, and sets both labels and the root visibility together.
 */
package com.briritor.palm.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeContentVideoSlowMotionFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoSlowMotionModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoSlowMotionFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoSlowMotionFragment.class);

    private PalmHomeContentVideoSlowMotionFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentVideoSlowMotionFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoSlowMotionModel.class));
        binding.setLifecycleOwner(this);

        initView();

        return binding.getRoot();
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();

        // These observers use the view lifecycle owner. They are removed when the fragment's view
        // is destroyed, and they deliver the current values once the view's lifecycle starts.
        mainModel.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateView();
            }
        });
        mainModel.getActualTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateView();
            }
        });
    }

    private void updateView() {
        MainModel mainModel = binding.getMainModel();

        Long pastTime = mainModel.getPastTime().getValue();
        Long actualTime = mainModel.getActualTime().getValue();

        String strPastTime = "";
        String strActualTime = "";

        // Past time must be above zero, and actual time must be present and at least zero. If
        // either check fails, both strings stay empty and the view is hidden.
        if (pastTime != null && pastTime > 0) {
            if (actualTime != null && actualTime >= 0) {
                if (pastTime >= 3600) {
                    strPastTime = String.format(Locale.US, "%02d:%02d:%02d",
                            (pastTime / 3600),
                            (pastTime % 3600) / 60,
                            (pastTime % 60));
                } else {
                    strPastTime = String.format(Locale.US, "%02d:%02d",
                            (pastTime % 3600) / 60,
                            (pastTime % 60));
                }

                // Actual time is formatted on its own, so the two labels can differ in form. For
                // example, past time 3700 with actual time 90 gives "01:01:40" and "01:30".
                if (actualTime >= 3600) {
                    strActualTime = String.format(Locale.US, "%02d:%02d:%02d",
                            (actualTime / 3600),
                            (actualTime % 3600) / 60,
                            (actualTime % 60));
                } else {
                    strActualTime = String.format(Locale.US, "%02d:%02d",
                            (actualTime % 3600) / 60,
                            (actualTime % 60));
                }
            }
        }

        // Visibility follows the past-time string only, because both strings are filled together
        // or left empty together. An actual time of 0 still shows as "00:00".
        if (strPastTime.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.pastTimeLabel.setText(strPastTime);
            binding.actualTimeLabel.setText(strActualTime);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
