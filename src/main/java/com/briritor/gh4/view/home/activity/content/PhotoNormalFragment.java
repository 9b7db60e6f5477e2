/*
 * Shows a countdown number in the normal photo content panel. The view binding gets the owner's
 * shared MainModel and this fragment's own model. A LiveData observer on the shared past-time
 * value refreshes one text label on each change. The refresh reads the current value back from the
 * model rather than using the value handed to the observer.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeContentPhotoNormalFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.PhotoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotoNormalFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(PhotoNormalFragment.class);

    private Gh4HomeContentPhotoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Gh4HomeContentPhotoNormalFragmentBinding.inflate(inflater, container, false);

        // The observer set up below reads only the main model through the binding, so it must be
        // assigned before initCountDownLabel runs.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoNormalModel.class));
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // push updates to the views.
        binding.setLifecycleOwner(this);

        initCountDownLabel();

        return binding.getRoot();
    }

    // 初始化倒计时
    private void initCountDownLabel() {
        MainModel model = binding.getMainModel();

        model.getPastTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                updateCountDownLabel();
            }
        });
    }

    private void updateCountDownLabel() {
        MainModel model = binding.getMainModel();

        Long pastTime = model.getPastTime().getValue();

        String countdown = "";
        // Null, zero and negative values leave the text empty, so 0 shows nothing and 7 shows 7;
        // the label is cleared while the panel stays visible.
        if (pastTime != null && pastTime > 0) {
            countdown += pastTime;
        }
        binding.countDownLabel.setText(countdown);
    }
}
