/*
 * Shows the elapsed recording time in the normal video panel as mm:ss, or hh:mm:ss once an hour is
 * reached, and hides the panel when there is no positive time. A LiveData observer on the shared
 * MainModel's past-time value calls the refresh. The refresh reads the current value back through
 * the binding, formats it with the US locale so the digits are ASCII, and toggles the root view's
 * visibility.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeContentVideoNormalFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.VideoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoNormalFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(VideoNormalFragment.class);

    private Gh4HomeContentVideoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Gh4HomeContentVideoNormalFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(VideoNormalModel.class));
        binding.setLifecycleOwner(this);

        initPastTimeLabel();

        return binding.getRoot();
    }

    // 初始化累计时间
    private void initPastTimeLabel() {
        MainModel model = binding.getMainModel();

        model.getPastTime().observe(this, new Observer<Long>() { // 已用时间
            @Override
            public void onChanged(Long aLong) {
                updatePastTimeLabel();
            }
        });
    }

    private void updatePastTimeLabel() {
        MainModel model = binding.getMainModel();

        Long pastTime = model.getPastTime().getValue();

        String timeLabel = "";
        if (pastTime != null && pastTime > 0) {
            // The value is split as whole seconds: 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 /
            // 60 = 2 minutes and 3725 % 60 = 5 seconds, so 01:02:05. The %02d pattern only pads,
            // so 100 hours or more show three hour digits.
            if (pastTime >= 3600) {
                timeLabel += String.format(Locale.US, "%02d:%02d:%02d",
                        pastTime / 3600, pastTime % 3600 / 60, pastTime % 60);
            } else {
                // Below an hour the hour field is dropped, so 75 gives 01:15.
                timeLabel += String.format(Locale.US, "%02d:%02d",
                        pastTime % 3600 / 60, pastTime % 60);
            }
        }

        // A null or non-positive time leaves the label empty, so the whole panel is hidden instead
        // of showing 00:00.
        if (timeLabel.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.pastTimeLabel.setText(timeLabel);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
