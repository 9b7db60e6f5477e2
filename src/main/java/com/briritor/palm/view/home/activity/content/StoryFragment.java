/*
 * Shows MainModel's countdown as a plain number in a label, left blank when there is nothing
 * positive to show. The layout is bound to MainModel and a PhotoNormalModel, and an Integer
 * observer on the countdown LiveData rewrites the label on each change.
 */
package com.briritor.palm.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeContentStoryFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.PhotoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(StoryFragment.class);

    private PalmHomeContentStoryFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentStoryFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoNormalModel.class));
        binding.setLifecycleOwner(this);

        initCountDownLabel();

        return binding.getRoot();
    }

    private void initCountDownLabel() {
        // The fragment is the lifecycle owner, so the current countdown, if set, arrives once the
        // fragment starts and produces the first label text.
        binding.getMainModel().getCountdown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                updateCountDownLabel();
            }
        });
    }

    private void updateCountDownLabel() {
        // Despite the local name, this holds the countdown. Null, 0 or a negative number gives an
        // empty label, and 7 gives "7".
        Integer pastTime = binding.getMainModel().getCountdown().getValue();

        String strPastTime = "";

        if (pastTime != null) {
            if (pastTime > 0) {
                strPastTime = pastTime + "";
            }
        }

        binding.countDownLabel.setText(strPastTime);
    }
}
