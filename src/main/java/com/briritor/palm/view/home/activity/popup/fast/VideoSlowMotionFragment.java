/*
 * Shows a picker of the speeds allowed by DoubleSpeed.obtainSupport(5) and keeps it in step with
 * MainModel's current settings under key 14. The ids and labels are collected at matching
 * positions, the labels go to the picker, a listener sends the id at the chosen index to the
 * model, and an observer maps the model's id back to an index.
 */
package com.briritor.palm.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.constant.camera.DoubleSpeed;
import com.briritor.palm.databinding.PalmHomeFastVideoSlowMotionFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoSlowMotionFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoSlowMotionFragment.class);
    /**
     * Assigned in onCreateView before initParamPickerView, which reads both models and the picker
     * through it.
     */
    private PalmHomeFastVideoSlowMotionFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeFastVideoSlowMotionFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        // A null set means no option passes the guards below, so the picker gets an empty label
        // array.
        final BitSet bitSet = DoubleSpeed.obtainSupport(5);
        // Ids 1 and 2 are checked in that order; if only 2 is supported, the items are [2] and
        // "8x" sits at index 0.
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(1, "4x");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(2, "8x");
        binding.paramPickerView.setItemTexts(supportTexts.toArray(new String[]{}));
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView source, int index, boolean value) {
                // Deselects and indexes outside the list are dropped; otherwise the id at that
                // position is requested under key 14.
                if (value && index >= 0 && index < supportItems.size()) {
                    mainModel.requestSetCurParameter(14, supportItems.get(index));
                }
            }
        });
        // The observer is tied to the view's lifecycle, so it stops receiving updates once this
        // fragment's view is destroyed.
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                int selectedIndex = -1;
                if (null != sparseIntArray) {
                    // A missing key reads as -1, which matches no added id, so the picker is
                    // cleared.
                    int type = sparseIntArray.get(14, -1);
                    selectedIndex = supportItems.indexOf(type);
                }
                view.setSelectedIndex(selectedIndex);
            }
        });
    }

    /** Adds an item with its text when the item is supported. */
    private interface Runnable {
        void run(int id, String text);
    }
}
