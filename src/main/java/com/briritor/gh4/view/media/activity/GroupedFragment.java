/*
 * Shows media items in a six-column grid, one date header per group, and drives selection, type
 * filtering, batch download, deletion and download-progress widgets for them. onCreateView
 * inflates the binding and attaches MainModel (from obtainOwnerViewModel) and GroupedModel (from
 * obtainViewModel). Each init method then wires click listeners and LiveData observers tied to the
 * view lifecycle. MainModel supplies the data source, media state, select type and download
 * totals; GroupedModel holds the view style (1, 2 or 3) and the selected items with their size.
 * The inner Adapter re-reads the current data source on every count and bind, starts thumbnail
 * downloads while binding and stops them on recycling.
 */
package com.briritor.gh4.view.media.activity;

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
import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4MediaContainVideoViewBinding;
import com.briritor.gh4.databinding.Gh4MediaGroupedChildViewBinding;
import com.briritor.gh4.databinding.Gh4MediaGroupedFragmentBinding;
import com.briritor.gh4.databinding.Gh4MediaGroupedHeaderViewBinding;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.view.media.model.GroupedModel;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分组媒体视图
 */
public final class GroupedFragment extends BaseFragment {
    /**
     * Used only by onBindChildViewHolder, to log a missing data source or a missing item at debug
     * level.
     */
    private static final Logger LOG = LoggerFactory.getLogger(GroupedFragment.class);
    /**
     * Set at the start of onCreateView and read by every init method, update method, listener and
     * adapter call, so it must hold both models before any of them run.
     */
    private Gh4MediaGroupedFragmentBinding binding;
    /**
     * Each of the four dialog fields is non-null only from when its popup method builds it until
     * its dismiss listener clears it. A popup method that finds its field set builds nothing, so
     * repeated taps cannot stack dialogs.
     */
    private TipsDialog deleteDialog;
    /**
     * Also dismissed automatically when the running download count drops to zero or below; see
     * initDownloadStopButton.
     */
    private TipsDialog stopDownloadDialog;
    /**
     * While set, popupContainPanoOrStoryDialog still returns true but builds nothing new, so the
     * download button does nothing further.
     */
    private TipsDialog containPanoDialog;
    /**
     * Dismissed, together with containPanoDialog and deleteDialog, whenever the view style leaves
     * 2 in initViewStyle.
     */
    private TipsDialog containVideoDialog;

