/*
 * Shows a resolution picker whose options depend on the current settings and keeps it in step with
 * MainModel under key 1. Unlike the other pickers, its items are rebuilt on every settings update:
 * each update asks Resolution.obtainSupport(4, value of key 10), refills the id and label lists,
 * resets the picker labels and reselects the current key-1 id. The selection listener captures the
 * same two lists, so after a rebuild a picker index maps to the refreshed ids.
 */
package com.briritor.palm.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.constant.camera.Resolution;
import com.briritor.palm.databinding.PalmHomeFastVideoTimelapseFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseFragment.class);
    /**
     * Set in onCreateView before initParamPickerView reads the model and picker through it.
     */
    private PalmHomeFastVideoTimelapseFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeFastVideoTimelapseFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        // Created empty here and filled only by the observer, so any selection before the first
        // settings update fails the size check and is ignored.
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView source, int index, boolean value) {
                // Sends the id at the chosen position under key 1; deselects and out-of-range
                // indexes are skipped.
                if (value && index >= 0 && index < supportItems.size()) {
                    mainModel.requestSetCurParameter(1, supportItems.get(index));
                }
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                if (null != sparseIntArray) {
                    // get without a default returns 0 when key 10 is absent, so the support set is
                    // then requested for mode 0.
                    final BitSet bitSet = Resolution.obtainSupport(4,
                            sparseIntArray.get(10));
                    // Both lists are cleared before refilling so that ids from the previous mode
                    // do not remain and the positions stay aligned with the new labels.
                    supportItems.clear();
                    supportTexts.clear();
                    // Checked in the order 21 then 20; if both are supported the items are [21,
                    // 20] with labels "4K" and "1080P".
                    new Runnable() {
                        @Override
                        public void run(int id, String text) {
                            if (null != bitSet && bitSet.get(id)) {
                                supportItems.add(id);
                                supportTexts.add(text);
                            }
                        }
                    }.run(21, "4K");
                    (new Runnable() {
                        @Override
                        public void run(int id, String text) {
                            if (null != bitSet && bitSet.get(id)) {
                                supportItems.add(id);
                                supportTexts.add(text);
                            }
                        }
                    }).run(20, "1080P");

                    // The labels are replaced before the selection is set, so the index below
                    // refers to the new items.
                    view.setItemTexts(supportTexts.toArray(new String[0]));

                    // Key 1 falls back to -1, which matches no added id; for example, with items
                    // [21, 20] and key 1 equal to 20 the picker selects index 1, and with the key
                    // missing it selects -1.
                    int type = sparseIntArray.get(1, -1);
                    int selectedIndex = supportItems.indexOf(type);
                    view.setSelectedIndex(selectedIndex);
                }
            }
        });
    }

    /** Adds an item with its text when the item is supported. */
    private interface Runnable {
        void run(int id, String text);
    }
}
