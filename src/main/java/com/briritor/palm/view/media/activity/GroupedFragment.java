/*
 * Shows the media list as date groups in a six-column grid and drives selection, type filtering,
 * download and delete from it. The fragment binds a shared MainModel (data source, media state,
 * select type, download totals) and its own GroupedModel (view style and selected items). Each
 * init method observes LiveData and updates one view, so the screen is redrawn from model values
 * rather than from click handlers. Clicks only write model values or start model actions. The
 * inner Adapter reads the current data source on every call, and ItemDecoration spaces child cells
 * by their column.
 */
package com.briritor.palm.view.media.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmMediaContainVideoViewBinding;
import com.briritor.palm.databinding.PalmMediaGroupedChildViewBinding;
import com.briritor.palm.databinding.PalmMediaGroupedFragmentBinding;
import com.briritor.palm.databinding.PalmMediaGroupedHeaderViewBinding;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.media.MediaManager.DataSource;
import com.briritor.palm.media.MediaManager.Item;
import com.briritor.palm.view.media.model.GroupedModel;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupedFragment extends BaseFragment {

    /**
     * Used only for debug output when a child is bound while the data source or its item is
     * missing.
     */
    private static final Logger LOG = LoggerFactory.getLogger(GroupedFragment.class);

    /**
     * Set in onCreateView. Every init, update and adapter method reads both models through it, so
     * none of them may run before inflation.
     */
    private PalmMediaGroupedFragmentBinding binding;

    /**
     * Each dialog field holds its dialog from the moment it is built until its own dismiss
     * listener clears it. The popup methods build a new dialog only while the field is null, so
     * repeated taps never stack a second copy.
     */
    private TipsDialog deleteDialog;
    private TipsDialog stopDownloadDialog;
    private TipsDialog containPanoDialog;
    private TipsDialog containVideoDialog;

    /**
     * Inflates the binding, attaches the models, then wires every view before the root is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = PalmMediaGroupedFragmentBinding.inflate(inflater, container, false);

        // The models must be on the binding before any init call, because each init fetches them
        // back with getMainModel and getSelfModel. Setting the view lifecycle owner lets binding
        // expressions observe LiveData, and ties every observer below to the view's lifetime.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(GroupedModel.class));
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Several of these methods observe the same view style or media state. Each keeps its own
        // view in step, and initViewStyle, last, adds the rules that reset the style and the
        // selection.
        initReturnButton();
        initSelectButton();
        initItemsView();
        initLoadingView();
        initSelectTypeLabel();
        initSelectCountLabel();
        initSelectTypeView();
        initEmptyLabel();
        initButtonsContainer();
        initDownloadButton();
        initDeleteButton();
        initDownloadProgressView();
        initDownloadSpeedLabel();
        initDownloadProgressBar();
        initDownloadCountLabel();
        initDownloadStopButton();
        initViewStyle();

        return binding.getRoot();
    }

    /**
     * The return button asks the hosting MainActivity to go back. It is visible in styles 1 and 3
     * and hidden in style 2.
     */
    private void initReturnButton() {

        final GroupedModel selfModel = binding.getSelfModel();
        final ImageButton returnButton = binding.returnButton;

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is null once the fragment is detached, so the click is ignored
                // then.
                if (null != getActivity()) {
                    ((MainActivity) getActivity()).back();
                }
            }
        });

        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                switch (style) {
                    case 1:
                    case 3:
                        returnButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        returnButton.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * The select button toggles style 2, in which taps select items. It only reacts while the
     * media state is 1 and the data source has items.
     */
    private void initSelectButton() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final ImageButton selectButton = binding.selectButton;

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                final Integer state = mainModel.getMediaState().getValue();
                final Integer style = selfModel.getViewStyle().getValue();

                // Any unset value means the screen is not ready, so the tap does nothing.
                if (null == state || null == style || null == dataSource) {
                    return;
                }

                if (1 != state || dataSource.isEmpty()) {
                    return;
                }

                // Style 1 goes to 2 and back again, and style 3 (the type panel) also goes to 2.
                // For example, with state 1, a non-empty source and style 3, a tap sets style 2.
                switch (style) {
                    case 1:
                        selfModel.getViewStyle().setValue(2);
                        break;
                    case 2:
                        selfModel.getViewStyle().setValue(1);
                        break;
                    case 3:
                        selfModel.getViewStyle().setValue(2);
                        break;
                }
            }
        });

        // The button's selected look marks style 2. Styles 1 and 3 both clear it.
        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                switch (style) {
                    case 1:
                    case 3:
                        selectButton.setSelected(false);
                        break;
                    case 2:
                        selectButton.setSelected(true);
                        break;
                }
            }
        });
    }

    /**
     * Builds the grouped grid, routes taps by view style and refreshes the adapter whenever the
     * data source, a single item's state, the style or the selection changes.
     */
    private void initItemsView() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final RecyclerView itemsView = binding.itemsView;

        // The span count 6 is passed both to the decoration and to the layout manager. The
        // decoration works out columns from childPosition % spanCount, so the two values must
        // match or the edge padding lands on the wrong cells.
        final Adapter adapter = new Adapter(getContext());
        final ItemDecoration decoration = new ItemDecoration(6, adapter);
        final GroupedGridLayoutManager manager = new GroupedGridLayoutManager(getContext(), 6, adapter);

        // In style 2 a header tap toggles the whole group. The header's select button already
        // shows whether the group counts as selected, so a selected button removes the group's
        // items and an unselected one appends them. In other styles the tap is ignored.
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                if (null == dataSource) {
                    return;
                }
                final Integer style = selfModel.getViewStyle().getValue();
                if (Integer.valueOf(2).equals(style)) {
                    final PalmMediaGroupedHeaderViewBinding binding = (PalmMediaGroupedHeaderViewBinding) holder.getBinding();
                    final Item[] items = dataSource.getGroupItems(groupPosition);
                    // The decision uses the button state set during the last bind, not a fresh
                    // check of the selection.
                    if (binding.selectButton.isSelected()) {
                        selfModel.removeSelectedItems(items);
                    } else {
                        selfModel.appedSelectedItems(items);
                    }
                }
            }
        });

        // In style 2 a child tap toggles that one item in the selection. In style 1 it opens the
        // item in the paged view. In style 3 the tap does nothing.
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                if (null == dataSource) {
                    return;
                }
                final Integer style = selfModel.getViewStyle().getValue();
                if (Integer.valueOf(2).equals(style)) {
                    final Item item = dataSource.getItem(groupPosition, childPosition);
                    if (selfModel.selectedItemsContains(item)) {
                        selfModel.removeSelectedItem(item);
                    } else {
                        selfModel.appedSelectedItem(item);
                    }
                } else if (Integer.valueOf(1).equals(style)) {
                    // getPosition turns the group and child into an index in the source's flat
                    // order, and -1 means the item was not found, so nothing opens. Otherwise the
                    // index is set before the owning model's view style becomes 2, so the paged
                    // view already has its current item when it reacts.
                    final int index = dataSource.getPosition(dataSource.getItem(groupPosition, childPosition));
                    if (-1 != index) {
                        mainModel.setPagedCurrentItem(index);
                        mainModel.getViewStyle().setValue(2);
                    }
                }
            }
        });

        itemsView.setAdapter(adapter);
        itemsView.addItemDecoration(decoration);
        itemsView.setLayoutManager(manager);

        // Change animations are turned off so that the many single-child updates from thumbnail
        // and source-state changes redraw in place, without the cross-fade that
        // DefaultItemAnimator plays on item change.
        final RecyclerView.ItemAnimator animator = itemsView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            DefaultItemAnimator defaultAnimator = (DefaultItemAnimator) animator;
            defaultAnimator.setSupportsChangeAnimations(false);
        }

        // A new data source, view style or selection can change any cell or header, so each one
        // triggers a full refresh.
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                adapter.notifyDataChanged();
            }
        });

        // Thumbnail and source-state changes name one group and child, so only that cell is
        // rebound.
        mainModel.getGroupeThumbStateChanged().observe(getViewLifecycleOwner(), new Observer<DataSource.Position>() {
            @Override
            public void onChanged(DataSource.Position position) {
                adapter.notifyChildChanged(position.getGroup(), position.getChild());
            }
        });

        mainModel.getGroupeSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<DataSource.Position>() {
            @Override
            public void onChanged(DataSource.Position position) {
                adapter.notifyChildChanged(position.getGroup(), position.getChild());
            }
        });

        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                adapter.notifyDataChanged();
            }
        });

        selfModel.getSelectedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<Item>>() {
            @Override
            public void onChanged(ArrayList<Item> items) {
                adapter.notifyDataChanged();
            }
        });
    }

    /**
     * The spinner is hidden while the media state is 1 or unset, and rotates in every other state.
     */
    private void initLoadingView() {

        final MainModel mainModel = binding.getMainModel();
        final View loadingView = binding.loadingView;

        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {

                // clearAnimation is needed as well as GONE, so the rotation started in the other
                // branch does not keep running.
                if (null == state || 1 == state) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                } else {
                    final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate);
                    loadingView.startAnimation(animation);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The type label shows the current filter's title with the item count, and tapping it toggles
     * the filter panel (style 3).
     */
    private void initSelectTypeLabel() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final TextView selectTypeLabel = binding.selectTypeLabel;

        // The title comes from the select type and the count from the data source, so a change in
        // either rebuilds the text.
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                updateSlectTypeLabel();
            }
        });

        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<DataSource>() {
            @Override
            public void onChanged(DataSource dataSource) {
                updateSlectTypeLabel();
            }
        });

        // Like the select button, the tap only acts in media state 1.
        selectTypeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Integer state = mainModel.getMediaState().getValue();
                final Integer style = selfModel.getViewStyle().getValue();

                if (null == style || null == state) {
                    return;
                }

                if (1 != state) {
                    return;
                }

                // Style 1 opens the panel (3) and style 3 closes it (1). In style 2 the label is
                // hidden and the switch does nothing.
                switch (style) {
                    case 1:
                        selfModel.getViewStyle().setValue(3);
                        break;
                    case 3:
                        selfModel.getViewStyle().setValue(1);
                        break;
                }
            }
        });

        // The selected flag is cleared first and set again only for style 3, so the label is
        // highlighted only while the panel is open.
        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                selectTypeLabel.setSelected(false);
                switch (integer) {
                    case 1:
                        selectTypeLabel.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        selectTypeLabel.setVisibility(View.GONE);
                        break;
                    case 3:
                        selectTypeLabel.setVisibility(View.VISIBLE);
                        selectTypeLabel.setSelected(true);
                        break;
                }
            }
        });
    }

    /**
     * The count label is visible only in style 2. Its text depends on both the selected items and
     * their total size, which are separate LiveData values, so each triggers the same update.
     */
    private void initSelectCountLabel() {

        final GroupedModel selfModel = binding.getSelfModel();
        final TextView selectCountLabel = binding.selectCountLabel;

        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                switch (style) {
                    case 1:
                    case 3:
                        selectCountLabel.setVisibility(View.GONE);
                        break;
                    case 2:
                        selectCountLabel.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        selfModel.getSelectedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<Item>>() {
            @Override
            public void onChanged(ArrayList<Item> items) {
                updateSelectCountLabel();
            }
        });

        selfModel.getSelectedSize().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long avg) {
                updateSelectCountLabel();
            }
        });
    }

    /**
     * The filter panel holds one label per query type. A tap starts a query with that label's
     * code, and the current select type decides which label is highlighted.
     */
    private void initSelectTypeView() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();

        final View selectTypeView = binding.selectTypeView;
        final View typeAllLabel = binding.typeAllLabel;
        final View typePhotoNormalLabel = binding.typePhotoNormalLabel;
        final View typePhotoPanoramaLabel = binding.typePhotoPanoramaLabel;
        final View typeVideoNormalLabel = binding.typeVideoNormalLabel;
        final View typeVideoSlowMotionLabel = binding.typeVideoSlowMotionLabel;
        final View typeVideoTimelapseNormalLabel = binding.typeVideoTimelapseNormalLabel;
        final View typeCollectedLabel = binding.typeCollectedLabel;

        // A single listener serves every label and tells them apart by view identity. The codes
        // sent are 0 to 5 and 7, the same codes the select-type observer below maps back to
        // labels.
        final View.OnClickListener typeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAllLabel == v) {
                    mainModel.startQuery(0);
                } else if (typePhotoNormalLabel == v) {
                    mainModel.startQuery(1);
                } else if (typePhotoPanoramaLabel == v) {
                    mainModel.startQuery(2);
                } else if (typeVideoNormalLabel == v) {
                    mainModel.startQuery(3);
                } else if (typeVideoSlowMotionLabel == v) {
                    mainModel.startQuery(4);
                } else if (typeVideoTimelapseNormalLabel == v) {
                    mainModel.startQuery(5);
                } else if (typeCollectedLabel == v) {
                    mainModel.startQuery(7);
                }
            }
        };

        typeAllLabel.setOnClickListener(typeClickListener);
        typePhotoNormalLabel.setOnClickListener(typeClickListener);
        typePhotoPanoramaLabel.setOnClickListener(typeClickListener);
        typeVideoNormalLabel.setOnClickListener(typeClickListener);
        typeVideoSlowMotionLabel.setOnClickListener(typeClickListener);
        typeVideoTimelapseNormalLabel.setOnClickListener(typeClickListener);
        typeCollectedLabel.setOnClickListener(typeClickListener);

        // The panel is shown only in style 3.
        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                if (3 == style) {
                    selectTypeView.setVisibility(View.VISIBLE);
                } else {
                    selectTypeView.setVisibility(View.GONE);
                }
            }
        });

        // Every label is unselected first, so at most one is highlighted. A null type, or a code
        // with no case, leaves none highlighted.
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                typeAllLabel.setSelected(false);
                typePhotoNormalLabel.setSelected(false);
                typePhotoPanoramaLabel.setSelected(false);
                typeVideoNormalLabel.setSelected(false);
                typeVideoSlowMotionLabel.setSelected(false);
                typeVideoTimelapseNormalLabel.setSelected(false);
                typeCollectedLabel.setSelected(false);
                if (null == type) {
                    return;
                }
                switch (type) {
                    case 0:
                        typeAllLabel.setSelected(true);
                        break;
                    case 1:
                        typePhotoNormalLabel.setSelected(true);
                        break;
                    case 2:
                        typePhotoPanoramaLabel.setSelected(true);
                        break;
                    case 3:
                        typeVideoNormalLabel.setSelected(true);
                        break;
                    case 4:
                        typeVideoSlowMotionLabel.setSelected(true);
                        break;
                    case 5:
                        typeVideoTimelapseNormalLabel.setSelected(true);
                        break;
                    case 7:
                        typeCollectedLabel.setSelected(true);
                        break;
                }
            }
        });
    }

    /**
     * The empty hints depend on the state, the select type and the data source together, so each
     * of the three triggers one combined update.
     */
    private void initEmptyLabel() {

        final MainModel mainModel = binding.getMainModel();

        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                updateEmptyLabel();
            }
        });

        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<DataSource>() {
            @Override
            public void onChanged(DataSource dataSource) {
                updateEmptyLabel();
            }
        });

        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                updateEmptyLabel();
            }
        });
    }

    /**
     * The download and delete buttons sit in this container, shown only in style 2 where there is
     * a selection to act on.
     */
    private void initButtonsContainer() {
        final GroupedModel selfModel = binding.getSelfModel();
        final View buttonsContainer = binding.buttonsContainer;

        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                switch (style) {
                    case 1:
                    case 3:
                        buttonsContainer.setVisibility(View.GONE);
                        break;
                    case 2:
                        buttonsContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Before the selected items are downloaded, the user is warned about items of type 3 and then
     * about items of types 4, 6 and 7.
     */
    private void initDownloadButton() {

        final GroupedModel selfModel = binding.getSelfModel();
        final ImageButton downloadButton = binding.downloadButton;

        downloadButton.setImageLevel(1);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The || stops at the first dialog shown, so the video check is skipped when the
                // type-3 dialog opens. Its confirm button starts the download itself, so no video
                // warning follows. A true result means a dialog now decides, and the download is
                // not started here.
                if (popupContainPanoDialog() || popupContainVideoDialog()) {
                    return;
                }
                selfModel.startDownload();
            }
        });
    }

    /**
     * Deleting always goes through a confirmation dialog, and startDelete runs only from its
     * confirm button.
     */
    private void initDeleteButton() {

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDeleteDialog();
            }
        });
    }

    /**
     * The progress strip depends on both the view style and the number of running downloads, so
     * either one triggers the update.
     */
    private void initDownloadProgressView() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();

        selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                updateDownloadProgressView();
            }
        });

        mainModel.getDownloadRunningsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                updateDownloadProgressView();
            }
        });
    }

    /**
     * Turns the total speed into a one-decimal text, dividing by 1024 until the value is at most
     * 1024 or the G unit is reached.
     */
    private void initDownloadSpeedLabel() {

        final MainModel mainModel = binding.getMainModel();
        final TextView speedLabel = binding.downloadSpeedLabel;

        mainModel.getDownloadTotalSpeed().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float bytes) {
                // For example, 2,097,152 gives 2048 after the first division. That is over 1024,
                // so it is divided again to 2.0, and 2.0 is not over 1024, so the text is
                // "2.0M/s". A value of 512,000 gives 500.0 and stays "500.0KB/s".
                float value = bytes / 1024;
                String text;

                if (value > 1024) {
                    value = value / 1024;
                    if (value > 1024) {
                        value = value / 1024;
                        text = String.format(Locale.US, "%.1fG/s", value);
                    } else {
                        text = String.format(Locale.US, "%.1fM/s", value);
                    }
                } else {
                    text = String.format(Locale.US, "%.1fKB/s", value);
                }
                speedLabel.setText(text);
            }
        });
    }

    private void initDownloadProgressBar() {

        final MainModel mainModel = binding.getMainModel();
        final ProgressBar progressBar = binding.downloadProgressBar;

        mainModel.getDownloadTotalProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float avg) {
                // The value is scaled by 100 and truncated, so 0.456 sets progress 45.
                progressBar.setProgress((int) (avg * 100));
            }
        });
    }

    /**
     * The label combines finished count, total count and total size, and any of the three changing
     * rebuilds it.
     */
    private void initDownloadCountLabel() {

        final MainModel mainModel = binding.getMainModel();

        mainModel.getDownloadTotalSize().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long sum) {
                updateDownloadCountLabel();
            }
        });

        mainModel.getDownloadFinishedsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                updateDownloadCountLabel();
            }
        });

        mainModel.getDownloadItemsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                updateDownloadCountLabel();
            }
        });
    }

    /**
     * The stop button asks for confirmation before all downloads are stopped.
     */
    private void initDownloadStopButton() {

        final MainModel mainModel = binding.getMainModel();
        final View stopButton = binding.downloadStopButton;

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupStopDownloadDialog();
            }
        });

        // Once no download is running (count null or at most 0), an open stop dialog no longer
        // applies and is dismissed.
        mainModel.getDownloadRunningsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                if (null == count || count <= 0) {
                    if (null != stopDownloadDialog) {
                        stopDownloadDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Keeps the view style and the selection consistent with the media state and the data source.
     */
    private void initViewStyle() {

        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        // The same LiveData is read in the later observers to skip a redundant reset.
        final MutableLiveData viewStyle = selfModel.getViewStyle();

        viewStyle.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer style) {
                // Leaving style 2 empties the selection, so returning to style 2 later always
                // starts with nothing selected.
                if (1 == style || 3 == style) {
                    selfModel.removeSelectedItems(null);
                }

                // Leaving the selection style closes the dialogs that act on the selection
                if (2 != style) {
                    if (null != containPanoDialog) {
                        containPanoDialog.dismiss();
                    }
                    if (null != containVideoDialog) {
                        containVideoDialog.dismiss();
                    }
                    if (null != deleteDialog) {
                        deleteDialog.dismiss();
                    }
                }
            }
        });

        // Any media state other than 1 forces style 1. setValue notifies observers even when the
        // value is unchanged, so the check against 1 avoids a round of refreshes and selection
        // clearing for nothing.
        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (1 == state) {
                    return;
                }
                if (Integer.valueOf(1).equals(viewStyle.getValue())) {
                    return;
                }
                viewStyle.setValue(1);
            }
        });

        // A new data source also forces style 1, which through the observer above clears a
        // selection made against the old items.
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                if (Integer.valueOf(1).equals(viewStyle.getValue())) {
                    return;
                }
                viewStyle.setValue(1);
            }
        });
    }

    /**
     * Builds and shows the delete confirmation only if none is open. Confirm starts the delete and
     * then dismisses; cancel only dismisses.
     */
    private void popupDeleteDialog() {
        final GroupedModel selfModel = binding.getSelfModel();
        if (null == deleteDialog) {
            deleteDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.palm_media_delete_dialog_title)
                    .message(R.string.palm_media_delete_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The identity check makes sure only the dialog this field holds can
                            // clear it.
                            if (deleteDialog == dialog) {
                                deleteDialog = null;
                            }
                        }
                    }).button(getString(R.string.palm_media_delete_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    }).button(getString(R.string.palm_media_delete_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            selfModel.startDelete();
                            dialog.dismiss();
                        }
                    }).build();

            // Showing needs an attached activity, so when the fragment is detached the dialog is
            // built but not shown.
            if (null != deleteDialog) {
                if (null != getActivity()) {
                    deleteDialog.show(getActivity());
                }
            }
        }
    }

    /**
     * Works like the delete dialog. Its confirm button calls stopDownload with 1 and no items,
     * before dismissing.
     */
    private void popupStopDownloadDialog() {

        final MainModel mainModel = binding.getMainModel();

        if (null == stopDownloadDialog) {
            stopDownloadDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.palm_media_stop_download_dialog_title)
                    .message(R.string.palm_media_stop_download_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (stopDownloadDialog == dialog) {
                                stopDownloadDialog = null;
                            }
                        }
                    }).button(getString(R.string.palm_media_stop_download_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    }).button(getString(R.string.palm_media_stop_download_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            mainModel.stopDownload(1, null);
                            dialog.dismiss();
                        }
                    }).build();

            if (null != stopDownloadDialog) {
                if (null != getActivity()) {
                    stopDownloadDialog.show(getActivity());
                }
            }
        }
    }

    /**
     * Returns true when the selection holds any item of type 3, and opens a dialog for them if
     * none is open. An empty or unset selection returns false at once.
     */
    private boolean popupContainPanoDialog() {

        final GroupedModel selfModel = binding.getSelfModel();
        final ArrayList<Item> selectedItems = selfModel.getSelectedItems().getValue();

        if (null == selectedItems || selectedItems.isEmpty()) {
            return false;
        }

        // Unlike the video check, the loop goes through every item, because all type-3 items must
        // be collected for the confirm button to remove.
        final ArrayList<Item> containPanos = new ArrayList<>();

        boolean resule = false;
        for (Item item : selectedItems) {
            if (3 == item.getType()) {
                containPanos.add(item);
                resule = true;
            }
        }

        // With no type-3 item the caller goes on to the next check.
        if (!resule) {
            return resule;
        }

        // The dialog has only a confirm button. It removes the collected items from the selection
        // and then downloads what remains. The list is captured when the dialog is built.
        if (null == containPanoDialog) {
            containPanoDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.palm_media_contain_pano_dialog_title)
                    .message(R.string.palm_media_contain_pano_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (containPanoDialog == dialog) {
                                containPanoDialog = null;
                            }
                        }
                    }).button(getString(R.string.palm_media_contain_pano_dialog_confirm), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            if (!containPanos.isEmpty()) {
                                Item[] items = containPanos.toArray(new Item[0]);
                                selfModel.removeSelectedItems(items);
                            }
                            selfModel.startDownload();
                            dialog.dismiss();
                        }
                    }).build();

            if (null != containPanoDialog) {
                if (null != getActivity()) {
                    containPanoDialog.show(getActivity());
                }
            }
        }
        // True even when a dialog was already open, so the caller still holds back the download.
        return resule;
    }

    /**
     * Returns true when the selection holds an item of type 4, 6 or 7 and the warning is not
     * turned off in settings, showing a dialog unless one is open.
     */
    private boolean popupContainVideoDialog() {

        // Once the user ticks the checkbox below, this setting skips the whole check.
        if (Configure.setting.isContainVideoNotTips()) {
            return false;
        }

        final GroupedModel selfModel = binding.getSelfModel();
        final ArrayList<Item> selectedItems = selfModel.getSelectedItems().getValue();
        if (null == selectedItems || selectedItems.isEmpty()) {
            return false;
        }

        // The loop stops at the first matching item, since one is enough to warn.
        boolean resule = false;
        for (Item item : selectedItems) {
            switch (item.getType()) {
                case 4:
                case 6:
                case 7:
                    resule = true;
                    break;
            }
            if (resule) {
                break;
            }
        }

        if (!resule) {
            return resule;
        }

        // Cancel only closes the dialog. Confirm downloads the whole selection, including the
        // video items.
        if (null == containVideoDialog) {

            // The dialog's content is a custom view. Its binding is local and shadows the
            // fragment's binding within this block.
            PalmMediaContainVideoViewBinding binding = PalmMediaContainVideoViewBinding.inflate(LayoutInflater.from(getContext()), null, false);

            containVideoDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .content(binding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (containVideoDialog == dialog) {
                                containVideoDialog = null;
                            }
                        }
                    }).button(getString(R.string.palm_media_contain_video_dialog_cancel), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    }).button(getString(R.string.palm_media_contain_video_dialog_confirm), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            selfModel.startDownload();
                            dialog.dismiss();
                        }
                    }).build();

            if (null != containVideoDialog) {
                if (null != getActivity()) {
                    containVideoDialog.show(getActivity());
                }
            }

            // Each tap saves the checkbox state to the setting at once, so the choice applies even
            // if the dialog is then cancelled.
            binding.notTipsCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.notTipsCheckbox.isChecked()) {
                        Configure.setting.setContainVideoNotTips(true);
                    } else {
                        Configure.setting.setContainVideoNotTips(false);
                    }
                }
            });
        }
        return resule;
    }

    /**
     * The label is cleared to an empty string until the total size and both counts are known.
     */
    private void updateDownloadCountLabel() {
        MainModel mainModel = binding.getMainModel();
        Long sum = mainModel.getDownloadTotalSize().getValue();
        Integer items = mainModel.getDownloadFinishedsCount().getValue();
        Integer all = mainModel.getDownloadItemsCount().getValue();
        String text = "";

        if (null != sum && null != items && null != all) {
            // The size is scaled like the speed label. For example, 5,242,880 gives 5120, then
            // 5.0, so the unit text is "5.0M", and it is passed with the finished and total counts
            // to the format resource.
            float value = sum / 1024.0F;
            String unit;
            if (value > 1024) {
                value = value / 1024;
                if (value > 1024) {
                    value = value / 1024;
                    unit = String.format(Locale.US, "%.1fG", value);
                } else {
                    unit = String.format(Locale.US, "%.1fM", value);
                }
            } else {
                unit = String.format(Locale.US, "%.1fKB", value);
            }
            text = String.format(Locale.US, getString(R.string.palm_media_download_count_format), items, all, unit);
        }
        binding.downloadCountLabel.setText(text);
    }

    /**
     * The strip is visible only in style 1 while some downloads are running. INVISIBLE, unlike
     * GONE, keeps its space in the layout. If either value is unset, the visibility is left as it
     * was.
     */
    private void updateDownloadProgressView() {
        final MainModel mainModel = binding.getMainModel();
        final Integer style = binding.getSelfModel().getViewStyle().getValue();
        final Integer count = mainModel.getDownloadRunningsCount().getValue();
        if (null == style || null == count) {
            return;
        }
        if (1 == style && 0 != count) {
            binding.downloadProgressView.setVisibility(View.VISIBLE);
        } else {
            binding.downloadProgressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the count label with the number of selected items and their total size. It needs both
     * values and does nothing until both are set.
     */
    private void updateSelectCountLabel() {
        final GroupedModel selfModel = binding.getSelfModel();
        final TextView selectCountLabel = binding.selectCountLabel;
        final ArrayList<Item> selectedItems = selfModel.getSelectedItems().getValue();
        final Long selectedSize = selfModel.getSelectedSize().getValue();

        if (null == selectedItems || null == selectedSize) {
            return;
        }

        String unit;
        // For example, 1,572,864 gives 1536, which is over 1024, so it becomes 1.5 and the unit
        // text is "1.5M". With 3 items, 3 and "1.5M" go to the format resource.
        float value = selectedSize / 1024.0F;
        if (value > 1024) {
            value = value / 1024;
            if (value > 1024) {
                value = value / 1024;
                unit = String.format(Locale.US, "%.1fG", value);
            } else {
                unit = String.format(Locale.US, "%.1fM", value);
            }
        } else {
            unit = String.format(Locale.US, "%.1fKB", value);
        }

        String format = getString(R.string.palm_media_select_count_format);
        String text = String.format(Locale.US, format, selectedItems.size(), unit);
        selectCountLabel.setText(text);
    }

    /**
     * Shows at most one of the two empty hints, and only in media state 1 with an empty data
     * source.
     */
    private void updateEmptyLabel() {

        final MainModel mainModel = binding.getMainModel();
        final View typeEmptyLabel = binding.typeEmptyLabel;
        final View itemsEmptyLabel = binding.itemsEmptyLabel;

        final Integer state = mainModel.getMediaState().getValue();
        final Integer type = mainModel.getSelectType().getValue();
        final DataSource dataSource = mainModel.getMediaDataSource().getValue();

        // Both hints are hidden first, so every early return leaves neither visible.
        typeEmptyLabel.setVisibility(View.GONE);
        itemsEmptyLabel.setVisibility(View.GONE);

        if (null == state || null == dataSource) {
            return;
        }

        if (1 != state || !dataSource.isEmpty()) {
            return;
        }

        // Type 0 shows the items hint. Any other type, or an unset one, shows the type hint.
        if (null != type && 0 == type) {
            itemsEmptyLabel.setVisibility(View.VISIBLE);
        } else {
            typeEmptyLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the type label text from the title for the current select type and the data source's
     * item count. With no source the count is 0.
     */
    private void updateSlectTypeLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TextView selectTypeLabel = binding.selectTypeLabel;
        final Integer type = mainModel.getSelectType().getValue();
        final DataSource source = mainModel.getMediaDataSource().getValue();
        final int size = null == source ? 0 : source.getItemCount();

        // The title for type 0 is the default, so an unset type or a code with no case also shows
        // it.
        String label = getString(R.string.palm_media_type_select_all_title);
        if (null != type) {
            switch (type) {
                case 0:
                    label = getString(R.string.palm_media_type_select_all_title);
                    break;
                case 1:
                    label = getString(R.string.palm_media_type_select_photo_normal_title);
                    break;
                case 2:
                    label = getString(R.string.palm_media_type_select_photo_panorama_title);
                    break;
                case 3:
                    label = getString(R.string.palm_media_type_select_video_normal_title);
                    break;
                case 4:
                    label = getString(R.string.palm_media_type_select_video_slow_motion_title);
                    break;
                case 5:
                    label = getString(R.string.palm_media_type_select_video_timelapse_normal_title);
                    break;
                case 7:
                    label = getString(R.string.palm_media_type_select_collected_title);
                    break;
            }
        }
        // For example, type 1 with 12 items gives that title followed by "(12)".
        selectTypeLabel.setText(label + "(" + size + ")");
    }

    /**
     * Adapter for the grouped grid. Each group is one header followed by its child cells, with no
     * footer, and counts and items are read from the current data source on every call.
     */
    private class Adapter extends GroupedRecyclerViewAdapter {

        /**
         * The pattern gives each header's date as year-month-day, for example "2023-04-09". The
         * formatter is only used from the bind calls below.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        private Adapter(Context context) {
            super(context, true);
        }

        /**
         * A null data source gives zero groups and zero children, so the list is simply empty.
         */
        @Override
        public int getGroupCount() {
            final MediaManager.DataSource dataSource = binding.getMainModel().getMediaDataSource().getValue();
            return null == dataSource ? 0 : dataSource.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            final MediaManager.DataSource dataSource = binding.getMainModel().getMediaDataSource().getValue();
            return null == dataSource ? 0 : dataSource.getChildCount(groupPosition);
        }

        @Override
        public int getHeaderLayout(int viewType) {
            return R.layout.palm_media_grouped_header_view;
        }

        @Override
        public int getFooterLayout(int viewType) {
            return 0;
        }

        @Override
        public int getChildLayout(int viewType) {
            return R.layout.palm_media_grouped_child_view;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        /**
         * The header shows the creation date of the group's first item, and in style 2 a select
         * button reflecting the group's selection.
         */
        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

            final PalmMediaGroupedHeaderViewBinding binding = (PalmMediaGroupedHeaderViewBinding) holder.getBinding();
            final MainModel mainModel = GroupedFragment.this.binding.getMainModel();
            final GroupedModel selfModel = GroupedFragment.this.binding.getSelfModel();

            final DataSource dataSource = mainModel.getMediaDataSource().getValue();

            String date = "";
            Item item;

            // With no source or no first item the date label is set to empty, so a reused holder
            // does not keep an old date.
            if (null != dataSource && null != (item = dataSource.getItem(groupPosition, 0))) {
                date = dateFormat.format(item.getCreateTime());
            }
            binding.dateLabel.setText(date);

            final Integer style = selfModel.getViewStyle().getValue();

            if (null != style && 2 == style) {
                binding.selectButton.setVisibility(View.VISIBLE);
                // The button's selected state is what the header-click listener reads to decide
                // between removing and appending the group.
                boolean bool = null != dataSource && selfModel.selectedItemsContains(dataSource.getGroupItems(groupPosition));
                binding.selectButton.setSelected(bool);
            } else {
                binding.selectButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        /**
         * Binds one cell: collected mark, state icon, type icon, duration, thumbnail and selected
         * mark. Each value has a default, so a missing source or item hides the badges and shows
         * an empty image.
         */
        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

            PalmMediaGroupedChildViewBinding binding = (PalmMediaGroupedChildViewBinding) holder.getBinding();
            final MainModel mainModel = GroupedFragment.this.binding.getMainModel();
            final GroupedModel selfModel = GroupedFragment.this.binding.getSelfModel();
            final DataSource dataSource = mainModel.getMediaDataSource().getValue();

            // -1 means no icon, and the view is hidden for it below. Resource id 0 clears the
            // image.
            int stateLevel = -1;
            int typeLevel = -1;
            int defaultResId = 0;
            boolean collected = false;
            boolean selected = false;
            String duration = "";
            String localPath = "";

            if (null == dataSource) {
                LOG.debug("dataSource == null");
            } else {

                Item item = dataSource.getItem(groupPosition, childPosition);

                if (null != item) {

                    collected = item.isCollected();

                    // Source states 2, 3 and 6 pick drawable levels 1, 2 and 3. Any other state
                    // shows no icon.
                    switch (item.getSourceState()) {
                        case 2:
                            stateLevel = 1;
                            break;
                        case 3:
                            stateLevel = 2;
                            break;
                        case 6:
                            stateLevel = 3;
                            break;
                    }

                    // Types 1 and 3 to 7 map to levels 1 and 2 to 6 in order. Type 2 and unknown
                    // types have no icon.
                    switch (item.getType()) {
                        case 1:
                            typeLevel = 1;
                            break;
                        case 3:
                            typeLevel = 2;
                            break;
                        case 4:
                            typeLevel = 3;
                            break;
                        case 5:
                            typeLevel = 4;
                            break;
                        case 6:
                            typeLevel = 5;
                            break;
                        case 7:
                            typeLevel = 6;
                            break;
                    }

                    // Only types 4 to 7 show a duration, read as seconds. Under an hour it is
                    // minutes:seconds.
                    switch (item.getType()) {
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            long d = item.getDuration();
                            // For example, 3725 gives 01:02:05 and 125 gives 02:05. In the short
                            // branch d % 3600 equals d, so the minutes are d / 60.
                            if (d >= 3600) {
                                duration = String.format(Locale.US, "%02d:%02d:%02d",
                                        d / 3600, (d % 3600) / 60, (d % 60));
                            } else {
                                duration = String.format(Locale.US, "%02d:%02d",
                                        (d % 3600) / 60, (d % 60));
                            }
                            break;
                    }

                    // Thumbnail state 6 uses the local file, and every other state shows the
                    // placeholder for the item's type.
                    final int thumbState = item.getThumbState();
                    if (6 == thumbState) {
                        defaultResId = 0;
                        localPath = item.getThumbLocalPath();
                    } else {
                        defaultResId = mainModel.getPlaceholderResId(item.getType());
                    }

                    // Request the thumbnail when it has not been fetched yet or the fetch failed
                    if (1 == thumbState || 5 == thumbState) {
                        mainModel.startDownload(2, new Item[]{item});
                    }
                    // Checked per item on every bind, so a full refresh after any selection change
                    // redraws each mark.
                    selected = selfModel.selectedItemsContains(item);

                } else {
                    LOG.debug("item == null");
                }
            }

            // Every view is set in both branches, because holders are reused and an old value
            // would otherwise stay visible.
            binding.collectedView.setVisibility(collected ? View.VISIBLE : View.GONE);

            if (-1 != stateLevel) {
                binding.stateView.setImageLevel(stateLevel);
                binding.stateView.setVisibility(View.VISIBLE);
            } else {
                binding.stateView.setVisibility(View.GONE);
            }

            if (-1 != typeLevel) {
                binding.typeView.setImageLevel(typeLevel);
                binding.typeView.setVisibility(View.VISIBLE);
            } else {
                binding.typeView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(duration)) {
                binding.durationLabel.setText(duration);
                binding.durationLabel.setVisibility(View.VISIBLE);
            } else {
                binding.durationLabel.setVisibility(View.GONE);
            }

            // An empty path means no local thumbnail, so the placeholder or empty resource is
            // shown instead.
            if (!TextUtils.isEmpty(localPath)) {
                FrescoUtil.setImagePath(binding.thumbView, localPath);
            } else {
                binding.thumbView.setImageResource(defaultResId);
            }

            binding.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        /**
         * Stops a download of kind 2 for the item a cell showed, the same kind the bind started.
         * Scrolling away therefore cancels thumbnail fetches for cells no longer visible.
         */
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            final MainModel mainModel = GroupedFragment.this.binding.getMainModel();
            final DataSource dataSource = mainModel.getMediaDataSource().getValue();
            final int position = holder.getAdapterPosition();

            // A holder with no adapter position, -1, is skipped. The superclass call always runs,
            // so recycling finishes either way.
            if (null != dataSource && -1 != position) {
                int groupPosition = getGroupPositionForPosition(position);
                int childPosition = getChildPositionForPosition(groupPosition, position);
                Item item = dataSource.getItem(groupPosition, childPosition);
                if (null != item) {
                    mainModel.stopDownload(2, new Item[]{item});
                }
            }
            super.onViewRecycled(holder);
        }
    }

    /**
     * Pads child cells by their column in the group. The first and last columns get 6.67dp on the
     * outer side, inner cells get 5.33dp on the left, and every row after a group's first gets
     * 5.33dp on top.
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final Adapter adapter;

        private ItemDecoration(int spanCount, Adapter adapter) {
            this.spanCount = spanCount;
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Headers and detached views get no offsets.
            if (null == adapter || spanCount <= 0) {
                return;
            }

            int position = parent.getChildAdapterPosition(view);
            if (-1 == position) {
                return;
            }

            // Only child cells are padded, so headers span the full width.
            if (GroupedRecyclerViewAdapter.TYPE_CHILD != adapter.judgeType(position)) {
                return;
            }

            int groupPosition = adapter.getGroupPositionForPosition(position);
            int childPosition = adapter.getChildPositionForPosition(groupPosition, position);

            // For example, with 6 columns, child 13 is in row 2 and column 1, so it gets a 5.33dp
            // top and a 5.33dp left. Child 5 is in row 0 and column 5, so it gets no top, a 5.33dp
            // left and a 6.67dp right.
            int child = childPosition / spanCount;
            int span = childPosition % spanCount;

            // The row is counted within the group, so the first row under each header has no top
            // gap.
            if (child > 0) {
                outRect.top = (int) DimensUtil.dp2px(getContext(), 5.33F);
            }

            // Column 0 gets the wider left margin, and the other columns get the narrower gap
            // between cells.
            if (0 == span) {
                outRect.left = (int) DimensUtil.dp2px(getContext(), 6.67F);
            } else {
                outRect.left = (int) DimensUtil.dp2px(getContext(), 5.33F);
            }

            if ((spanCount - 1) == span) {
                outRect.right = (int) DimensUtil.dp2px(getContext(), 6.67F);
            }
        }
    }

}
