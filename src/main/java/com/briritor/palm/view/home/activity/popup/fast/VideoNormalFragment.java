/*
 * Shows one resolution row per size (4K, 2.7K, 1080P), each offering the ids that
 * Resolution.obtainSupport(3, mode) allows, and keeps the three rows in step with MainModel's
 * current setting under key 1. The settings observer drives everything. It passes the settings
 * through FastModel.updateCurSettings, rebuilds the rows when the value under key 10 changes
 * (setVideoMode), then marks the row entry that matches key 1. Each row has its own id list whose
 * positions match that row's labels. The shared selection listener turns a tap into a key-1
 * request and clears the other two rows, so at most one row shows a selection at a time.
 */
package com.briritor.palm.view.home.activity.popup.fast;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.briritor.palm.constant.camera.Resolution;
import com.briritor.palm.databinding.PalmHomeFastVideoNormalFragmentBinding;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.palm.view.home.model.popup.fast.FastModel;
import com.briritor.palm.view.home.view.ResolutionValueView;
import com.briritor.support.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.BitSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VideoNormalFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(VideoNormalFragment.class);
    /**
     * Set in onCreateView before initView and before any row is built; the row builders and the
     * listener read the container and the model through it.
     */
    private PalmHomeFastVideoNormalFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PalmHomeFastVideoNormalFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FastModel.class));
        binding.setLifecycleOwner(this);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        // Fetched once here and captured by the observer, which uses it to preprocess every
        // settings update.
        final FastModel selfModel = binding.getSelfModel();
        mainModel.getCurSettings().observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(SparseIntArray sparseIntArray) {
                int selectedValue = -1;
                if (null != sparseIntArray) {
                    // The settings are replaced by FastModel's processed copy before anything is
                    // read, so keys 1 and 10 come from that result, not from the raw LiveData
                    // value.
                    sparseIntArray = selfModel.updateCurSettings(sparseIntArray);
                    selectedValue = sparseIntArray.get(1,  -1);
                    int videoMode = sparseIntArray.get(10,  -1);
                    // A missing key 10 reads as -1 and leaves the rows as they are; any other
                    // value goes to setVideoMode, which rebuilds only when the value differs from
                    // the last one.
                    if (-1 != videoMode) {
                        setVideoMode(videoMode);
                    }
                }
                // Rows are checked for null because they exist only after setVideoMode has built
                // them. The rebuild above runs first so that the indexOf calls search the
                // refreshed id lists. A selected value that a row does not contain gives -1 there,
                // so only the row holding the id shows it. For example, id 5 marks the 2.7K row at
                // whatever position 5 holds and clears the other two.
                if (null != v4000pView) {
                    v4000pView.setSelectedIndex(v4000pItems.indexOf(selectedValue));
                }
                if (null != v2700pView) {
                    v2700pView.setSelectedIndex(v2700pItems.indexOf(selectedValue));
                }
                if (null != v1080pView) {
                    v1080pView.setSelectedIndex(v1080pItems.indexOf(selectedValue));
                }
            }
        });
    }

    /**
     * Each row view is paired with the list of ids it currently shows: position i of the list is
     * the id behind the row's i-th label. Views are created lazily and then reused; the lists are
     * cleared and refilled on each mode change.
     */
    private ResolutionValueView v4000pView;
    private final ArrayList<Integer> v4000pItems = new ArrayList<>();
    private ResolutionValueView v2700pView;
    private final ArrayList<Integer> v2700pItems = new ArrayList<>();
    private ResolutionValueView v1080pView;
    private final ArrayList<Integer> v1080pItems = new ArrayList<>();

    /**
     * The last mode the rows were built for. It starts at 0, so a first reported mode of 0 returns
     * early in setVideoMode and builds no rows until a different mode arrives.
     */
    private int videoMode = 0;
    private void setVideoMode(int videoMode) {
        if (this.videoMode == videoMode) {
            return;
        }
        this.videoMode = videoMode;
        // The rows are built in a fixed order, and each builder returns the next insertion
        // position, giving container positions 0, 1 and 2 for 4K, 2.7K and 1080P.
        int index = 0;
        index = updateV4000pView(this.videoMode, index);
        index = updateV2700pView(this.videoMode, index);
        updateV1080pView(this.videoMode, index);
    }

    /**
     * Refreshes the 4K row for the given mode and returns index + 1. The view and its addView call
     * happen only on the first call; later calls only refill the ids and labels. The index
     * therefore matters only when the view is first created.
     */
    private int updateV4000pView(final int mode, int index) {
        final ViewGroup container = binding.resolutionContainer;
        v4000pItems.clear();
        if (null == v4000pView) {
            v4000pView = new ResolutionValueView(getContext());
            v4000pView.setTitleText("4K");
            v4000pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v4000pView, index,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        final ArrayList<String> supportTexts = new ArrayList<>();
        // Each row asks for the same support set for the mode and keeps only its own ids from it;
        // a null set leaves the row with no entries.
        final BitSet bitSet = Resolution.obtainSupport(3, mode);
        // Labels follow call order, so with ids 15 and 1 supported the items are [15, 1] and the
        // labels are "24" and "30".
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v4000pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(15, "24");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v4000pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(2, "25");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v4000pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(1, "30");
        v4000pView.setPickerTexts(supportTexts.toArray(new String[0]));
        return ++ index;
    }

    /**
     * Refreshes the 2.7K row just like the 4K row, using its own six candidate ids, and returns
     * index + 1 so that 1080P goes after it.
     */
    private int updateV2700pView(final int mode, int index) {
        final ViewGroup container = binding.resolutionContainer;
        v2700pItems.clear();
        if (null == v2700pView) {
            v2700pView = new ResolutionValueView(getContext());
            v2700pView.setTitleText("2.7K");
            v2700pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v2700pView, index,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        final ArrayList<String> supportTexts = new ArrayList<>();
        final BitSet bitSet = Resolution.obtainSupport(3, mode);
        // Checked in the order 17, 6, 5, 16, 4, 3, so the list position of an id follows this
        // order, not its numeric value.
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(17, "24");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(6, "25");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(5, "30");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(16, "48");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(4, "50");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v2700pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(3, "60");
        v2700pView.setPickerTexts(supportTexts.toArray(new String[0]));
        return ++ index;
    }

    /**
     * Refreshes the 1080P row, the last one in the container. Its returned index is not used by
     * setVideoMode.
     */
    private int updateV1080pView(final int mode, int index) {
        final ViewGroup container = binding.resolutionContainer;
        v1080pItems.clear();
        if (null == v1080pView) {
            v1080pView = new ResolutionValueView(getContext());
            v1080pView.setTitleText("1080P");
            v1080pView.setOnSelectedChangedListener(selectedChangedListener);
            container.addView(v1080pView, index,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        final ArrayList<String> supportTexts = new ArrayList<>();
        final BitSet bitSet = Resolution.obtainSupport(3, mode);
        // Eight candidates are checked in the order 19, 12, 13, 10, 11, 18, 9, 8; unsupported ones
        // are skipped without leaving gaps, so positions shift. For example, if 12 is missing,
        // "25L" (id 13) moves to index 1.
        new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }.run(19, "24");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(12, "25");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(13, "25L");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(10, "30");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(11, "30L");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(18, "48");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(9, "50");
        (new Runnable() {
            @Override
            public void run(int id, String text) {
                if (null != bitSet && bitSet.get(id)) {
                    v1080pItems.add(id);
                    supportTexts.add(text);
                }
            }
        }).run(8, "60");
        v1080pView.setPickerTexts(supportTexts.toArray(new String[0]));
        return ++ index;
    }

    /**
     * Shared by all three rows; the source argument tells which row's id list to index into.
     * Deselect events are ignored. On a valid pick it requests key 1 with that row's id and clears
     * the other two rows.
     */
    private ResolutionValueView.OnSelectedChangedListener selectedChangedListener =
            new ResolutionValueView.OnSelectedChangedListener() {
        @Override
        public void onChanged(ResolutionValueView source, int index, boolean value) {
            // Only a real selection continues; a false value leaves the model and the other rows
            // untouched.
            if (!value) return;
            MainModel model = binding.getMainModel();
            if (source == v4000pView) {
                if (index >= 0 && index < v4000pItems.size()) {
                    model.requestSetCurParameter(1, v4000pItems.get(index));
                    // Clearing the other rows keeps at most one row showing a selection, which
                    // matches the single value stored under key 1.
                    v2700pView.setSelectedIndex(-1);
                    v1080pView.setSelectedIndex(-1);
                }
            } else if (source == v2700pView) {
                if (index >= 0 && index < v2700pItems.size()) {
                    model.requestSetCurParameter(1, v2700pItems.get(index));
                    v4000pView.setSelectedIndex(-1);
                    v1080pView.setSelectedIndex(-1);
                }
            } else if (source == v1080pView) {
                if (index >= 0 && index < v1080pItems.size()) {
                    model.requestSetCurParameter(1, v1080pItems.get(index));
                    v4000pView.setSelectedIndex(-1);
                    v2700pView.setSelectedIndex(-1);
                }
            }
        }
    };

    /** Adds an item with its text when the item is supported. */
    private interface Runnable {
        void run(int id, String text);
    }
}
