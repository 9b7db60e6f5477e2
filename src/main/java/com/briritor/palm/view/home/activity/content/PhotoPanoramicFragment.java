/*
 * Shows a shot counter such as "3/9" while MainModel reports a positive past time, and hides the
 * whole fragment view otherwise. Two observers, one on the past-time LiveData and one on the
 * current-settings map, call the same update method. That method reads the latest value of each,
 * so a change to either one redraws the counter from both.
 */
package com.briritor.palm.view.home.activity.content;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.databinding.PalmHomeContentPhotoPanoramicFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.content.PhotoPanoramicModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoPanoramicFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoPanoramicFragment.class);

    private PalmHomeContentPhotoPanoramicFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeContentPhotoPanoramicFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoPanoramicModel.class));
        binding.setLifecycleOwner(this);

        initCountLabel();

        return binding.getRoot();
    }

    private void initCountLabel() {
        MainModel mainModel = binding.getMainModel();

        mainModel.getPastTime().observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                updateCountLabel();
            }
        });

        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray value) {
                updateCountLabel();
            }
        });
    }

    private void updateCountLabel() {
        MainModel mainModel = binding.getMainModel();

        Long pastTime = mainModel.getPastTime().getValue();
        // Settings are a SparseIntArray keyed by setting id. Both it and the time must be present,
        // and the time must be above zero, before any text is built.
        SparseIntArray curSettings = mainModel.getCurSettings().getValue();

        String strCount = "";

        if ((pastTime != null && pastTime > 0) && (curSettings != null)) {
            // Setting 21 selects the panorama mode, which fixes the total shot count
            int panoType = curSettings.get(21);
            // SparseIntArray.get returns 0 for a missing key, so an absent or unlisted mode leaves
            // the text empty. For example, pastTime 3 with mode 1 gives "3/9", and with mode 2 or
            // 3 it gives "3/4".
            if (panoType == 1) {
                strCount = pastTime + "/9";
            } else if (panoType == 2 || panoType == 3) {
                strCount = pastTime + "/4";
            }
        }
        // Empty text hides the root with GONE, so it takes no layout space. The label is written
        // only when it will be shown, so a hidden view keeps its last text.
        if (strCount.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.countLabel.setText(strCount);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
