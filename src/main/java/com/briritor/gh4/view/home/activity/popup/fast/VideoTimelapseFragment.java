/*
 * Binds a resolution picker to parameter key 1 of the shared MainModel. The offered choices come
 * from Resolution.obtainSupport(4, mode), with the mode read from key 10 of the same settings. The
 * picker's lists are therefore rebuilt on every settings update rather than once at creation. A
 * tap requests the value at the tapped position of the latest list.
 */
package com.briritor.gh4.view.home.activity.popup.fast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.gh4.constant.camera.Resolution;
import com.briritor.gh4.databinding.Gh4HomeFastVideoTimelapseFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ParamPickerView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoTimelapseFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoTimelapseFragment.class);
    private Gh4HomeFastVideoTimelapseFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFastVideoTimelapseFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);

        initParamPickerView();

        return binding.getRoot();
    }

    private void initParamPickerView() {
        // Both lists stay empty until the first non-null settings value. The listener captures
        // these same list objects, so it sees each refill.
        final ArrayList<Integer> items = new ArrayList<>();
        final ArrayList<String> texts = new ArrayList<>();

        final MainModel mainModel = binding.getMainModel();
        final ParamPickerView view = binding.paramPickerView;
        // Before the first settings value arrives, items is empty and every tap is dropped here.
        view.setOnSelectedChangedListener((pickerView, index, selected) -> {
            if (!selected) return;
            if (index < 0 || index >= items.size()) return;
            mainModel.requestSetCurParameter(1, items.get(index));
        });

        mainModel.getCurSettings().observe(this, sparseIntArray -> {
            // A null settings value leaves the picker and lists unchanged.
            if (null != sparseIntArray) {
                int select = -1;
                // SparseIntArray.get without a default returns 0 when key 10 is absent, so a
                // missing mode is treated as mode 0.
                int videoMode = sparseIntArray.get(10);
                final BitSet support = Resolution.obtainSupport(4, videoMode);
                final Runnable add = (index, text) -> {
                    if (null != support && support.get(index)) {
                        items.add(index);
                        texts.add(text);
                    }
                };
                // Clearing before refilling is needed because the supported set can change with
                // the mode in each update.
                items.clear();
                texts.clear();
                add.run(21, "4K");
                add.run(20, "1080P");
                // The texts are pushed on every update, even when the mode has not changed.
                view.setItemTexts(texts.toArray(new String[0]));

                int curResolution = sparseIntArray.get(1, -1);
                // Example: with both bits set, items is [21, 20]. A key 1 value of 20 selects
                // position 1; any other value gives -1 and clears the selection.
                select = items.indexOf(curResolution);

                view.setSelectedIndex(select);
            }
        });
    }

    /**
     * Two-argument callback for the add helper, separate from java.lang.Runnable.
     */
    private interface Runnable {
        void run(int index, String text);
    }
}
