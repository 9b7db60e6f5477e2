/*
 * Shows a countdown number in the story content panel, driven by the shared MainModel's countdown
 * value. The binding gets the owner's shared model and a fragment-scoped model. A single LiveData
 * observer refreshes the label from the model's current value on every change.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeContentStoryFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.PhotoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoryFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(StoryFragment.class);

    private Gh4HomeContentStoryFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Gh4HomeContentStoryFragmentBinding.inflate(inflater, container, false);

        // The observer registered below reads the countdown through the binding's main model, so
        // this must be set before initCountDownLabel is called.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoNormalModel.class));
        binding.setLifecycleOwner(this);

        initCountDownLabel();

        return binding.getRoot();
    }

    // 初始化倒计时
    private void initCountDownLabel() {
        MainModel model = binding.getMainModel();

        model.getCountdown().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer i) {
                updateCountDownLabel();
            }
        });
    }

    private void updateCountDownLabel() {
        MainModel model = binding.getMainModel();

        Integer i = model.getCountdown().getValue();

        String countdown = "";
        // Null, zero and negative countdowns clear the text, so 3 shows 3 and 0 shows nothing; the
        // panel itself is never hidden here.
        if (i != null && i > 0) {
            countdown += i;
        }
        binding.countDownLabel.setText(countdown);
    }
}
