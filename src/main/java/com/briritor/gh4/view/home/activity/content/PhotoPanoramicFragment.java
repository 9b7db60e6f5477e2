/*
 * Shows panoramic shot progress as a count such as 3/9 or 3/4, or hides the whole panel when there
 * is nothing to show. One LiveData observer watches the shared past-time value and another watches
 * the current settings array. Both call the same refresh, which reads both current values from the
 * shared MainModel, so the label is right whichever value changes first. The binding must be set
 * up before the observers are registered, because the refresh reads the model through it.
 */
package com.briritor.gh4.view.home.activity.content;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.gh4.databinding.Gh4HomeContentPhotoPanoramicFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.content.PhotoPanoramicModel;
import com.briritor.support.fragment.BaseFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoPanoramicFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(PhotoPanoramicFragment.class);

    private Gh4HomeContentPhotoPanoramicFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = Gh4HomeContentPhotoPanoramicFragmentBinding.inflate(inflater, container, false);

        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PhotoPanoramicModel.class));
        binding.setLifecycleOwner(this);

        initCountLabel();

        return binding.getRoot();
    }

    // 初始化张数
    private void initCountLabel() {
        MainModel model = binding.getMainModel();

        model.getPastTime().observe(this, new Observer<Long>() { // 已拍摄张数
            @Override
            public void onChanged(Long aLong) {
                updateCountLabel();
            }
        });

        // A settings change can switch the mode and so the total in the label, which is why it
        // triggers a refresh just as the count does.
        model.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                updateCountLabel();
            }
        });
    }

    private void updateCountLabel() {
        MainModel model = binding.getMainModel();

        Long pastTime = model.getPastTime().getValue();
        SparseIntArray settings = model.getCurSettings().getValue();

        String countLabel = "";
        // A missing settings array, a null count, or a count of zero or less leaves the label
        // empty, which hides the panel below.
        if (pastTime != null && pastTime > 0 &&
                settings != null) {
            // setting key 21 holds the panoramic mode
            int screenMode = settings.get(21);
            // Mode 1 gives a total of 9, so a count of 5 reads 5/9, and modes 2 and 3 give 4. Any
            // other mode leaves the label empty, including 0, which SparseIntArray returns when
            // key 21 is absent.
            if (screenMode == 1) {
                countLabel += pastTime + "/9";
            } else if (screenMode == 2 || screenMode == 3) {
                countLabel += pastTime + "/4";
            }
        }

        // The previous text stays in the hidden label until the next non-empty update replaces it.
        if (countLabel.isEmpty()) {
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.countLabel.setText(countLabel);
            binding.getRoot().setVisibility(View.VISIBLE);
        }
    }
}
