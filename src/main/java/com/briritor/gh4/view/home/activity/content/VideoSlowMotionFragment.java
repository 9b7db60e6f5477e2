/*
 * Shows two times in the slow-motion video panel, the elapsed past time and the actual time, each
 * as mm:ss or hh:mm:ss, and hides the panel when there is no positive past time. Observers on both
 * shared LiveData values call one refresh, which reads both current values from MainModel, so a
 * change to either one redraws both labels together. Each time is formatted on its own, so one
 * label can carry an hour field while the other does not.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeContentVideoSlowMotionFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.VideoSlowMotionModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoSlowMotionFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(VideoSlowMotionFragment.class);

    private Gh4HomeContentVideoSlowMotionFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Gh4HomeContentVideoSlowMotionFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoSlowMotionModel.class));
        binding.setLifecycleOwner(this);

        initView();

        return binding.getRoot();
    }

    // 初始化
    private void initView() {
        MainModel model = binding.getMainModel();

        // Observing with the view lifecycle owner ties these observers to the fragment's view, so
        // LiveData removes them when that view is destroyed.
        model.getPastTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateView();
            }
        });

        model.getActualTime().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateView();
            }
        });
    }

    private void updateView() {
        MainModel model = binding.getMainModel();

        Long pastTime = model.getPastTime().getValue();
        Long actualTime = model.getActualTime().getValue();

        String timeLabel = "";
        String aTimeLabel = "";
        // Past time must be positive, but actual time may be zero, so a past time of 90 with an
        // actual time of 0 shows 01:30 and 00:00. If the actual time is null, both labels stay
        // empty and the panel is hidden.
        if (pastTime != null && pastTime > 0 &&
                actualTime != null && actualTime >= 0) {
            if (pastTime >= 3600) {
                timeLabel += String.format(Locale.US, "%02d:%02d:%02d",
                        pastTime / 3600, pastTime % 3600 / 60, pastTime % 60);
            } else {
                timeLabel += String.format(Locale.US, "%02d:%02d",
                        pastTime % 3600 / 60, pastTime % 60);
            }

            // The actual time uses the same split as the past time, so 7384 gives 02:03:04 while a
            // past time of 65 gives 01:05 in the other label.
            if (actualTime >= 3600) {
                aTimeLabel += String.format(Locale.US, "%02d:%02d:%02d",
                        actualTime / 3600, actualTime % 3600 / 60, actualTime % 60);
            } else {
                aTimeLabel += String.format(Locale.US, "%02d:%02d",
                        actualTime % 3600 / 60, actualTime % 60);
            }
        }

        // Visibility depends only on the past-time label, because the actual-time label is filled
        // in exactly when that one is.
        if (timeLabel.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.pastTimeLabel.setText(timeLabel);
            binding.actualTimeLabel.setText(aTimeLabel);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
