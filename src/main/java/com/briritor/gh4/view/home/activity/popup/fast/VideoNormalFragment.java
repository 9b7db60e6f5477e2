/*
 * Shows one row of frame-rate choices per resolution (4K, 2.7K, 1080P), all writing parameter key
 * 1 of the shared MainModel. The rows are created the first time a new mode arrives in key 10.
 * After that, every mode change refills their lists from Resolution.obtainSupport(3, mode). A tap
 * in any row sends that row's value and clears the other rows. Each settings update first applies
 * the mode, then selects the reported key 1 value in whichever row holds it.
 */
package com.briritor.gh4.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.briritor.gh4.constant.camera.Resolution;
import com.briritor.gh4.databinding.Gh4HomeFastVideoNormalFragmentBinding;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.gh4.view.home.model.popup.fast.FastModel;
import com.briritor.gh4.view.home.view.ResolutionValueView;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.store.shared.Constants;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoNormalFragment.class);

    private Gh4HomeFastVideoNormalFragmentBinding binding;
    /**
     * These row views stay null until setVideoMode has built them, so every use outside the update
     * methods checks for null.
     */
    private ResolutionValueView v4000pView;
    private ResolutionValueView v2700pView;
    private ResolutionValueView v1080pView;
    /**
     * Each list is parallel to its row's picker texts: position i in a row stands for value
     * list[i].
     */
    private final ArrayList<Integer> v4000pItems = new ArrayList<>();
    private final ArrayList<Integer> v2700pItems = new ArrayList<>();
    private final ArrayList<Integer> v1080pItems = new ArrayList<>();
    /**
     * Last mode applied to the rows; setVideoMode compares against it to skip rebuilding.
     */
    private int videoMode = 0;

    private interface Runnable {
        void run(int index, String text);
    }

    /**
     * One listener serves all three rows, and the row is identified by reference. Since every row
     * writes key 1, picking in one row clears the other two. The value lists in this file share no
     * values, so the observer below also marks at most one row. Example: tapping position 0 of the
     * 2.7K row sends 17 and clears the 4K and 1080P rows.
     */
    private ResolutionValueView.OnSelectedChangedListener selectedChangedListener = (view, index, selected) -> {
        if (!selected) return;
        MainModel mainModel = binding.getMainModel();
        if (view == v4000pView) {
            if (index < 0 || index >= v4000pItems.size()) return;
            mainModel.requestSetCurParameter(1, v4000pItems.get(index));
            v2700pView.setSelectedIndex(-1);
            v1080pView.setSelectedIndex(-1);

        } else if (view == v2700pView) {
            if (index < 0 || index >= v2700pItems.size()) return;
            mainModel.requestSetCurParameter(1, v2700pItems.get(index));
            v4000pView.setSelectedIndex(-1);
            v1080pView.setSelectedIndex(-1);

        } else if (view == v1080pView) {
            if (index < 0 || index >= v1080pItems.size()) return;
            mainModel.requestSetCurParameter(1, v1080pItems.get(index));
            v4000pView.setSelectedIndex(-1);
            v2700pView.setSelectedIndex(-1);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFastVideoNormalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final FastModel selfModel = binding.getSelfModel();

        // The observer is bound to the fragment rather than its view lifecycle.
        mainModel.getCurSettings().observe(this, sparseIntArray -> {
            int selectedResolution = -1;
            if (null != sparseIntArray) {
                // Selection and mode are read from the array returned by
                // selfModel.updateCurSettings, not from the raw emission.
                final SparseIntArray curSettings = selfModel.updateCurSettings(sparseIntArray);
                selectedResolution = curSettings.get(1, -1);
                int videoMode = curSettings.get(10, -1);
                // -1 means key 10 is absent, and the current rows are kept as they are.
                if (-1 != videoMode)
                    setVideoMode(videoMode);
            }

            // This runs after setVideoMode so indexOf searches the lists rebuilt for the new mode.
            // A row that does not hold the value gets -1 and shows no selection.
            if (null != v4000pView)
                v4000pView.setSelectedIndex(v4000pItems.indexOf(selectedResolution));
            if (null != v2700pView)
                v2700pView.setSelectedIndex(v2700pItems.indexOf(selectedResolution));
            if (null != v1080pView) {
                v1080pView.setSelectedIndex(v1080pItems.indexOf(selectedResolution));
            }
        });
    }

    private void setVideoMode(int videoMode) {
        // Rebuilding only on an actual change avoids clearing and refilling the lists on every
        // settings update.
        if (this.videoMode == videoMode) return;
        this.videoMode = videoMode;

        // Each update method returns its insertion position plus one, so newly created rows land
        // at container positions 0, 1, and 2 in 4K, 2.7K, 1080P order.
        int index = 0;
        index = updateV4000pView(this.videoMode, index);
        index = updateV2700pView(this.videoMode, index);
        updateV1080pView(this.videoMode, index);
    }

    private int updateV4000pView(int videoMode, int index) {
        ViewGroup container = binding.resolutionContainer;
        // Clearing first keeps values from the previous mode out of the list.
        v4000pItems.clear();

        // The row is created and added only once; later calls reuse it and replace only its texts.
        if (null == v4000pView) {
            v4000pView = new ResolutionValueView(getContext());
            v4000pView.setTitleText("4K");
            v4000pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v4000pView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final ArrayList<String> items = new ArrayList<>();
        // The same support set is read for all three rows; each row keeps only the bits it asks
        // for below.
        final BitSet support = Resolution.obtainSupport(3, videoMode);
        final Runnable add = (fps, text) -> {
            if (null != support && support.get(fps)) {
                v4000pItems.add(fps);
                items.add(text);
            }
        };
        // The call order is the display order. If only bits 2 and 1 are set, v4000pItems becomes
        // [2, 1] and the row shows "25", "30".
        add.run(15, "24");
        add.run(2, "25");
        add.run(1, "30");

        v4000pView.setPickerTexts(items.toArray(new String[0]));
        // Tells the next row where to insert itself if it still has to be created.
        return ++index;
    }

    private int updateV2700pView(int videoMode, int index) {
        ViewGroup container = binding.resolutionContainer;
        v2700pItems.clear();

        if (null == v2700pView) {
            v2700pView = new ResolutionValueView(getContext());
            v2700pView.setTitleText("2.7K");
            v2700pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v2700pView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final ArrayList<String> items = new ArrayList<>();
        // Same support set as the 4K row, filtered here by the 2.7K values.
        final BitSet support = Resolution.obtainSupport(3, videoMode);
        final Runnable add = (fps, text) -> {
            if (null != support && support.get(fps)) {
                v2700pItems.add(fps);
                items.add(text);
            }
        };
        // Six candidates in display order; the unsupported ones drop out and later positions shift
        // down.
        add.run(17, "24");
        add.run(6, "25");
        add.run(5, "30");
        add.run(16, "48");
        add.run(4, "50");
        add.run(3, "60");

        v2700pView.setPickerTexts(items.toArray(new String[0]));
        return ++index;
    }

    private int updateV1080pView(int videoMode, int index) {
        ViewGroup container = binding.resolutionContainer;
        v1080pItems.clear();

        if (null == v1080pView) {
            v1080pView = new ResolutionValueView(getContext());
            v1080pView.setTitleText("1080P");
            v1080pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v1080pView, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final ArrayList<String> items = new ArrayList<>();
        // Same support set again, filtered by the 1080P values.
        final BitSet support = Resolution.obtainSupport(3, videoMode);
        final Runnable add = (fps, text) -> {
            if (null != support && support.get(fps)) {
                v1080pItems.add(fps);
                items.add(text);
            }
        };
        add.run(19, "24");
        add.run(12, "25");
        // The "25L", "30L", "75" and "90" entries are offered only when Constants.currentType is
        // GH4, and even then only if their bits are set.
        if (Constants.currentType == Constants.PalmEnum.GH4)
            add.run(13, "25L");
        add.run(10, "30");
        if (Constants.currentType == Constants.PalmEnum.GH4)
            add.run(11, "30L");
        add.run(18, "48");
        add.run(9, "50");
        add.run(8, "60");
        if (Constants.currentType == Constants.PalmEnum.GH4) {
            add.run(23, "75");
            add.run(22, "90");
        }

        v1080pView.setPickerTexts(items.toArray(new String[0]));
        // The returned position is not used by setVideoMode.
        return ++index;
    }
}
