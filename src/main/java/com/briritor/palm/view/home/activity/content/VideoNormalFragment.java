/*
 * Shows MainModel's past time as a clock string and hides the fragment's view when there is none.
 * An observer on the past-time LiveData calls the update method. That method reads the current
 * value, treats it as seconds, formats it as MM:SS or HH:MM:SS, and sets the root view's
 * visibility.
 */
package com.briritor.palm.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeContentVideoNormalFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.VideoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoNormalFragment.class);

    private PalmHomeContentVideoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentVideoNormalFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoNormalModel.class));
        binding.setLifecycleOwner(this);

        initPastTimeLabel();

        return binding.getRoot();
    }

    private void initPastTimeLabel() {
        binding.getMainModel().getPastTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updatePastTimeLabel();
            }
        });
    }

    private void updatePastTimeLabel() {
        Long pastTime = binding.getMainModel().getPastTime().getValue();

        String strPastTime = "";

        if (pastTime != null) {
            if (pastTime > 0) {
                // From 3600 up, an hours field is added. For 3725, 3725/3600 = 1, (3725 % 3600)/60
                // = 2 and 3725 % 60 = 5, giving "01:02:05". %02d only pads, so hours above 99
                // print with more digits.
                if (pastTime >= 3600) {
                    strPastTime = String.format(Locale.US, "%02d:%02d:%02d",
                            (pastTime / 3600),
                            (pastTime % 3600) / 60,
                            (pastTime % 60));
                } else {
                    // Below 3600 the modulo leaves the value unchanged, so 125 gives "02:05" and
                    // the widest result is "59:59". Locale.US keeps the digits ASCII whatever the
                    // device locale.
                    strPastTime = String.format(Locale.US, "%02d:%02d",
                            (pastTime % 3600) / 60,
                            (pastTime % 60));
                }
            }
        }

        // A null or non-positive time hides the view. The label text is set only when the view
        // will be shown.
        if (strPastTime.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.pastTimeLabel.setText(strPastTime);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
