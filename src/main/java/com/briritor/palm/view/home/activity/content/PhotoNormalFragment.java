/*
 * Shows MainModel's past-time value as a plain number in a label. onCreateView inflates the
 * binding, gives it MainModel and PhotoNormalModel, then registers an observer on the past-time
 * LiveData, and each change rewrites the label.
 */
package com.briritor.palm.view.home.activity.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeContentPhotoNormalFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.PhotoNormalModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhotoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoNormalFragment.class);

    private PalmHomeContentPhotoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentPhotoNormalFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoNormalModel.class));
        binding.setLifecycleOwner(this);

        initCountDownLabel();

        return binding.getRoot();
    }

    private void initCountDownLabel() {
        // The observer is bound to the fragment itself, so LiveData delivers the current value, if
        // one is set, once the fragment starts; that is how the label gets its first text.
        binding.getMainModel().getPastTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateCountDownLabel();
            }
        });
    }

    private void updateCountDownLabel() {
        // Reads the LiveData again instead of using the delivered value. Null, zero or a negative
        // number gives an empty label, while 42 gives "42".
        Long pastTime = binding.getMainModel().getPastTime().getValue();

        String strPastTime = "";

        if (pastTime != null) {
            if (pastTime > 0) {
                strPastTime = pastTime + "";
            }
        }

        binding.countDownLabel.setText(strPastTime);
    }
}
