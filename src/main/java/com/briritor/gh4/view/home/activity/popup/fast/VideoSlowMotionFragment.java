/*
 * Builds a picker from the choices allowed by DoubleSpeed.obtainSupport(5) and binds it to
 * parameter key 14 of the shared MainModel. The container width is chosen once at view creation
 * from how many choices survived the support filter. A tap requests the chosen value, and settings
 * updates move the selection to the reported value.
 */
package com.briritor.gh4.view.home.activity.popup.fast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.gh4.constant.camera.DoubleSpeed;
import com.briritor.gh4.databinding.Gh4HomeFastVideoSlowMotionFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoSlowMotionFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoSlowMotionFragment.class);

    private Gh4HomeFastVideoSlowMotionFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFastVideoSlowMotionFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initParamPickerView();
        return binding.getRoot();
    }

    private void initParamPickerView() {
        final ArrayList<Integer> items = new ArrayList<>();
        final ArrayList<String> texts = new ArrayList<>();
        // A null support set leaves the lists empty; the width logic below then takes the
        // fewer-than-two branch.
        final BitSet support = DoubleSpeed.obtainSupport(5);
        final Runnable add = (index, text) -> {
            if (null != support && support.get(index)) {
                items.add(index);
                texts.add(text);
            }
        };
        add.run(1, "2x");
        // Only "2x" is offered for other device types, which also leads to the narrow layout
        // below.
        if (Constants.currentType == Constants.PalmEnum.GH4) {
            add.run(2, "3x");
            add.run(3, "4x");
        }

        binding.paramPickerView.setItemTexts(texts.toArray(new String[0]));

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;

        //  只支持一个倍速时，减小item的宽度
        if (items.size() < 2) {
            ViewGroup.LayoutParams layoutParams = binding.videoSlowContainer.getLayoutParams();
            // Halves whatever width the layout declared; the result depends on the layout's own
            // value.
            layoutParams.width = layoutParams.width / 2;
            binding.videoSlowContainer.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = binding.videoSlowContainer.getLayoutParams();
            // LayoutParams widths are in pixels, so this is a fixed pixel width regardless of
            // screen density.
            layoutParams.width = 150;
            binding.videoSlowContainer.setLayoutParams(layoutParams);
        }

        view.setOnSelectedChangedListener((pickerView, index, selected) -> {
            if (!selected) return;
            if (index < 0 || index >= items.size()) return;
            // Positions map back to values through items, so the sent value follows the filtered
            // order.
            mainModel.requestSetCurParameter(14, items.get(index));
        });

        // Bound to the fragment lifecycle. A missing key 14 gives -1, which clears the selection.
        mainModel.getCurSettings().observe(this, sparseIntArray -> {
            int selectedIndex = -1;
            if (null != sparseIntArray) {
                int curDoubleSpeed = sparseIntArray.get(14, -1);
                selectedIndex = items.indexOf(curDoubleSpeed);
            }
            view.setSelectedIndex(selectedIndex);
        });
    }

    private interface Runnable {
        void run(int index, String text);
    }
}
