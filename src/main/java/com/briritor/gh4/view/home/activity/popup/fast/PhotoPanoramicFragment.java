/*
 * Builds a picker from the choices allowed by PanoramaMode.obtainSupport(2) and binds it to
 * parameter key 21 of the shared MainModel. A tap maps the picker position to its value through
 * the items list and requests that value. Settings updates map the reported value back to a
 * position, or clear the selection when there is no match.
 */
package com.briritor.gh4.view.home.activity.popup.fast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.gh4.constant.camera.PanoramaMode;
import com.briritor.gh4.databinding.Gh4HomeFastPhotoPanoramicFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PhotoPanoramicFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PhotoPanoramicFragment.class);
    private Gh4HomeFastPhotoPanoramicFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFastPhotoPanoramicFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);

        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        final ArrayList<Integer> items = new ArrayList<>();
        final ArrayList<String> texts = new ArrayList<>();
        // A null support set leaves both lists empty, so the picker shows nothing and every tap is
        // ignored.
        final BitSet support = PanoramaMode.obtainSupport(2);
        final Runnable add = (index, text) -> {
            if (null != support && support.get(index)) {
                items.add(index);
                texts.add(text);
            }
        };
        // The order of these calls sets the picker order, not the value order. With all three bits
        // set, items is [2, 3, 1], so position 2 shows "3X3" and sends value 1.
        add.run(2, "1X4");
        add.run(3, "4X1");
        add.run(1, "3X3");

        binding.paramPickerView.setItemTexts(texts.toArray(new String[0]));

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        view.setOnSelectedChangedListener((pickerView, index, selected) -> {
            if (!selected) return;
            // Drops positions outside the filtered list, which is empty when nothing is supported.
            if (index < 0 || index >= items.size()) return;
            mainModel.requestSetCurParameter(21, items.get(index));
        });

        // A missing key gives -1, and indexOf(-1) gives -1, which clears the picker instead of
        // leaving a stale choice.
        mainModel.getCurSettings().observe(getViewLifecycleOwner(), sparseIntArray -> {
            int selectedIndex = -1;
            if (null != sparseIntArray) {
                int curPanoramaMode = sparseIntArray.get(21, -1);
                selectedIndex = items.indexOf(curPanoramaMode);
            }
            view.setSelectedIndex(selectedIndex);
        });
    }

    /**
     * Two-argument callback for the add helper, separate from java.lang.Runnable.
     */
    private interface Runnable {
        void run(int index, String text);
    }
}
