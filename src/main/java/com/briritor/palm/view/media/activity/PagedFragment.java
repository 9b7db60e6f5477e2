/*
 * Shows media items one per page in a ViewPager2 and keeps the title, action buttons, detail
 * panel, empty labels and panorama stitch overlay in step with the page being shown. State lives
 * in two view models: MainModel, obtained through obtainOwnerViewModel, holds the data source,
 * selected type, media state, full-screen flag and per-item change events; PagedModel, obtained
 * for this fragment, holds the current page and the stitcher state. Each init method registers
 * observers that call an update method, and each update method reads the latest LiveData values,
 * so events can arrive in any order. Button clicks resolve the current item from the data source
 * and page index, then pass downloads, stitching, collecting and deleting to the models.
 */
package com.briritor.palm.view.media.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.briritor.palm.R;
import com.briritor.palm.configure.Configure;
import com.briritor.palm.databinding.PalmMediaContainVideoViewBinding;
import com.briritor.palm.databinding.PalmMediaPagedChildViewBinding;
import com.briritor.palm.databinding.PalmMediaPagedFragmentBinding;
import com.briritor.palm.media.MediaManager;
import com.briritor.palm.media.MediaManager.Item;
import com.briritor.palm.view.media.model.MainModel;
import com.briritor.palm.view.media.model.PagedModel;
import com.briritor.support.application.TipsDialog;
import com.briritor.support.application.TipsToast;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.relex.photodraweeview.OnViewTapListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PagedFragment extends BaseFragment {
    /**
     * Used only for debug messages when a page is bound without a data source or item.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PagedFragment.class);

    private PalmMediaPagedFragmentBinding binding;
    /**
     * One instance is shared by the play buttons of every page the Adapter creates; a click sets
     * MainModel's view style to 3, whatever item the page holds.
     */
    private View.OnClickListener palyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            binding.getMainModel().getViewStyle().setValue(3);
        }
    };
    /**
     * Non-null only between building a delete dialog and its dismissal; the dismiss listener
     * resets it, and while it is set popupDeleteDialog builds no second dialog.
     */
    private TipsDialog deleteDialog;
    /**
     * Same lifecycle as deleteDialog, for the dialog built by popupContainVideoDialog.
     */
    private TipsDialog containVideoDialog;
    /**
     * Maps PagedModel's toast codes to messages: 1 gives the panorama download-failed string, 2
     * the stitch-failed string, and any other code shows nothing.
     */
    private PagedModel.OnToastListener onToastListener = new PagedModel.OnToastListener() {
        @Override
        public void onToast(int type) {
            String content = null;
            if (type == 1) {
                content = getString(R.string.palm_media_panorama_download_failed);
            } else if (type == 2) {
                content = getString(R.string.palm_media_panorama_stitch_failed);
            }
            if (content != null) {
                TipsToast.popup(getActivity(), content, 1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both models must be set on the binding before the init calls below, since every init
        // method reads them back through binding.getMainModel() and binding.getSelfModel().
        binding = PalmMediaPagedFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PagedModel.class));
        // Needed so that LiveData used by the bound layout updates with this fragment's view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // These calls only attach listeners and observers; LiveData hands each observer its
        // current value once the view lifecycle is started, which paints the first state of every
        // view.
        initReturnButton();
        initTitleLabel();
        initGroupedButton();
        initLoadingView();
        initEmptyLabel();
        initItemsView();
        initTypeView();
        initDownloadButton();
        initCollectedButton();
        initDeleteButton();
        initDetailButton();
        initDetailView();

        initStitchProgressView();
        initStitchProgressBar();
        initStitchProgressLabel();

        initView();

        // Set last, after the views are wired, and cleared in onDestroyView so the model stops
        // calling into this fragment once its view is gone.
        binding.getSelfModel().setOnToastListener(onToastListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.getSelfModel().setOnToastListener(null);
    }

    /**
     * The cast means this fragment has to be hosted by MainActivity; a click while detached from
     * any activity is ignored.
     */
    private void initReturnButton() {
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).back();
                }
            }
        });
    }

    /**
     * The title combines three values, so a change to any of them recomputes the whole label.
     */
    private void initTitleLabel() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                updateTitleLabel();
            }
        });
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                updateTitleLabel();
            }
        });
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                updateTitleLabel();
            }
        });
    }

    /**
     * Switches MainModel's view style to 1; this fragment only writes the value and leaves
     * reacting to it to the model's observers.
     */
    private void initGroupedButton() {
        final MainModel mainModel = binding.getMainModel();
        binding.groupedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getViewStyle().setValue(1);
            }
        });
    }

    /**
     * Media state 1 or null hides the spinner; any other value loads a fresh rotate animation and
     * shows it.
     */
    private void initLoadingView() {
        MainModel mainModel = binding.getMainModel();
        final View loadingView = binding.loadingView;
        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state == null || 1 == state) {
                    // Stops the rotation started in the other branch so it does not keep running
                    // on a hidden view.
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                } else {
                    Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.palm_home_centre_rotate);
                    loadingView.startAnimation(loadAnimation);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Whether an empty label shows depends on the type, the data source and the media state, so
     * each of them triggers updateEmptyLabel.
     */
    private void initEmptyLabel() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                updateEmptyLabel();
            }
        });
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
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

    private void initItemsView() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();
        final ViewPager2 itemsView = binding.itemsView;

        // The Adapter keeps no copy of the items and reads MainModel's data source on every call,
        // so notifying it is the only way new data reaches the pager.
        final Adapter adapter = new Adapter();
        itemsView.setAdapter(adapter);
        // Page selection is written to both models: PagedModel's LiveData drives this fragment's
        // observers, while MainModel keeps a plain index that setCurrentItem below reads back when
        // the view is built again.
        itemsView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selfModel.getPagedCurrentItem().setValue(position);
                mainModel.setPagedCurrentItem(position);
            }
        });
        // Restores the last page without a scroll animation.
        itemsView.setCurrentItem(mainModel.getPagedCurrentItem(), false);

        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                // Read before notifying, since refreshing the adapter can fire onPageSelected and
                // change the value; setting it back keeps the same index, not necessarily the same
                // item, after the data changes.
                final Integer position = selfModel.getPagedCurrentItem().getValue();
                adapter.notifyDataSetChanged();
                if (position != null) {
                    itemsView.setCurrentItem(position, false);
                }
            }
        });
        // Thumbnail and source state events carry an item index, so only that page is rebound
        // instead of the whole list.
        mainModel.getPagedThumbStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                adapter.notifyItemChanged(position);
            }
        });
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The type badge depends on the item under the current page, so both the data source and the
     * page index trigger updateTypeView.
     */
    private void initTypeView() {
        MainModel mainModel = binding.getMainModel();
        PagedModel selfModel = binding.getSelfModel();
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                updateTypeView();
            }
        });
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentItem) {
                updateTypeView();
            }
        });
    }

    private void initDownloadButton() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();

        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless both a data source and a current page exist and the data
                // source returns an item for that index.
                final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                final Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    Item item = dataSource.getItem(currentItem);
                    if (item != null) {
                        final int sourceState = item.getSourceState();
                        // Work starts only for source states 1 and 5; other states, such as 3,
                        // shown with a percentage, or 6, shown at image level 3, make the click do
                        // nothing.
                        if (1 == sourceState || 5 == sourceState) {
                            // Panoramas are stitched locally instead of downloaded directly
                            if (3 == item.getType()) {
                                selfModel.stitch(item);
                            } else {
                                // popupContainVideoDialog returns true when it takes over the
                                // item, and its confirm button then starts the download; on false
                                // the download starts here at once with mode 1, while the adapter
                                // uses 2 for thumbnails.
                                if (!popupContainVideoDialog(item)) {
                                    mainModel.startDownload(1, new Item[]{item});
                                }
                            }
                        }
                    }
                }
            }
        });

        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                updateDownloadButton();
            }
        });
        // Events arrive for any item, so the button is redrawn only when the index matches the
        // current page; a null current page makes equals false and skips the redraw.
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer itemIndex) {
                if (itemIndex.equals(selfModel.getPagedCurrentItem().getValue())) {
                    updateDownloadButton();
                }
            }
        });
        // Progress events for the current page keep the percentage text beside the button up to
        // date.
        mainModel.getPagedSourceProgressChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer itemIndex) {
                if (itemIndex.equals(selfModel.getPagedCurrentItem().getValue())) {
                    updateDownloadButton();
                }
            }
        });
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentItem) {
                updateDownloadButton();
            }
        });
    }

    private void initCollectedButton() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();

        // Requests the opposite of the item's present flag; the button is not toggled here, and
        // updateCollectedButton redraws it from the item on a data-source or current-page
        // source-state event.
        binding.collectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                final Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    Item item = dataSource.getItem(currentItem);
                    if (item != null) {
                        selfModel.requestSetCollected(item, !item.isCollected());
                    }
                }
            }
        });
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                updateCollectedButton();
            }
        });
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer itemIndex) {
                if (itemIndex.equals(selfModel.getPagedCurrentItem().getValue())) {
                    updateCollectedButton();
                }
            }
        });
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentItem) {
                updateCollectedButton();
            }
        });
    }

    /**
     * The click only opens a confirmation; the delete itself starts from the dialog's confirm
     * button.
     */
    private void initDeleteButton() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                final Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    Item item = dataSource.getItem(currentItem);
                    if (item != null) {
                        popupDeleteDialog(item);
                    }
                }
            }
        });
    }

    /**
     * The button's selected state doubles as the panel's visibility flag, so each click flips both
     * together.
     */
    private void initDetailButton() {
        binding.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailView(!v.isSelected());
            }
        });
    }

    /**
     * updateDetailView also hides the panel when no item is current, so the panel cannot stay open
     * over an empty page.
     */
    private void initDetailView() {
        final MainModel mainModel = binding.getMainModel();
        PagedModel selfModel = binding.getSelfModel();
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentItem) {
                updateDetailView();
            }
        });
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                updateDetailView();
            }
        });
    }

    /**
     * The overlay is hidden only in stitcher state 1 and shown in every other state.
     */
    private void initStitchProgressView() {
        PagedModel selfModel = binding.getSelfModel();
        final View stitchProgressView = binding.stitchProgressView;

        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (1 == state) {
                    stitchProgressView.setVisibility(View.GONE);
                } else {
                    stitchProgressView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initStitchProgressBar() {
        final PagedModel selfModel = binding.getSelfModel();
        final ProgressBar stitchProgressBar = binding.stitchProgressBar;

        selfModel.getStitcherProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float progress) {
                // Progress is scaled by 100 and truncated, so 0.375 sets the bar to 37.
                stitchProgressBar.setProgress((int) (progress * 100f));
            }
        });
    }

    /**
     * The label text uses state, counts and progress together, so a change to any of the four
     * recomputes it.
     */
    private void initStitchProgressLabel() {
        final PagedModel selfModel = binding.getSelfModel();

        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                updateStitchProgressLabel();
            }
        });
        selfModel.getStitcherFinishCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer total) {
                updateStitchProgressLabel();
            }
        });
        selfModel.getStitcherTotalCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer total) {
                updateStitchProgressLabel();
            }
        });
        selfModel.getStitcherProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float progress) {
                updateStitchProgressLabel();
            }
        });
    }

    private void initView() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();

        // The activity's back key stays disabled in every stitcher state other than 1, the same
        // states in which the stitch overlay is shown.
        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (getActivity() != null) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (state.equals(1)) {
                        mainActivity.setEnabledBackKey(true);
                    } else {
                        mainActivity.setEnabledBackKey(false);
                    }
                }
            }
        });
        // Any page change closes open dialogs, because each dialog acts on the item that was
        // current when it was opened.
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer currentItem) {
                if (containVideoDialog != null) {
                    containVideoDialog.dismiss();
                }
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        });
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                // New data always leaves full screen; this setValue in turn reaches the
                // full-screen observer below, which restores the title and buttons.
                mainModel.getFullScreenFlag().setValue(false);
            }
        });
        mainModel.getFullScreenFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                // Null is ignored, so the views stay as they are until a real flag value is set.
                if (flag != null) {
                    enterFullScreen(flag);
                }
            }
        });
    }

    /**
     * Supplies one page per data-source item and returns zero pages while the data source is null.
     */
    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public int getItemCount() {
            final MainModel mainModel = binding.getMainModel();
            final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            return dataSource != null ? dataSource.getItemCount() : 0;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Listeners are attached once per created holder, not per bind, so they read the
            // models at click time instead of capturing one item.
            final PalmMediaPagedChildViewBinding dataBinding = PalmMediaPagedChildViewBinding
                    .inflate(LayoutInflater.from(getContext()), parent, false);
            dataBinding.playButton.setOnClickListener(palyListener);
            // Tapping the thumbnail flips full screen; while the flag has never been set it stays
            // null and the tap does nothing.
            dataBinding.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final MainModel mainModel = binding.getMainModel();
                    final Boolean fullScreen = mainModel.getFullScreenFlag().getValue();
                    if (fullScreen != null) {
                        mainModel.getFullScreenFlag().setValue(!fullScreen);
                    }
                }
            });
            // The zoomable photo view is shown only in full screen, so a tap on it always leaves
            // full screen.
            dataBinding.photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    binding.getMainModel().getFullScreenFlag().setValue(false);
                }
            });
            return new BaseViewHolder(dataBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final PalmMediaPagedChildViewBinding dataBinding = (PalmMediaPagedChildViewBinding) holder.getBinding();
            final MainModel mainModel = binding.getMainModel();
            final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            final Boolean fullScreen = mainModel.getFullScreenFlag().getValue();

            // These defaults stay in place when the data source or item is missing, leaving a page
            // with no path, resource 0 and no play button.
            String imagePath = "";
            int placeholderResId = 0;
            boolean playEnabled = false;

            if (dataSource == null) {
                LOG.debug("dataSource == null");
            } else {
                Item item = dataSource.getItem(position);
                if (item == null) {
                    LOG.debug("item == null");
                } else {
                    int type = item.getType();
                    // Types 4, 5, 6 and 7 show the play button and, in full screen, keep the
                    // thumbnail view rather than the zoomable one.
                    playEnabled = (4 == type || 5 == type || 6 == type || 7 == type);

                    int thumbState = item.getThumbState();
                    // The image is chosen in order: the local source file when source state is 6,
                    // else the local thumbnail when thumb state is 6, else a placeholder for the
                    // type; for example source state 3 with thumb state 6 shows the thumbnail.
                    if (6 == item.getSourceState()) {
                        imagePath = item.getSourceLocalPath();
                    } else if (6 == thumbState) {
                        imagePath = item.getThumbLocalPath();
                    } else {
                        placeholderResId = mainModel.getPlaceholderResId(type);
                    }

                    // Binding a page starts its thumbnail download for thumb states 1 and 5;
                    // onViewRecycled stops it again, and a thumb-state event rebinds the page to
                    // pick up the new image.
                    if (1 == thumbState || 5 == thumbState) {
                        mainModel.startDownload(2, new Item[]{item});
                    }
                }
            }

            dataBinding.playButton.setVisibility(playEnabled ? View.VISIBLE : View.GONE);

            boolean entered = fullScreen != null && fullScreen;
            // Holders are reused between pages and modes, so both image views are hidden first and
            // exactly one is shown again.
            dataBinding.thumbView.setVisibility(View.GONE);
            dataBinding.photoView.setVisibility(View.GONE);

            // Zoomable photo view is used only for still images in full screen
            SimpleDraweeView preview = (playEnabled || !entered)
                    ? dataBinding.thumbView : dataBinding.photoView;
            // For example, a type 2 item in full screen uses photoView, while a type 5 item in
            // full screen, or any item outside it, uses thumbView.
            preview.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoUtil.setImagePath(preview, imagePath);
            } else {
                preview.setImageResource(placeholderResId);
            }
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            // Stops the thumbnail download that binding may have started for this page's item.
            MainModel mainModel = binding.getMainModel();
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            final int position = holder.getAdapterPosition();
            // An adapter position of -1 means the holder is no longer tied to an item, and then no
            // download is stopped.
            if (dataSource != null && -1 != position) {
                Item item = dataSource.getItem(position);
                if (item != null) {
                    mainModel.stopDownload(2, new Item[]{item});
                }
            }

            super.onViewRecycled(holder);
        }
    }

    /**
     * Keeps the button's selected state and the panel's visibility in step, since the button's
     * click handler reads the former.
     */
    private void showDetailView(boolean show) {
        binding.detailButton.setSelected(show);
        binding.detailView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void enterFullScreen(boolean entrance) {
        ViewPager2 itemsView = binding.itemsView;
        // Rebinding the current page makes onBindViewHolder switch it between the thumbnail and
        // zoomable views for the new full-screen state.
        Adapter adapter = (Adapter) itemsView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(itemsView.getCurrentItem());
        }
        // Swiping between pages is disabled while in full screen.
        itemsView.setUserInputEnabled(!entrance);
        if (entrance) {
            binding.titleView.setVisibility(View.GONE);
            binding.buttonsContainer.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.buttonsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a data source or current page; with them, a missing item resets the
     * button to level 1 and clears the label.
     */
    private void updateDownloadButton() {
        final MainModel mainModel = binding.getMainModel();
        final Integer currentItem = binding.getSelfModel().getPagedCurrentItem().getValue();

        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        if (dataSource != null && currentItem != null) {
            Item item = dataSource.getItem(currentItem);

            int level = 1;
            String content = "";
            if (item != null) {
                final int sourceState = item.getSourceState();
                // Source state 3 shows the progress as a whole percentage at level 2, for example
                // 0.42 becomes "42%", and state 6 shows level 3; every other state stays at level
                // 1 with empty text.
                if (3 == sourceState) {
                    int progress = (int) (item.getSourceProgress() * 100);
                    content = String.format(Locale.US, "%d%%", progress);
                    level = 2;
                } else if (6 == sourceState) {
                    level = 3;
                }
            }
            binding.downloadView.setImageLevel(level);
            binding.downloadLabel.setText(content);
        }
    }

    /**
     * A missing item clears the selection, so the button never keeps the previous page's collected
     * state.
     */
    private void updateCollectedButton() {
        final MainModel mainModel = binding.getMainModel();
        final Integer currentItem = binding.getSelfModel().getPagedCurrentItem().getValue();

        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        if (dataSource != null && currentItem != null) {
            Item item = dataSource.getItem(currentItem);
            boolean collected = (item != null && item.isCollected());
            binding.collectedButton.setSelected(collected);
        }
    }

    private void updateDetailView() {
        final MainModel mainModel = binding.getMainModel();
        final Integer currentItem = binding.getSelfModel().getPagedCurrentItem().getValue();

        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        if (dataSource != null && currentItem != null) {
            Item item = dataSource.getItem(currentItem);

            if (item != null) {
                // Date and time go to two separate labels, both formatted with fixed US patterns.
                SimpleDateFormat yearDataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                binding.dateValueLabel.setText(yearDataFormat.format(item.getCreateTime()));
                SimpleDateFormat timeDataFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                binding.timeValueLabel.setText(timeDataFormat.format(item.getCreateTime()));

                // Size starts in kilobytes and is divided by 1024 for each step above 1024:
                // 5,242,880 bytes gives 5120 KB, so "5.0MB", while exactly 1,048,576 bytes gives
                // 1024 KB, which is not above 1024 and shows "1024.0KB".
                float size = item.getSize() / 1024f;
                String content;
                if (size > 1024) {
                    size = size / 1024;
                    if (size > 1024) {
                        size = size / 1024;
                        content = String.format(Locale.US, "%.1fGB", size);
                    } else {
                        content = String.format(Locale.US, "%.1fMB", size);
                    }
                } else {
                    content = String.format(Locale.US, "%.1fKB", size);
                }
                binding.sizeValueLabel.setText(content);
                return;
            }
        }
        // Reached when there is no data source, no current page or no item, and both hides the
        // panel and unselects the detail button.
        showDetailView(false);
    }

    private void updateTypeView() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();

        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();

        if (dataSource != null && currentItem != null) {
            Item item = dataSource.getItem(currentItem);
            // Hidden first so the badge from a previous item is cleared, then shown only for type
            // 3 items; without a data source or current page it is left untouched.
            binding.typeView.setVisibility(View.GONE);
            if (item != null && 3 == item.getType()) {
                binding.typeView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTitleLabel() {
        final MainModel mainModel = binding.getMainModel();
        final PagedModel selfModel = binding.getSelfModel();
        final MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        final Integer type = mainModel.getSelectType().getValue();
        final Integer currentItem = selfModel.getPagedCurrentItem().getValue();

        TextView titleLabel = binding.titleLabel;
        if (dataSource != null && type != null && currentItem != null) {
            // The all-items title is the default, so a selected type not listed below, such as 6,
            // also shows it.
            String content = getString(R.string.palm_media_type_select_all_title);
            switch (type) {
                case 0:
                    content = getString(R.string.palm_media_type_select_all_title);
                    break;
                case 1:
                    content = getString(R.string.palm_media_type_select_photo_normal_title);
                    break;
                case 2:
                    content = getString(R.string.palm_media_type_select_photo_panorama_title);
                    break;
                case 3:
                    content = getString(R.string.palm_media_type_select_video_normal_title);
                    break;
                case 4:
                    content = getString(R.string.palm_media_type_select_video_slow_motion_title);
                    break;
                case 5:
                    content = getString(R.string.palm_media_type_select_video_timelapse_normal_title);
                    break;
                case 7:
                    content = getString(R.string.palm_media_type_select_collected_title);
                    break;
            }
            // For example, page index 4 of 20 items with type 1 shows "5/20(" plus the
            // palm_media_type_select_photo_normal_title string and ")"; an empty data source shows
            // 0 as the position.
            titleLabel.setText(String.format(Locale.US, "%d/%d(%s)",
                    dataSource.isEmpty() ? 0 : (currentItem + 1), dataSource.getItemCount(), content));
        }
    }

    private void updateEmptyLabel() {
        final MainModel mainModel = binding.getMainModel();
        View typeEmptyLabel = binding.typeEmptyLabel;
        View itemsEmptyLabel = binding.itemsEmptyLabel;

        Integer mediaState = mainModel.getMediaState().getValue();
        Integer type = mainModel.getSelectType().getValue();
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

        // Both labels are cleared first, so at most one is visible after each update.
        typeEmptyLabel.setVisibility(View.GONE);
        itemsEmptyLabel.setVisibility(View.GONE);

        // An empty label appears only once media state is 1 and the data source has no items; type
        // 0 shows itemsEmptyLabel, and any other type, including null, shows typeEmptyLabel.
        if (mediaState != null && dataSource != null && 1 == mediaState
                && dataSource.isEmpty()) {
            if (type != null && type == 0) {
                itemsEmptyLabel.setVisibility(View.VISIBLE);
            } else {
                typeEmptyLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateStitchProgressLabel() {
        final PagedModel selfModel = binding.getSelfModel();
        Integer state = selfModel.getStitcherState().getValue();
        Integer total = selfModel.getStitcherTotalCount().getValue();
        Integer finish = selfModel.getStitcherFinishCount().getValue();
        Float progress = selfModel.getStitcherProgress().getValue();

        String content = "";
        TextView stitchProgressLabel = binding.stitchProgressLabel;
        // The text stays empty unless all four values are set; states 2, 3 and 4 show the finished
        // and total counts, for example 2 and 5, state 5 shows the progress percentage, for
        // example 0.8 as 80, and any other state shows nothing.
        if (state != null && total != null && finish != null && progress != null) {
            if (state == 2 || state == 3 || state == 4) {
                content = getString(R.string.palm_media_panorama_download_hint, finish, total);
            } else if (state == 5) {
                int progressValue = (int) (progress * 100);
                content = getString(R.string.palm_media_panorama_stitch_hint, progressValue);
            }
        }
        stitchProgressLabel.setText(content);
    }

    private void popupDeleteDialog(final Item item) {
        final MainModel mainModel = binding.getMainModel();
        // A dialog is built only when none is open, so repeated taps do not stack dialogs or queue
        // extra deletes.
        if (deleteDialog == null) {
            deleteDialog = TipsDialog.newBuilder()
                    .cancelable(false).setFullScreen(true)
                    .title(R.string.palm_media_delete_dialog_title)
                    .message(R.string.palm_media_delete_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // Clears the field only if it still refers to this dialog.
                            if (deleteDialog == dialog) {
                                deleteDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_media_delete_dialog_cancel), Color.parseColor("#FFFF3B30"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                    .button(getString(R.string.palm_media_delete_dialog_confirm), Color.parseColor("#FF0076FF"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Deletes the item captured when the dialog was opened, then
                                    // closes the dialog.
                                    mainModel.startDelete(new Item[]{item});
                                    dialog.dismiss();
                                }
                            })
                    .build();

            // The dialog is shown only while the fragment has an activity.
            if (deleteDialog != null && getActivity() != null) {
                deleteDialog.show(getActivity());
            }
        }
    }

    /**
     * Returns true when the caller must not start the download itself: the not-tips setting is
     * off, the item is non-null and its type is 4, 6 or 7.
     */
    private boolean popupContainVideoDialog(final Item item) {
        final boolean containVideo = Configure.setting.isContainVideoNotTips();
        if (containVideo) {
            return false;
        }

        if (item == null) {
            return false;
        }

        boolean show = 4 == item.getType()
                || 6 == item.getType()
                || 7 == item.getType();

        final MainModel mainModel = binding.getMainModel();
        // While a dialog is already open, nothing new is built but true is still returned, so the
        // click starts no second download.
        if (show && containVideoDialog == null) {
            PalmMediaContainVideoViewBinding containVideoBinding =
                    PalmMediaContainVideoViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
            containVideoDialog = TipsDialog.newBuilder()
                    .cancelable(false).setFullScreen(true)
                    .content(containVideoBinding.getRoot())
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            if (containVideoDialog == dialog) {
                                containVideoDialog = null;
                            }
                        }
                    })
                    .button(getString(R.string.palm_media_contain_video_dialog_cancel), Color.parseColor("#FF0076FF"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                    .button(getString(R.string.palm_media_contain_video_dialog_confirm), Color.parseColor("#FFFF3B30"),
                            new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Confirming starts the same mode 1 download the download
                                    // button would have started directly.
                                    mainModel.startDownload(1, new Item[]{item});
                                    dialog.dismiss();
                                }
                            })
                    .build();
            if (containVideoDialog != null && getActivity() != null) {
                containVideoDialog.show(getActivity());
            }
            // Every click writes the checkbox state to the setting at once, whichever button later
            // closes the dialog; once it is true, later calls return false at the start and skip
            // the dialog.
            containVideoBinding.notTipsCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (containVideoBinding.notTipsCheckbox.isChecked()) {// 选中选择框
                        Configure.setting.setContainVideoNotTips(true);
                    } else {
                        Configure.setting.setContainVideoNotTips(false);
                    }
                }
            });
        }
        return show;
    }
}
