/*
 * Builds a picker from the choices allowed by DelayTime.obtainSupport(1) and keeps it in step with
 * parameter key 15 of the MainModel shared with the owner. Tapping an entry asks MainModel to set
 * key 15 to that entry's value. Each settings update then moves the selection to whatever value
 * the settings report.
 */
package com.briritor.gh4.view.home.activity.popup.fast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.gh4.R;
import com.briritor.gh4.constant.camera.DelayTime;
import com.briritor.gh4.databinding.Gh4HomeFastPhotoNormalFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoNormalFragment.class);
    private Gh4HomeFastPhotoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFastPhotoNormalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        // Needed so LiveData expressions in the layout keep updating while this fragment is alive.
        binding.setLifecycleOwner(this);

        initParamPickerView();

        return binding.getRoot();
    }

    private void initParamPickerView() {
        // items and texts are parallel lists: picker position i shows texts[i] and stands for
        // value items[i].
        final ArrayList<Integer> items = new ArrayList<>();
        final ArrayList<String> texts = new ArrayList<>();
        final BitSet support = DelayTime.obtainSupport(1);
        // Adds a choice only when its bit is set. If support is null, nothing is added, the picker
        // is empty, and the bounds check below drops every selection. Example: with bits 1 and 3
        // set, items becomes [1, 3], so picker position 1 sends 3.
        final Runnable add = (index, text) -> {
            if (null != support && support.get(index)) {
                items.add(index);
                texts.add(text);
            }
        };
        add.run(1, getString(R.string.gh4_home_delay_time_0));
        add.run(2, getString(R.string.gh4_home_delay_time_3));
        add.run(3, getString(R.string.gh4_home_delay_time_5));
        add.run(4, getString(R.string.gh4_home_delay_time_10));

        binding.paramPickerView.setItemTexts(texts.toArray(new String[0]));

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener((pickerView, index, selected) -> {
            if (!selected) return;
            // Guards against positions outside the filtered list before mapping a position back to
            // its value.
            if (index < 0 || index >= items.size()) return;
            mainModel.requestSetCurParameter(15, items.get(index));
        });

        // Tied to the view lifecycle so the observer stops with the view. If key 15 is missing
        // (-1) or holds a value not in items, indexOf gives -1 and the selection is cleared.
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), sparseIntArray -> {
            int selectedIndex = -1;
            if (null != sparseIntArray) {
                int curDelayTime = sparseIntArray.get(15, -1);
                selectedIndex = items.indexOf(curDelayTime);
            }
            view.setSelectedIndex(selectedIndex);
        });
    }

    /**
     * Local two-argument callback for the add helper; it is not java.lang.Runnable.
     */
    private interface Runnable {
        void run(int index, String text);
    }
}