    /**
     * Both models are set on the binding before the init calls because each init method reads them
     * back through getMainModel and getSelfModel. Setting the view lifecycle owner lets layout
     * data binding follow LiveData. Every observer below uses getViewLifecycleOwner, so observers
     * go away with the view and are registered again on the next onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4MediaGroupedFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(GroupedModel.class));
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // The init methods only register listeners and observers; widgets get their first values
        // when LiveData delivers current values to the new observers once the view lifecycle is
        // active.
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
     * 初始化返回按钮
     */
    private void initReturnButton() {
        final GroupedModel model = binding.getSelfModel();
        final ImageButton button = binding.returnButton;

        //设置事件
        {
            // getActivity is null once the fragment is detached, so a tap is ignored then;
            // otherwise the host is cast to MainActivity, which requires this fragment to be
            // hosted by that activity.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).back();
                    }
                }
            });
        }

        //监视视图样式改变
        {
            model.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // The return button is hidden only in style 2; any other value leaves its
                    // visibility as it was.
                    switch (viewStyle) {
                        case 1:
                        case 3:
                            button.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            button.setVisibility(View.GONE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化选择按钮事件
     */
    private void initSelectButton() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final ImageButton button = binding.selectButton;

        //设置事件
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three values are read at click time rather than captured when the
                    // listener is built, so the toggle always acts on the latest state.
                    final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                    final Integer mediaState = mainModel.getMediaState().getValue();
                    final Integer viewStyle = selfModel.getViewStyle().getValue();

                    if (null == mediaState || null == viewStyle || null == dataSource) {
                        return;
                    }

                    // Toggling needs media state 1 and a non-empty data source; in any other
                    // state, or after a query returned nothing, taps do nothing.
                    if (1 != mediaState || dataSource.isEmpty()) {
                        return;
                    }

                    int newStyle;
                    // Styles 1 and 3 both switch to 2, and 2 returns to 1; any other value returns
                    // without a change. The setValue below fires every view-style observer in this
                    // fragment.
                    switch (viewStyle) {
                        case 1:
                            newStyle = 2;
                            break;
                        case 2:
                            newStyle = 1;
                            break;
                        case 3:
                            newStyle = 2;
                            break;
                        default:
                            return;
                    }

                    selfModel.getViewStyle().setValue(newStyle);
                }
            });
        }

        //监听视图样式改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // The button's selected look mirrors whether the style is 2, so it follows
                    // style changes made anywhere, not only by this button.
                    switch (viewStyle) {
                        case 1:
                        case 3:
                            button.setSelected(false);
                            break;
                        case 2:
                            button.setSelected(true);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化项列表视图
     */
    private void initItemsView() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final RecyclerView itemsView = binding.itemsView;
        // One adapter instance is shared by the click listeners, the decoration, the grid layout
        // manager and every observer in this method.
        final Adapter adapter = new Adapter(getContext());

        //设置事件
        {
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition) {
                    final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

                    if (null == dataSource) {
                        return;
                    }

                    final Integer viewStyle = selfModel.getViewStyle().getValue();

                    // Header taps act only in style 2. The direction comes from the header
                    // button's selected state, which onBindHeaderViewHolder set from
                    // selectedItemsContains for the group's items: a group shown as selected is
                    // removed as a whole, otherwise all its items are appended.
                    if (Integer.valueOf(2).equals(viewStyle)) {
                        final Gh4MediaGroupedHeaderViewBinding viewBinding = (Gh4MediaGroupedHeaderViewBinding) holder.getBinding();
                        final MediaManager.Item[] groupItems = dataSource.getGroupItems(groupPosition);

                        if (viewBinding.selectButton.isSelected()) {
                            selfModel.removeSelectedItems(groupItems);
                        } else {
                            selfModel.appedSelectedItems(groupItems);
                        }
                    }
                }
            });

            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter groupedAdapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

                    if (null == dataSource) {
                        return;
                    }

                    final Integer viewStyle = selfModel.getViewStyle().getValue();

                    // In style 2 a child tap toggles just that one item in the selection.
                    if (Integer.valueOf(2).equals(viewStyle)) {
                        final MediaManager.Item item = dataSource.getItem(groupPosition, childPosition);

                        if (selfModel.selectedItemsContains(item)) {
                            selfModel.removeSelectedItem(item);
                        } else {
                            selfModel.appedSelectedItem(item);
                        }
                    } else if (Integer.valueOf(1).equals(viewStyle)) {
                        // In style 1 the item is mapped to its flat index in the data source; when
                        // found (not -1) the main model pages to it and its own view style, a
                        // different LiveData from this fragment's, is set to 2. Style 3 taps do
                        // nothing.
                        final int position = dataSource.getPosition(dataSource.getItem(groupPosition, childPosition));

                        if (-1 != position) {
                            mainModel.setPagedCurrentItem(position);
                            mainModel.getViewStyle().setValue(2);
                        }
                    }
                }
            });
        }

        //初始化列表视图
        {
            // The same span count goes to ItemDecoration and to the layout manager, so the
            // decoration's row and column math matches the grid.
            final int spanCount = 6;
            final ItemDecoration itemDecoration = new ItemDecoration(spanCount, adapter);
            final GroupedGridLayoutManager layoutManager = new GroupedGridLayoutManager(getContext(), spanCount, adapter);

            itemsView.setAdapter(adapter);
            itemsView.addItemDecoration(itemDecoration);
            itemsView.setLayoutManager(layoutManager);

            RecyclerView.ItemAnimator itemAnimator = itemsView.getItemAnimator();
            if (itemAnimator instanceof DefaultItemAnimator) {
                //去掉局部刷新时候闪动
                ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
        }

        //监视媒体数据源数据源改变
        {
            mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                @Override
                public void onChanged(MediaManager.DataSource dataSource) {
                    // The adapter re-reads counts and items from the data source's current value,
                    // so a full refresh picks up a new source without passing it in.
                    adapter.notifyDataChanged();
                }
            });
        }

        //监视缩略图状态改变
        {
            mainModel.getGroupeThumbStateChanged().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource.Position>() {
                @Override
                public void onChanged(MediaManager.DataSource.Position position) {
                    // Only the one child named by the position is rebound, which picks up the
                    // local thumbnail path once that item's thumb state reaches 6.
                    adapter.notifyChildChanged(position.getGroup(), position.getChild());
                }
            });
        }

        //监视源状态改变
        {
            mainModel.getGroupeSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource.Position>() {
                @Override
                public void onChanged(MediaManager.DataSource.Position position) {
                    // Rebinding this child refreshes its state icon, which onBindChildViewHolder
                    // derives from the item's source state.
                    adapter.notifyChildChanged(position.getGroup(), position.getChild());
                }
            });
        }

        //监视视图样式改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // A full refresh is needed because header select buttons and child selection
                    // marks both depend on the style.
                    adapter.notifyDataChanged();
                }
            });
        }

        //监视选中项改变
        {
            selfModel.getSelectedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<MediaManager.Item>>() {
                @Override
                public void onChanged(ArrayList<MediaManager.Item> selectedItems) {
                    // Every bound cell recomputes its selected mark through selectedItemsContains,
                    // so the whole list is refreshed.
                    adapter.notifyDataChanged();
                }
            });
        }
    }

    /**
     * 初始化加载视图
     */
    private void initLoadingView() {
        final MainModel mainModel = binding.getMainModel();
        final View loadingView = binding.loadingView;

        //监听媒体状态改变
        {
            mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer mediaState) {
                    // A null state is handled like state 1: the spinner stops and hides. Any other
                    // state loads the rotation animation afresh and starts it each time the state
                    // changes.
                    if (null == mediaState || 1 == mediaState) {
                        loadingView.clearAnimation();
                        loadingView.setVisibility(View.GONE);
                    } else {
                        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gh4_home_centre_rotate);
                        loadingView.startAnimation(animation);
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 初始化选择类型标签
     */
    private void initSelectTypeLabel() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final TextView label = binding.selectTypeLabel;

        //监视选择类型参数改变
        {
            // The label text depends on both the select type and the item count, so both sources
            // call the same update method.
            mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer selectType) {
                    updateSlectTypeLabel();
                }
            });
        }

        //监视媒体数据改变
        {
            mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                @Override
                public void onChanged(MediaManager.DataSource dataSource) {
                    updateSlectTypeLabel();
                }
            });
        }

        //设置事件
        {
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Integer mediaState = mainModel.getMediaState().getValue();
                    final Integer viewStyle = selfModel.getViewStyle().getValue();

                    // Unlike the select button, this toggle needs media state 1 but not a
                    // non-empty data source, so the filter can still be changed after a query
                    // returned nothing.
                    if (null == mediaState || null == viewStyle) {
                        return;
                    }

                    if (1 != mediaState) {
                        return;
                    }

                    // Styles 1 and 3 swap; in style 2 the label is hidden and a tap does nothing.
                    switch (viewStyle) {
                        case 1:
                            selfModel.getViewStyle().setValue(3);
                            break;
                        case 3:
                            selfModel.getViewStyle().setValue(1);
                            break;
                    }
                }
            });
        }

        //监听视图样式改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // The selected state is reset first so only style 3 leaves the label
                    // highlighted.
                    label.setSelected(false);

                    switch (viewStyle) {
                        case 1:
                            label.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            label.setVisibility(View.GONE);
                            break;
                        case 3:
                            label.setSelected(true);
                            label.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化选择个数标签
     */
    private void initSelectCountLabel() {
        final GroupedModel selfModel = binding.getSelfModel();
        final TextView label = binding.selectCountLabel;

        //监视视图风格改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // The count label is visible only in selection style 2.
                    switch (viewStyle) {
                        case 1:
                            label.setVisibility(View.GONE);
                            break;
                        case 2:
                            label.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            label.setVisibility(View.GONE);
                            break;
                    }
                }
            });
        }

        //监听选中项改变
        {
            // Count and size come from separate LiveData and the label needs both, so a change to
            // either rebuilds the text.
            selfModel.getSelectedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<MediaManager.Item>>() {
                @Override
                public void onChanged(ArrayList<MediaManager.Item> selectedItems) {
                    updateSelectCountLabel();
                }
            });
        }

        //监听选中项大小改变
        {
            selfModel.getSelectedSize().observe(getViewLifecycleOwner(), new Observer<Long>() {
                @Override
                public void onChanged(Long selectSize) {
                    updateSelectCountLabel();
                }
            });
        }
    }

    /**
     * 初始化选择类型视图
     */
    private void initSelectTypeView() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final View view = binding.selectTypeView;
        final View typeAllLabel = binding.typeAllLabel;
        final View typePhotoNormalLabel = binding.typePhotoNormalLabel;
        final View typePhotoPanoramaLabel = binding.typePhotoPanoramaLabel;
        final View typeVideoNormalLabel = binding.typeVideoNormalLabel;
        final View typeVideoSlowMotionLabel = binding.typeVideoSlowMotionLabel;
        final View typeVideoTimelapseNormalLabel = binding.typeVideoTimelapseNormalLabel;
        final View typeCollectedLabel = binding.typeCollectedLabel;
        final View typeVideoStoryLabel = binding.typeVideoStoryLabel;
        // Filled below so the select-type observer can clear every highlight before marking the
        // current one.
        final List<View> typeLabels = new ArrayList<>();

        //类型标签事件监听
        {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each label sends its own query code to startQuery: 0 to 5, 7 and 8, with no
                    // label sending 6. The clicked label is not highlighted here; highlighting is
                    // done only by the select-type observer below.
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
                    } else if (typeVideoStoryLabel == v) {
                        mainModel.startQuery(8);
                    }
                }
            };

            typeAllLabel.setOnClickListener(listener);
            typePhotoNormalLabel.setOnClickListener(listener);
            typePhotoPanoramaLabel.setOnClickListener(listener);
            typeVideoNormalLabel.setOnClickListener(listener);
            typeVideoSlowMotionLabel.setOnClickListener(listener);
            typeVideoTimelapseNormalLabel.setOnClickListener(listener);
            typeCollectedLabel.setOnClickListener(listener);
            typeVideoStoryLabel.setOnClickListener(listener);

            typeLabels.addAll(Arrays.asList(
                    typeAllLabel,
                    typePhotoNormalLabel,
                    typePhotoPanoramaLabel,
                    typeVideoNormalLabel,
                    typeVideoSlowMotionLabel,
                    typeVideoTimelapseNormalLabel,
                    typeCollectedLabel,
                    typeVideoStoryLabel
            ));
        }

        //监视视图样式改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // The type picker panel shows only in style 3.
                    if (3 == viewStyle) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            });
        }

        //监视选择类型改变
        {
            mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer selectType) {
                    // All labels are cleared first; a null or unmatched type, such as 6, leaves
                    // none highlighted.
                    for (View label : typeLabels) {
                        label.setSelected(false);
                    }

                    if (null == selectType) {
                        return;
                    }

                    switch (selectType) {
                        case 0: {
                            typeAllLabel.setSelected(true);
                        }
                        break;
                        case 1: {
                            typePhotoNormalLabel.setSelected(true);
                        }
                        break;
                        case 2: {
                            typePhotoPanoramaLabel.setSelected(true);
                        }
                        break;
                        case 3: {
                            typeVideoNormalLabel.setSelected(true);
                        }
                        break;
                        case 4: {
                            typeVideoSlowMotionLabel.setSelected(true);
                        }
                        break;
                        case 5: {
                            typeVideoTimelapseNormalLabel.setSelected(true);
                        }
                        break;
                        case 7: {
                            typeCollectedLabel.setSelected(true);
                        }
                        break;
                        case 8: {
                            typeVideoStoryLabel.setSelected(true);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * 初始化空标签
     */
    private void initEmptyLabel() {
        final MainModel mainModel = binding.getMainModel();

        //选择类型改变
        {
            // The empty labels depend on select type, data source and media state, so each of the
            // three triggers updateEmptyLabel.
            mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer selectType) {
                    updateEmptyLabel();
                }
            });
        }

        //媒体数据改变
        {
            mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                @Override
                public void onChanged(MediaManager.DataSource dataSource) {
                    updateEmptyLabel();
                }
            });
        }

        //媒体状态改变
        {
            mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer mediaState) {
                    updateEmptyLabel();
                }
            });
        }
    }

    /**
     * 初始化按钮容器
     */
    private void initButtonsContainer() {
        final GroupedModel selfModel = binding.getSelfModel();
        final View container = binding.buttonsContainer;

        //监视视图样式改变
        {
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    // Download and delete buttons show only in style 2, the only style in which
                    // taps change the selection.
                    switch (viewStyle) {
                        case 1:
                        case 3:
                            container.setVisibility(View.GONE);
                            break;
                        case 2:
                            container.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            });
        }
    }

    /**
     * 初始化下载按钮
     */
    private void initDownloadButton() {
        final GroupedModel selfModel = binding.getSelfModel();
        final ImageButton button = binding.downloadButton;

        //设置图标
        {
            button.setImageLevel(1);
        }

        //设置事件
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order and stop at the first that returns true. A selection
                    // with type 3 or 8 items gets the first dialog, whose confirm starts the
                    // download itself, so the video dialog is not reached on that path; only when
                    // neither check applies does the download start at once.
                    if (popupContainPanoOrStoryDialog()) {
                        // 全景图
                    } else if (popupContainVideoDialog()) {
                        // 视频
                    } else {
                        selfModel.startDownload();
                    }
                }
            });
        }
    }

    /**
     * 初始化删除按钮
     */
    private void initDeleteButton() {
        final View button = binding.deleteButton;

        //设置事件
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion starts only from this dialog's confirm button.
                    popupDeleteDialog();
                }
            });
        }
    }

    /**
     * 初始化下载进度视图
     */
    private void initDownloadProgressView() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();

        //视图样式改变
        {
            // Visibility depends on both the style and the running count, so both trigger the same
            // update.
            selfModel.getViewStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    updateDownloadProgressView();
                }
            });
        }

        //下载个数改变
        {
            mainModel.getDownloadRunningsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer count) {
                    updateDownloadProgressView();
                }
            });
        }
    }

    /**
     * 初始化下载速度标签
     */
    private void initDownloadSpeedLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TextView label = binding.downloadSpeedLabel;

        //监视下载速度
        {
            mainModel.getDownloadTotalSpeed().observe(getViewLifecycleOwner(), new Observer<Float>() {
                @Override
                public void onChanged(Float speedInByte) {
                    // Speed is scaled by 1024 at each step and printed with one decimal: 3,145,728
                    // bytes/s is 3072 KB/s, above 1024, so the label reads 3.0M/s. Exactly 1024
                    // KB/s stays 1024.0KB/s because the test is strictly greater.
                    String text = "";
                    float speedInKb = speedInByte / 1024;

                    if (speedInKb > 1024) {
                        float speedInMb = speedInKb / 1024;

                        if (speedInMb > 1024) {
                            float speedInGb = speedInMb / 1024;

                            text = String.format(Locale.US, "%.1fG/s", speedInGb);
                        } else {
                            text = String.format(Locale.US, "%.1fM/s", speedInMb);
                        }
                    } else {
                        text = String.format(Locale.US, "%.1fKB/s", speedInKb);
                    }

                    label.setText(text);
                }
            });
        }
    }

    /**
     * 初始化下载进度条
     */
    private void initDownloadProgressBar() {
        final MainModel mainModel = binding.getMainModel();
        final ProgressBar bar = binding.downloadProgressBar;

        //监视下载进度改变
        {
            mainModel.getDownloadTotalProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
                @Override
                public void onChanged(Float progress) {
                    // The progress value is multiplied by 100 and truncated to int, so 0.425 sets
                    // the bar to 42.
                    bar.setProgress((int) (progress * 100));
                }
            });
        }
    }

    /**
     * 初始化下载个数标签
     */
    private void initDownloadCountLabel() {
        final MainModel mainModel = binding.getMainModel();

        //监视下载总大小
        {
            // The label combines total size, finished count and item count, so each of the three
            // triggers a rebuild.
            mainModel.getDownloadTotalSize().observe(getViewLifecycleOwner(), new Observer<Long>() {
                @Override
                public void onChanged(Long size) {
                    updateDownloadCountLabel();
                }
            });
        }

        //监视下载完成个数
        {
            mainModel.getDownloadFinishedsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer finishedsCount) {
                    updateDownloadCountLabel();
                }
            });
        }

        //监视下载总个数
        {
            mainModel.getDownloadItemsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer totalCount) {
                    updateDownloadCountLabel();
                }
            });
        }
    }

    /**
     * 初始化下载停止按钮
     */
    private void initDownloadStopButton() {
        final MainModel mainModel = binding.getMainModel();
        final View button = binding.downloadStopButton;

        //设置停止
        {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping a running download from this fragment goes only through this
                    // dialog's confirm button.
                    popupStopDownloadDialog();
                }
            });
        }

        //下载个数改变
        {
            mainModel.getDownloadRunningsCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer runningsCount) {
                    // A null or non-positive running count closes the stop dialog so it does not
                    // stay open after downloads end; its dismiss listener then clears the field.
                    if (null == runningsCount || runningsCount <= 0) {
                        if (stopDownloadDialog != null) {
                            stopDownloadDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化视图风格效果
     */
    private void initViewStyle() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final MutableLiveData<Integer> viewStyle = selfModel.getViewStyle();

        //监听视图样式改变
        {
            viewStyle.observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer viewStyle) {
                    //非选择模式时清空已选项
                    if (1 == viewStyle || 3 == viewStyle) {
                        selfModel.removeSelectedItems(null);
                    }

                    // Any style other than 2 closes the selection dialogs, since their actions act
                    // on a selection that is emptied in styles 1 and 3.
                    if (2 != viewStyle) {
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
        }

        //媒体状态改变
        {
            mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer mediaState) {
                    // Whenever the media state is not 1, the style is forced back to 1. The
                    // equality check skips a setValue of an unchanged 1, which would otherwise
                    // notify every style observer again.
                    if (1 != mediaState && !Integer.valueOf(1).equals(viewStyle.getValue())) {
                        viewStyle.setValue(1);
                    }
                }
            });
        }

        //媒体数据改变
        {
            mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                @Override
                public void onChanged(MediaManager.DataSource dataSource) {
                    // Any new data source resets the style to 1, which also empties the selection
                    // through the observer above, so selected items never come from an earlier
                    // source.
                    if (!Integer.valueOf(1).equals(viewStyle.getValue())) {
                        viewStyle.setValue(1);
                    }
                }
            });
        }
    }

    /**
     * 删除确认弹出框
     */
    private void popupDeleteDialog() {
        final GroupedModel selfModel = binding.getSelfModel();

        // The dialog is built only when none exists; while one is open, a tap does nothing.
        if (null == deleteDialog) {
            deleteDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.gh4_media_delete_dialog_title)
                    .message(R.string.gh4_media_delete_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The identity check stops the dismiss of an older dialog from
                            // clearing a newer one already stored in the field.
                            if (deleteDialog == dialog) {
                                deleteDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_media_delete_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.gh4_media_delete_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Delete starts before dismiss; dismissing then clears deleteDialog
                            // through the listener above.
                            selfModel.startDelete();
                            dialog.dismiss();
                        }
                    })
                    .build();

            // Showing needs the host activity; when the fragment is detached the dialog is built
            // but not shown.
            if (null != deleteDialog && getActivity() != null) {
                deleteDialog.show(getActivity());
            }
        }
    }

    /**
     * 弹出停止下载的对话框
     */
    private void popupStopDownloadDialog() {
        final MainModel mainModel = binding.getMainModel();

        if (null == stopDownloadDialog) {
            stopDownloadDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.gh4_media_stop_download_dialog_title)
                    .message(R.string.gh4_media_stop_download_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (stopDownloadDialog == dialog) {
                                stopDownloadDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_media_stop_download_dialog_cancel), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.gh4_media_stop_download_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Stop is called with 1 and null here, whereas the adapter stops a
                            // single thumbnail download with 2 and a one-item array.
                            mainModel.stopDownload(1, null);
                            dialog.dismiss();
                        }
                    })
                    .build();

            if (null != stopDownloadDialog && getActivity() != null) {
                stopDownloadDialog.show(getActivity());
            }
        }
    }

    /**
     * 弹出包含全景图或故事视频对话框
     *
     * @return 如果包含全景图或故事视频则返回true弹出对话框，否则返回false；如果对话框已经弹出过则返回true不处理
     */
    private boolean popupContainPanoOrStoryDialog() {
        final GroupedModel selfModel = binding.getSelfModel();
        final ArrayList<MediaManager.Item> selectedItems = selfModel.getSelectedItems().getValue();

        // A missing or empty selection returns false, so the caller goes on to the video check.
        if (null == selectedItems || selectedItems.isEmpty()) {
            return false;
        }

        final ArrayList<MediaManager.Item> removeItems = new ArrayList<>();
        boolean isContainPanoOrStory = false;

        // Every type 3 or 8 item is collected, not only the first, so confirm can drop them all
        // from the selection.
        for (MediaManager.Item item : selectedItems) {
            if (3 == item.getType() || 8 == item.getType()) {
                isContainPanoOrStory = true;
                removeItems.add(item);
            }
        }

        // removeItems is captured by the confirm button, so it holds the items found when this
        // dialog was built.
        if (isContainPanoOrStory && null == containPanoDialog) {
            containPanoDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.gh4_media_contain_pano_dialog_title)
                    .message(R.string.gh4_media_contain_pano_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (containPanoDialog == dialog) {
                                containPanoDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_media_contain_pano_dialog_confirm), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            // Confirm removes those items from the selection and then starts the
                            // download with whatever selection remains.
                            if (!removeItems.isEmpty()) {
                                final MediaManager.Item[] items = removeItems.toArray(new MediaManager.Item[0]);
                                selfModel.removeSelectedItems(items);
                            }

                            selfModel.startDownload();
                            dialog.dismiss();
                        }
                    })
                    .build();

            if (null != containPanoDialog && getActivity() != null) {
                containPanoDialog.show(getActivity());
            }
        }

        // True is returned whenever such items exist, even when a dialog was already open and
        // nothing new was built, so the caller never also starts a download.
        return isContainPanoOrStory;
    }

    /**
     * 弹出是否包含录像对话框
     *
     * @return 如果包含视频则返回true弹出对话框，否则返回false；如果对话框已经弹出过则返回true不处理
     */
    private boolean popupContainVideoDialog() {
        // A saved no-tips setting skips the check and returns false, so the caller starts the
        // download directly.
        if (Configure.setting.isContainVideoNotTips()) {
            return false;
        }

        final GroupedModel selfModel = binding.getSelfModel();
        final ArrayList<MediaManager.Item> selectedItems = selfModel.getSelectedItems().getValue();

        if (null == selectedItems || selectedItems.isEmpty()) {
            return false;
        }

        boolean isContainVideo = false;

        // The scan stops at the first item of type 4, 6 or 7, since one is enough to show the
        // dialog.
        for (MediaManager.Item item : selectedItems) {
            if (4 == item.getType() || 6 == item.getType() || 7 == item.getType()) {
                isContainVideo = true;
                break;
            }
        }

        if (isContainVideo && null == containVideoDialog) {
            // Inflated without a parent because the view becomes the dialog's content.
            final Gh4MediaContainVideoViewBinding containVideoViewBinding = Gh4MediaContainVideoViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
            containVideoDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .content(containVideoViewBinding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (containVideoDialog == dialog) {
                                containVideoDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.gh4_media_contain_video_dialog_cancel), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .button(getString(R.string.gh4_media_contain_video_dialog_confirm), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                        @Override
                        public void onClick(TipsDialog dialog) {
                            selfModel.startDownload();
                            dialog.dismiss();
                        }
                    })
                    .build();

            //自定义一些视图显示
            {
                if (null != containVideoDialog && getActivity() != null) {
                    containVideoDialog.show(getActivity());
                }

                // The listener writes the setting on every checkbox click, so unchecking before
                // closing the dialog turns the no-tips setting back off.
                containVideoViewBinding.notTipsCheckbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (containVideoViewBinding.notTipsCheckbox.isChecked()) {
                            Configure.setting.setContainVideoNotTips(true);
                        } else {
                            Configure.setting.setContainVideoNotTips(false);
                        }
                    }
                });
            }
        }

        // As in popupContainPanoOrStoryDialog, true is also returned when the dialog is already
        // open and nothing new was built.
        return isContainVideo;
    }

    /**
     * 更新下载个数标签
     */
    private void updateDownloadCountLabel() {
        final MainModel mainModel = binding.getMainModel();
        final Long totalSize = mainModel.getDownloadTotalSize().getValue();
        final Integer finishedCount = mainModel.getDownloadFinishedsCount().getValue();
        final Integer itemsCount = mainModel.getDownloadItemsCount().getValue();
        String text = "";

        // If any of the three values is still null, the label is cleared to an empty string.
        if (null != totalSize && null != finishedCount && null != itemsCount) {
            // Size uses the same 1024 steps as the speed label: 1,572,864 bytes is 1536 KB, above
            // 1024, so it shows as 1.5M.
            float sizeInKb = totalSize / 1024.0f;
            String sizeDesc = "";

            if (sizeInKb > 1024) {
                float sizeInMb = sizeInKb / 1024;

                if (sizeInMb > 1024) {
                    float sizeInGb = sizeInMb / 1024;

                    sizeDesc = String.format(Locale.US, "%.1fG", sizeInGb);
                } else {
                    sizeDesc = String.format(Locale.US, "%.1fM", sizeInMb);
                }
            } else {
                sizeDesc = String.format(Locale.US, "%.1fKB", sizeInKb);
            }

            // The format resource gets finished count, item count and size text in that order,
            // with Locale.US number formatting.
            text = String.format(Locale.US, getString(R.string.gh4_media_download_count_format), finishedCount, itemsCount, sizeDesc);
        }

        binding.downloadCountLabel.setText(text);
    }

    /**
     * 更新下载进度视图
     */
    private void updateDownloadProgressView() {
        final MainModel mainModel = binding.getMainModel();
        final GroupedModel selfModel = binding.getSelfModel();
        final View progressView = binding.downloadProgressView;
        final Integer viewStyle = selfModel.getViewStyle().getValue();
        final Integer runningsCount = mainModel.getDownloadRunningsCount().getValue();

        // If the style or the running count is still null, visibility is left as it was. INVISIBLE
        // rather than GONE keeps the view's space in the layout.
        if (null != viewStyle && null != runningsCount) {
            // Shown only in style 1 while the running count is non-zero.
            if (1 == viewStyle && 0 != runningsCount) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新选择个数标签
     */
    private void updateSelectCountLabel() {
        final GroupedModel selfModel = binding.getSelfModel();
        final TextView label = binding.selectCountLabel;
        final ArrayList<MediaManager.Item> selectedItems = selfModel.getSelectedItems().getValue();
        final Long selectedSize = selfModel.getSelectedSize().getValue();

        // Nothing is written until both values exist, so the label keeps its previous text.
        if (null == selectedItems || null == selectedSize) {
            return;
        }

        // A 512,000 byte selection is 500 KB, not above 1024, so it shows as 500.0KB.
        float sizeInKb = selectedSize / 1024.0f;
        String sizeDesc;

        if (sizeInKb > 1024) {
            float sizeInMb = sizeInKb / 1024;

            if (sizeInMb > 1024) {
                float sizeInGb = sizeInMb / 1024;

                sizeDesc = String.format(Locale.US, "%.1fG", sizeInGb);
            } else {
                sizeDesc = String.format(Locale.US, "%.1fM", sizeInMb);
            }
        } else {
            sizeDesc = String.format(Locale.US, "%.1fKB", sizeInKb);
        }

        label.setText(String.format(Locale.US, getString(R.string.gh4_media_select_count_format), selectedItems.size(), sizeDesc));
    }

    /**
     * 更新空标签
     */
    private void updateEmptyLabel() {
        final MainModel mainModel = binding.getMainModel();
        final View typeEmptyLabel = binding.typeEmptyLabel;
        final View itemsEmptyLabel = binding.itemsEmptyLabel;
        final Integer mediaState = mainModel.getMediaState().getValue();
        final Integer selectType = mainModel.getSelectType().getValue();
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

        // Both labels are hidden first, so every early return below leaves neither visible.
        typeEmptyLabel.setVisibility(View.GONE);
        itemsEmptyLabel.setVisibility(View.GONE);

        if (null == mediaState || null == dataSource) {
            return;
        }

        // A label appears only when media state is 1 and the data source is empty.
        if (1 != mediaState || !dataSource.isEmpty()) {
            return;
        }

        // Select type 0 shows the general empty label; any other type, including a null type,
        // shows the per-type one.
        if (null != selectType && 0 == selectType) {
            itemsEmptyLabel.setVisibility(View.VISIBLE);
        } else {
            typeEmptyLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新选择类型标签
     */
    private void updateSlectTypeLabel() {
        final MainModel mainModel = binding.getMainModel();
        final TextView label = binding.selectTypeLabel;
        final Integer selectType = mainModel.getSelectType().getValue();
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

        // A missing data source counts as zero items.
        int itemsCount = null != dataSource ? dataSource.getItemCount() : 0;
        // The all-types title is the default, kept for a null type and for unmatched types such as
        // 6.
        String name = getString(R.string.gh4_media_type_select_all_title);

        if (null != selectType) {
            switch (selectType) {
                case 0: {
                    name = getString(R.string.gh4_media_type_select_all_title);
                }
                break;
                case 1: {
                    name = getString(R.string.gh4_media_type_select_photo_normal_title);
                }
                break;
                case 2: {
                    name = getString(R.string.gh4_media_type_select_photo_panorama_title);
                }
                break;
                case 3: {
                    name = getString(R.string.gh4_media_type_select_video_normal_title);
                }
                break;
                case 4: {
                    name = getString(R.string.gh4_media_type_select_video_slow_motion_title);
                }
                break;
                case 5: {
                    name = getString(R.string.gh4_media_type_select_video_timelapse_normal_title);
                }
                break;
                case 7: {
                    name = getString(R.string.gh4_media_type_select_collected_title);
                }
                break;
                case 8: {
                    name = getString(R.string.gh4_media_type_select_video_story_title);
                }
                break;
            }
        }

        // With select type 1 and 12 items the label is the
        // gh4_media_type_select_photo_normal_title string followed by (12).
        label.setText(name + "(" + itemsCount + ")");
    }

    /**
     * 分组RecyclerView分割线
     */
    private class ItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Must equal the layout manager's span count for the row and column math below to match
         * the grid.
         */
        private final int spanCount;
        private final Adapter adapter;

        private ItemDecoration(int spanCount, Adapter adapter) {
            this.spanCount = spanCount;
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (null == adapter || spanCount <= 0) {
                return;
            }

            int pos = parent.getChildAdapterPosition(view);

            // -1 is RecyclerView.NO_POSITION, returned when the view has no adapter position, for
            // example while it is being removed.
            if (-1 == pos) {
                return;
            }

            int type = adapter.judgeType(pos);

            // Headers get no offsets; only child cells are spaced.
            if (GroupedRecyclerViewAdapter.TYPE_CHILD != type) {
                return;
            }

            int group = adapter.getGroupPositionForPosition(pos);
            int position = adapter.getChildPositionForPosition(group, pos);
            // The child's index within its group gives its row (index / spanCount) and column
            // (index % spanCount), so rows restart at every group.
            int xIdx = position / spanCount;
            int yIdx = position % spanCount;

            // Rows after the first get 5.33dp on top. The first column gets 6.67dp left and other
            // columns 5.33dp; the last column also gets 6.67dp right. With 6 columns, child 7 is
            // row 1, column 1, so top and left are 5.33dp; child 5 is row 0, column 5, so left is
            // 5.33dp and right 6.67dp.
            if (xIdx > 0) {
                outRect.top = (int) DimensUtil.dp2px(getContext(), 5.33f);
            }

            if (yIdx == 0) {
                outRect.left = (int) DimensUtil.dp2px(getContext(), 6.67f);
            } else {
                outRect.left = (int) DimensUtil.dp2px(getContext(), 5.33f);
            }

            if (spanCount - 1 == yIdx) {
                outRect.right = (int) DimensUtil.dp2px(getContext(), 6.67f);
            }
        }
    }

    /**
     * 分组RecyclerView适配器
     */
    private class Adapter extends GroupedRecyclerViewAdapter {
        /**
         * One formatter per adapter, used only for header dates as yyyy-MM-dd.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        private Adapter(Context context) {
            super(context, true);
        }

        @Override
        public int getGroupCount() {
            // Counts are read from the current data source on each call, so after
            // notifyDataChanged the list matches whatever source MainModel holds; a null source
            // gives an empty list.
            final MediaManager.DataSource dataSource = binding.getMainModel().getMediaDataSource().getValue();
            return null != dataSource ? dataSource.getGroupCount() : 0;
        }

        @Override
        public int getChildrenCount(int group) {
            final MediaManager.DataSource dataSource = binding.getMainModel().getMediaDataSource().getValue();
            return null != dataSource ? dataSource.getChildCount(group) : 0;
        }

        @Override
        public int getHeaderLayout(int group) {
            return R.layout.gh4_media_grouped_header_view;
        }

        @Override
        public int getFooterLayout(int group) {
            // Unused, since hasFooter returns false for every group.
            return 0;
        }

        @Override
        public int getChildLayout(int group) {
            return R.layout.gh4_media_grouped_child_view;
        }

        @Override
        public boolean hasHeader(int group) {
            // Every group has a header; the decoration skips it and the header click listener uses
            // it for whole-group selection.
            return true;
        }

        @Override
        public boolean hasFooter(int group) {
            return false;
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int position) {
            //不实现
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            Gh4MediaGroupedHeaderViewBinding viewBinding = (Gh4MediaGroupedHeaderViewBinding) holder.getBinding();
            MainModel mainModel = binding.getMainModel();
            GroupedModel selfModel = binding.getSelfModel();

            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            MediaManager.Item item;
            String dateLabel = "";

            // The date comes from the group's first child; without a data source or a first item
            // the label is blank.
            if (null != dataSource && null != (item = dataSource.getItem(groupPosition, 0))) {
                dateLabel = dateFormat.format(item.getCreateTime());
            }

            viewBinding.dateLabel.setText(dateLabel);

            Integer viewStyle = selfModel.getViewStyle().getValue();

            // The header select button shows only in style 2, and its selected state is what the
            // header click listener reads to decide between adding and removing the group.
            if (null != viewStyle && 2 == viewStyle) {
                viewBinding.selectButton.setVisibility(View.VISIBLE);

                boolean isSelected = false;

                if (dataSource != null) {
                    isSelected = selfModel.selectedItemsContains(dataSource.getGroupItems(groupPosition));
                }

                viewBinding.selectButton.setSelected(isSelected);
            } else {
                viewBinding.selectButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int group, int child) {
            Gh4MediaGroupedChildViewBinding viewBinding = (Gh4MediaGroupedChildViewBinding) holder.getBinding();
            MainModel mainModel = binding.getMainModel();
            GroupedModel selfModel = binding.getSelfModel();

            // The defaults mean show nothing: -1 hides the state and type icons, empty strings
            // hide the duration and skip the thumbnail path, and placeholder 0 is used when there
            // is no item.
            int type = -1;
            int state = -1;
            boolean isCollected = false;
            boolean isSelected = false;
            String durationLabel = "";
            String thumbPath = "";
            int placeholderId = 0;
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

            if (dataSource == null) {
                LOG.debug("dataSource == null");
            } else {
                MediaManager.Item item = dataSource.getItem(group, child);
                if (null != item) {
                    isCollected = item.isCollected();
                    // Source states 2, 3 and 6 map to state icon levels 1, 2 and 3; any other
                    // source state hides the icon.
                    switch (item.getSourceState()) {
                        case 2:
                            state = 1;
                            break;
                        case 3:
                            state = 2;
                            break;
                        case 6:
                            state = 3;
                            break;
                    }

                    // Item types 1 and 3 to 8 map to type icon levels 1 to 7 in that order; type 2
                    // and any other type hide the icon.
                    switch (item.getType()) {
                        case 1:
                            type = 1;
                            break;
                        case 3:
                            type = 2;
                            break;
                        case 4:
                            type = 3;
                            break;
                        case 5:
                            type = 4;
                            break;
                        case 6:
                            type = 5;
                            break;
                        case 7:
                            type = 6;
                            break;
                        case 8:
                            type = 7;
                            break;
                    }

                    // Types 4 to 7 get a duration from getDuration in seconds. At one hour or more
                    // it is HH:MM:SS, so 3725 s gives 01:02:05; below that it is MM:SS, so 125 s
                    // gives 02:05.
                    if (4 == item.getType() || 5 == item.getType() || 6 == item.getType() || 7 == item.getType()) {
                        long durationInSecond = item.getDuration();
                        long hours;
                        long minutes;
                        long seconds;

                        if (durationInSecond >= 3600) {
                            hours = durationInSecond / 3600;
                            minutes = durationInSecond % 3600 / 60;
                            seconds = durationInSecond % 60;
                            durationLabel = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                        } else {
                            minutes = durationInSecond % 3600 / 60;
                            seconds = durationInSecond % 60;
                            durationLabel = String.format(Locale.US, "%02d:%02d", minutes, seconds);
                        }
                    }

                    int thumbState = item.getThumbState();
                    // Only thumb state 6 uses the local thumbnail file; every other state shows
                    // the placeholder MainModel gives for the item's type.
                    if (6 == thumbState) {
                        thumbPath = item.getThumbLocalPath();
                    } else {
                        placeholderId = mainModel.getPlaceholderResId(item.getType());
                    }

                    // Thumb states 1 and 5 start a download with 2 for this one item during
                    // binding. The thumb-state observer rebinds the child it is told about, and
                    // onViewRecycled stops the download when the cell is recycled.
                    if (1 == thumbState || 5 == thumbState) {
                        mainModel.startDownload(2, new MediaManager.Item[]{item});
                    }

                    // Read only after the data source and item checks pass, so a missing item is
                    // never shown as selected.
                    isSelected = selfModel.selectedItemsContains(item);
                } else {
                    LOG.debug("item == null");
                }
            }

            // Every widget is set in both branches so a recycled holder never keeps another item's
            // icons, text or selection mark.
            viewBinding.collectedView.setVisibility(isCollected ? View.VISIBLE : View.GONE);

            if (-1 != state) {
                viewBinding.stateView.setImageLevel(state);
                viewBinding.stateView.setVisibility(View.VISIBLE);
            } else {
                viewBinding.stateView.setVisibility(View.GONE);
            }

            if (-1 != type) {
                viewBinding.typeView.setImageLevel(type);
                viewBinding.typeView.setVisibility(View.VISIBLE);
            } else {
                viewBinding.typeView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(durationLabel)) {
                viewBinding.durationLabel.setText(durationLabel);
                viewBinding.durationLabel.setVisibility(View.VISIBLE);
            } else {
                viewBinding.durationLabel.setVisibility(View.GONE);
            }

            // A local path is loaded through FrescoUtil; otherwise the placeholder resource is set
            // directly, with id 0 when there is no item.
            if (!TextUtils.isEmpty(thumbPath)) {
                FrescoUtil.setImagePath(viewBinding.thumbView, thumbPath);
            } else {
                viewBinding.thumbView.setImageResource(placeholderId);
            }

            viewBinding.selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            MainModel mainModel = binding.getMainModel();
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            // Position -1 means the holder is no longer tied to an adapter position, so no item is
            // looked up and nothing is stopped.
            int position = holder.getAdapterPosition();

            if (null != dataSource && -1 != position) {
                // The flat position is mapped back to group and child in the same way the
                // decoration does.
                int group = getGroupPositionForPosition(position);
                int child = getChildPositionForPosition(group, position);
                MediaManager.Item item = dataSource.getItem(group, child);

                // Uses the same first argument 2 and one-item array that binding used to start the
                // thumbnail download, so the two calls pair up per item.
                if (null != item) {
                    //停止该项的下载
                    mainModel.stopDownload(2, new MediaManager.Item[]{item});
                }
            }

            // The base class is called last, after the holder's position has been read.
            super.onViewRecycled(holder);
        }
    }
}
