/*
 * Shows a picker of the modes allowed by PanoramaMode.obtainSupport(2) and keeps it in step with
 * MainModel's current settings under key 21. Labels and ids are gathered into two lists at
 * matching positions, the labels go to the picker, and then a listener and an observer translate
 * between picker index and id. The picker's order follows the call order (ids 2, 3, 1), not the
 * numeric id order.
 */
package com.briritor.palm.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.briritor.palm.constant.camera.PanoramaMode;
import com.briritor.palm.databinding.PalmHomeFastPhotoPanoramicFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;
import com.briritor.palm.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoPanoramicFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoPanoramicFragment.class);

    /**
     * Set in onCreateView before initParamPickerView reads it.
     */
    private PalmHomeFastPhotoPanoramicFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeFastPhotoPanoramicFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        final ArrayList<Integer> supportItems = new ArrayList<>();
        final ArrayList<String> supportTexts = new ArrayList<>();
        // A null set makes each guard below skip its add, which leaves the picker empty.
        final BitSet bitSet = PanoramaMode.obtainSupport(2);
        // Ids are checked in the order 2, 3, 1, so if all three are supported the items are [2, 3,
        // 1] and "3X3" is the last label even though its id is the smallest.
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(2, "1X4");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(3, "4X1");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    supportItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(1, "3X3");
        // Labels are filled in before the observer attaches, so the first selection index lands on
        // existing items.
        binding.paramPickerView.setItemTexts(supportTexts.toArray(new String[]{}));
        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener(new ParamPickerView.OnSelectedChangedListener() {
            @Override
            public void onChanged(ParamPickerView source, int index, boolean value) {
                // Only a real selection inside the list is forwarded; with items [2, 3, 1], index
                // 2 sends id 1 under key 21.
                if (value && index >= 0 && index < supportItems.size()) {
                    mainModel.requestSetCurParameter(21, supportItems.get(index));
                }
            }
        });
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                int selectedIndex = -1;
                if (null != sparseIntArray) {
                    // A missing key gives -1, which matches no added id, so indexOf returns -1 and
                    // the picker shows no selection.
                    int type = sparseIntArray.get(21, -1);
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
