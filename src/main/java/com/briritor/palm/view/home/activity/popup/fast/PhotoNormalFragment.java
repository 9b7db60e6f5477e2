/*
 * Builds a picker of the options allowed by DelayTime.obtainSupport(1) and keeps it in step with
 * MainModel's current settings under key 15, in both directions. initParamPickerView fills an id
 * list and a label list side by side and hands the labels to the picker. It then wires a listener
 * that sends the chosen id to the model, and an observer that moves the picker to the id the model
 * reports. Both lists grow together, so picker index i always stands for supportItems.get(i).
 */
package com.briritor.palm.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.R;
import com.briritor.palm.constant.camera.DelayTime;
import com.briritor.palm.databinding.PalmHomeFastPhotoNormalFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoNormalFragment.class);
    /**
     * Assigned in onCreateView before initParamPickerView runs, which reads it; calling
     * initParamPickerView earlier would find it null.
     */
    private PalmHomeFastPhotoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeFastPhotoNormalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        // With a lifecycle owner set, LiveData expressions in the layout refresh while this
        // fragment is active.
        binding.setLifecycleOwner(this);
        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        // Every add below checks this set for null, so a null result leaves the picker with no
        // items rather than throwing.
        final BitSet bitSet = DelayTime.obtainSupport(1);
        // Each call adds the id and its label at the same position, and only when the id's bit is
        // set; the call order fixes the display order. Example: with bits 1 and 3 set, the items
        // are [1, 3] and the labels are the delay_time_0 and delay_time_5 strings.
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(1, getString(R.string.palm_home_delay_time_0));
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(2, getString(R.string.palm_home_delay_time_3));
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(3, getString(R.string.palm_home_delay_time_5));
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(4, getString(R.string.palm_home_delay_time_10));
        // The labels are set before the listener and observer are attached, so the observer's
        // first selection index refers to a populated picker.
        binding.paramPickerView.setItemTexts(supportTexts.toArray(new String[]{}));
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView source, int index, boolean value) {
                // Deselect events and out-of-range indexes are ignored; in the example above,
                // index 1 sends id 3 under key 15.
                if (value && index >= 0 && index < supportItems.size()) {
                    mainModel.requestSetCurParameter(15, supportItems.get(index));
                }
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                int selectedIndex = -1;
                if (null != sparseIntArray) {
                    // A missing key reads as -1. indexOf boxes the int and compares by value, and
                    // no added id is negative, so -1 leads to index -1, which clears the
                    // selection.
                    int type = sparseIntArray.get(15, -1);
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
