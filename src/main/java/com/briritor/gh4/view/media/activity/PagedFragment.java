/*
 * Shows media items one per page in a ViewPager2, with a title counter, a type icon, download,
 * collect, delete and detail controls, and a stitch progress overlay. Two view models share the
 * state: MainModel comes from the owner, so the host sees the same data source, selected type,
 * full-screen flag, view style and download calls, while PagedModel belongs to this fragment and
 * holds the current page and the stitcher values. onCreateView calls one init method per widget,
 * and each registers LiveData observers on the view lifecycle. Each observer calls an update
 * method that rereads every value it needs from both models, so the order in which those values
 * change does not matter. Page selection flows from the ViewPager2 callback into both models, and
 * PagedModel reports back through the Callback field.
 */
package com.briritor.gh4.view.media.activity;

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
import com.briritor.gh4.R;
import com.briritor.gh4.configure.Configure;
import com.briritor.gh4.databinding.Gh4MediaContainVideoViewBinding;
import com.briritor.gh4.databinding.Gh4MediaPagedChildViewBinding;
import com.briritor.gh4.databinding.Gh4MediaPagedFragmentBinding;
import com.briritor.gh4.media.MediaManager;
import com.briritor.gh4.story.TemplateManager;
import com.briritor.gh4.view.media.model.MainModel;
import com.briritor.gh4.view.media.model.PagedModel;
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
    private static final Logger LOG = LoggerFactory.getLogger(PagedFragment.class);

    /**
     * Set in onCreateView. The adapter, the listeners and the update methods all read the models
     * through it, so none of them may run before onCreateView.
     */
    private Gh4MediaPagedFragmentBinding binding;
    /**
     * Cached from the binding right after setSelfModel. The init methods that use this field
     * rather than binding.getSelfModel() depend on it being assigned before initTitleLabel runs.
     */
    private PagedModel selfModel;
    /**
     * Same object as binding.getMainModel(), which came from obtainOwnerViewModel. Several methods
     * shadow it with a local copy read from the binding.
     */
    private MainModel mainModel;

    /**
     * Reset to false and then recomputed at the start of every onBindViewHolder call, so it holds
     * the result of the most recent bind, not of any particular page.
     */
    private boolean video = false;
    /**
     * Non-null only while the dialog built by popupContainVideoDialog is open, because its dismiss
     * listener sets the field back to null. A new dialog is built only when the field is null, so
     * repeated taps do not stack dialogs.
     */
    private TipsDialog containVideoDialog;
    /**
     * Follows the same rule as containVideoDialog, but for the dialog built by popupDeleteDialog.
     */
    private TipsDialog deleteDialog;

    /**
     * Shared by the play button on every page. It sets view style 3 and passes no position; the
     * only page index this fragment hands on is the one onPageSelected stores with
     * mainModel.setPagedCurrentItem.
     */
    private View.OnClickListener palyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            binding.getMainModel().getViewStyle().setValue(3);
        }
    };

    /**
     * Registered on PagedModel at the end of onCreateView and replaced by null in onDestroyView.
     */
    private PagedModel.Callback callback = new PagedModel.Callback() {
        @Override
        public void onToast(int what) {
            // Codes 1 and 2 select the two panorama message strings. Any other code leaves
            // toastString null, so no toast is shown.
            String toastString = null;
            switch (what) {
                case 1:
                    toastString = getString(R.string.gh4_media_panorama_download_failed);
                    break;

                case 2:
                    toastString = getString(R.string.gh4_media_panorama_stitch_failed);
                    break;

                default:
                    break;
            }
            if (toastString != null) {
                TipsToast.popup(getActivity(), toastString, 1);
            }
        }

        @Override
        public void onStitchFinish(TemplateManager.Item template, String editFile) {
            // The template and the edit file are stored on the shared model before view style 4 is
            // set. Any observer of the view style therefore already finds both values when it
            // runs.
            MainModel mainModel = binding.getMainModel();
            mainModel.setTemplate(template);
            mainModel.setEditFile(editFile);
            mainModel.getViewStyle().setValue(4);
        }
    };

    /**
     * ViewPager2的适配器。
     */
    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
        /**
         * Counts pages from the current data source, and a null source gives 0 pages. Changes to
         * the data source reach the pager through notifyDataSetChanged in initItemsView.
         */
        @Override
        public int getItemCount() {
            MainModel mainModel = binding.getMainModel();
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            return dataSource != null ? dataSource.getItemCount() : 0;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // This local binding shadows the fragment's field, so the listeners below must write
            // PagedFragment.this.binding to reach the models. The listeners are attached once per
            // holder rather than once per bind, because they read the current state at click time
            // and capture no position.
            Gh4MediaPagedChildViewBinding binding = Gh4MediaPagedChildViewBinding.inflate(
                    LayoutInflater.from(getContext()), parent, false);
            binding.playButton.setOnClickListener(palyListener);
            // A tap on the thumbnail toggles full screen. If the flag has never been set, it stays
            // null and nothing happens. initView sets it to false on every data source change.
            binding.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainModel mainModel = PagedFragment.this.binding.getMainModel();
                    Boolean fullScreen = mainModel.getFullScreenFlag().getValue();
                    if (fullScreen != null) {
                        mainModel.getFullScreenFlag().setValue(!fullScreen);
                    }
                }
            });
            // The photo view is shown only in full screen and only for items that are not videos,
            // so a tap here only leaves full screen.
            binding.photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    PagedFragment.this.binding.getMainModel().getFullScreenFlag().setValue(false);
                }
            });

            return new BaseViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // The cast assumes the holder was created by onCreateViewHolder above with the
            // child-page layout.
            Gh4MediaPagedChildViewBinding binding = (Gh4MediaPagedChildViewBinding) holder.getBinding();
            MainModel mainModel = PagedFragment.this.binding.getMainModel();
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            Boolean fullScreen = mainModel.getFullScreenFlag().getValue();
            // These defaults apply when the data source or the item is null: the page shows
            // placeholder resource 0 and no play button.
            String imagePath = "";
            int placeholderResId = 0;
            boolean playFlag = false;
            video = false;

            if (dataSource == null) {
                LOG.debug("dataSource == null");
            } else {
                MediaManager.Item item = dataSource.getItem(position);
                if (item != null) {
                    int type = item.getType();
                    // Types 4 through 8 count as video. Any other type is drawn as a still image.
                    video = 4 == type
                            || 5 == type
                            || 6 == type
                            || 7 == type
                            || 8 == type;
                    int thumbState = item.getThumbState();
                    int sourceState = item.getSourceState();
                    // The source file is preferred over the thumbnail. Example: source state 5
                    // with thumb state 6 loads the thumbnail path. Source state 6 loads the source
                    // path whatever the thumb state is. With neither at 6, the page shows
                    // MainModel's placeholder for the type.
                    if (6 == sourceState) {
                        imagePath = item.getSourceLocalPath();
                    } else if (6 == thumbState) {
                        imagePath = item.getThumbLocalPath();
                    } else {
                        placeholderResId = mainModel.getPlaceholderResId(type);
                    }

                    // This amounts to video && (type != 8 || sourceState == 6). Every video type
                    // except 8 gets the play button; type 8 gets it only once its source state is
                    // 6. Example: type 8 with source state 3 shows no button.
                    playFlag = (video && 8 != type)
                            || (video && 8 == type
                            && 6 == sourceState);

                    // Binding a page starts a mode-2 download for that one item when its thumb
                    // state is 1 or 5, and onViewRecycled stops it. A page that is bound again
                    // while the state is still 1 or 5 requests the download again.
                    if (1 == thumbState
                            || 5 == thumbState) {
                        mainModel.startDownload(2, new MediaManager.Item[]{item});
                    }
                } else {
                    LOG.debug("item == null");
                }
            }

            binding.playButton.setVisibility(playFlag ? View.VISIBLE : View.GONE);

            // A null full-screen flag counts as not full screen.
            boolean selectFlag = fullScreen != null && fullScreen;
            // Both views are hidden first so that a recycled holder does not keep the view it
            // showed for its previous page. Exactly one of them is then made visible.
            binding.thumbView.setVisibility(View.GONE);
            binding.photoView.setVisibility(View.GONE);
            // The photo view is used only for non-video items in full screen. Videos keep the
            // thumbnail view even in full screen. This reads the video field that was set above
            // during this same bind.
            SimpleDraweeView draweeView = (!video && selectFlag)
                    ? binding.photoView : binding.thumbView;
            draweeView.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty also treats null as empty, so a null local path falls back to the
            // placeholder resource.
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoUtil.setImagePath(draweeView, imagePath);
            } else {
                draweeView.setImageResource(placeholderResId);
            }
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            MainModel mainModel = PagedFragment.this.binding.getMainModel();
            MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
            // The position is read before super.onViewRecycled. When the holder no longer has an
            // adapter position, nothing is stopped.
            int adapterPosition = holder.getAdapterPosition();
            if (dataSource != null && RecyclerView.NO_POSITION != adapterPosition) {
                MediaManager.Item item = dataSource.getItem(adapterPosition);
                if (item != null) {
                    // Stops the mode-2 download that onBindViewHolder may have started for this
                    // item, so pages scrolled out of view do not keep fetching.
                    mainModel.stopDownload(2, new MediaManager.Item[]{item});
                }
            }
            super.onViewRecycled(holder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4MediaPagedFragmentBinding.inflate(inflater, container, false);
        // The main model comes from the owner, so it is shared with the host, while the self model
        // is scoped to this fragment. Each of them is attached to the layout for data-binding
        // expressions.
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(PagedModel.class));
        // Lets data-binding expressions in the layout follow LiveData changes during the view's
        // lifetime.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // These fields must be assigned before the init calls below, because several of those
        // methods and their observers read the fields rather than the binding.
        mainModel = binding.getMainModel();
        selfModel = binding.getSelfModel();

        // Each init method registers observers on the view lifecycle. LiveData hands its current
        // value to a new observer once the owner is started, so each update method also runs once
        // with whatever values are already present.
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

        // The callback is attached last, after every observer and listener is in place.
        binding.getSelfModel().setCallback(callback);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the callback so PagedModel no longer holds a listener that reaches this view's
        // binding.
        binding.getSelfModel().setCallback(null);
        // Clears the shared value, so a later observer of downloadFinishItem starts from null
        // instead of receiving the last item again.
        mainModel.getDownloadFinishItem().setValue(null);
    }

    /**
     * The title depends on the data source, the selected type and the current page. A change to
     * any of them rebuilds the whole label.
     */
    private void initTitleLabel() {
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        updateTitleLabel();
                    }
                }
        );
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateTitleLabel();
                    }
                }
        );
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateTitleLabel();
                    }
                }
        );

    }

    /**
     * Switches the shared view style to 1. The local mainModel is the same object as the field.
     */
    private void initGroupedButton() {
        MainModel mainModel = binding.getMainModel();

        binding.groupedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainModel.getViewStyle().setValue(1);
            }
        });
    }

    /**
     * The spinner shows with its rotation for any non-null media state other than 1. Null or 1
     * stops the animation and hides the spinner. The animation is reloaded on every qualifying
     * change.
     */
    private void initLoadingView() {
        MainModel mainModel = binding.getMainModel();
        View loadingView = binding.loadingView;
        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer != null && 1 != integer) {
                    Animation animation = AnimationUtils.loadAnimation(
                            getContext(), R.anim.gh4_home_centre_rotate);
                    loadingView.startAnimation(animation);
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The empty labels depend on the selected type, the data source and the media state.
     * updateEmptyLabel rereads all three.
     */
    private void initEmptyLabel() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getSelectType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateEmptyLabel();
                    }
                }
        );
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        updateEmptyLabel();
                    }
                }
        );
        mainModel.getMediaState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateEmptyLabel();
                    }
                }
        );
    }

    /**
     * This is the only place the adapter is created and attached to the pager. enterFullScreen
     * later gets it back by casting itemsView.getAdapter().
     */
    private void initItemsView() {

        ViewPager2 itemsView = binding.itemsView;
        Adapter adapter = new Adapter();
        itemsView.setAdapter(adapter);
        // A page change is written to both models. The self-model LiveData drives this fragment's
        // observers, and MainModel keeps the index so the next onCreateView can restore it below.
        itemsView.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selfModel.getPagedCurrentItem().setValue(position);
                mainModel.setPagedCurrentItem(position);
            }
        });
        // Jumps without animation to the page that MainModel kept. The page callback is registered
        // before this call, so any selection the jump causes is written back to both models.
        itemsView.setCurrentItem(mainModel.getPagedCurrentItem(), false);

        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
            @Override
            public void onChanged(MediaManager.DataSource dataSource) {
                // The current page is read before notifyDataSetChanged and reapplied afterwards
                // without animation. Example: on page index 3, a new data source still reopens
                // index 3.
                Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                adapter.notifyDataSetChanged();
                if (currentItem != null) {
                    itemsView.setCurrentItem(currentItem, false);
                }
            }
        });
        // Thumb and source state changes carry the position of the item that changed, so only that
        // page is rebound.
        mainModel.getPagedThumbStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                adapter.notifyItemChanged(integer);
            }
        });
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                adapter.notifyItemChanged(integer);
            }
        });
    }

    /**
     * The type icon follows the data source and the current page.
     */
    private void initTypeView() {
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        updateTypeView();
                    }
                }
        );
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateTypeView();
                    }
                }
        );

    }

    private void initDownloadButton() {
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    MediaManager.Item item = dataSource.getItem(currentItem);
                    // Only source states 1 and 5 act on a click. Type 3 starts a panorama stitch,
                    // type 8 starts a short-video stitch, and other types may first get the video
                    // dialog.
                    if (item != null
                            && (1 == item.getSourceState()
                            || 5 == item.getSourceState())) {

                        if (3 == item.getType()) {
                            selfModel.panoramaStitch(item);
                        } else if (8 == item.getType()) {
                            selfModel.shortVideoStitch(item);
                        } else {
                            // A true result means the dialog path handles this item, whether or
                            // not a new dialog was shown, so no download starts here. Only a false
                            // result starts the mode-1 download directly.
                            boolean appearsFlag = popupContainVideoDialog(item);
                            if (!appearsFlag) {
                                mainModel.startDownload(1, new MediaManager.Item[]{item});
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
                }
        );
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // State and progress events refresh the button only when they concern the
                        // shown page. Integer.equals returns false while the current page is null.
                        if (integer.equals(selfModel.getPagedCurrentItem().getValue())) {
                            updateDownloadButton();
                        }
                    }
                }
        );
        // The progress event carries the position of the item whose download progress moved, and
        // updateDownloadButton reads that progress to update the percent label.
        mainModel.getPagedSourceProgressChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer.equals(selfModel.getPagedCurrentItem().getValue())) {
                            updateDownloadButton();
                        }
                    }
                }
        );
        // Runs on every page change, so the button always reflects the newly shown item.
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateDownloadButton();
            }
        });
    }

    private void initCollectedButton() {
        binding.collectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    MediaManager.Item item = dataSource.getItem(currentItem);
                    if (item != null) {
                        // Requests the opposite of the item's current collected flag. The button
                        // itself is redrawn only by the observers below, not here.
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
                }
        );
        // Only a source-state change for the shown page redraws the collected button.
        mainModel.getPagedSourceStateChanged().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer.equals(selfModel.getPagedCurrentItem().getValue())) {
                            updateCollectedButton();
                        }
                    }
                }
        );
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateCollectedButton();
            }
        });
    }

    private void initDeleteButton() {
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
                Integer currentItem = selfModel.getPagedCurrentItem().getValue();
                if (dataSource != null && currentItem != null) {
                    MediaManager.Item item = dataSource.getItem(currentItem);
                    // Nothing is deleted here; the item is only passed to the confirmation dialog.
                    if (item != null) {
                        popupDeleteDialog(item);
                    }
                }
            }
        });
    }

    private void initDetailButton() {
        binding.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state doubles as the visibility flag, and showDetailView
                // keeps the two in step.
                showDetailView(!v.isSelected());
            }
        });
    }

    /**
     * updateDetailView can hide the panel but never shows it. When an item exists, it only
     * refreshes the text and leaves visibility to the detail button.
     */
    private void initDetailView() {
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateDetailView();
                    }
                }
        );
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        updateDetailView();
                    }
                }
        );
    }

    private void initStitchProgressView() {
        View stitchProgressView = binding.stitchProgressView;
        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The overlay is hidden only for stitcher state 1 and visible for every other
                // value. The Integer is unboxed here, so the observer expects a non-null state.
                if (1 == integer) {
                    stitchProgressView.setVisibility(View.GONE);
                } else {
                    stitchProgressView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initStitchProgressBar() {
        ProgressBar stitchProgressBar = binding.stitchProgressBar;
        selfModel.getStitcherProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                // The fraction is scaled to 0–100 by truncation. Example: 0.456 becomes 45.
                int progress = (int) (aFloat * 100);
                stitchProgressBar.setProgress(progress);
            }
        });
    }

    /**
     * The label mixes stitcher values with the current item's type, so it observes all six
     * sources.
     */
    private void initStitchProgressLabel() {
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateStitchProgressLabel();
                    }
                }
        );
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        updateStitchProgressLabel();
                    }
                }
        );

        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateStitchProgressLabel();
                    }
                }
        );
        selfModel.getStitcherFinishCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateStitchProgressLabel();
                    }
                }
        );
        selfModel.getStitcherTotalCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        updateStitchProgressLabel();
                    }
                }
        );
        selfModel.getStitcherProgress().observe(getViewLifecycleOwner(), new Observer<Float>() {
                    @Override
                    public void onChanged(Float aFloat) {
                        updateStitchProgressLabel();
                    }
                }
        );
    }

    private void initView() {

        // The host's back key is enabled only while the stitcher state is 1. The cast assumes this
        // fragment is hosted by MainActivity.
        selfModel.getStitcherState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (getActivity() != null) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (integer.equals(1)) {
                        mainActivity.setEnabledBackKey(true);
                    } else {
                        mainActivity.setEnabledBackKey(false);
                    }
                }
            }
        });

        // Paging away closes any open delete or video dialog. A dialog built for one item is
        // therefore not left open while another item is shown, and its dismiss listener clears the
        // field.
        selfModel.getPagedCurrentItem().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (containVideoDialog != null) {
                    containVideoDialog.dismiss();
                }
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
            }
        });

        // Every new data source leaves full screen. This is also what gives the flag its first
        // non-null value, which the thumbnail toggle needs.
        mainModel.getMediaDataSource().observe(getViewLifecycleOwner(), new Observer<MediaManager.DataSource>() {
                    @Override
                    public void onChanged(MediaManager.DataSource dataSource) {
                        mainModel.getFullScreenFlag().setValue(false);
                    }
                }
        );
        mainModel.getFullScreenFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // A null flag is ignored, so the chrome stays as it is until the flag is
                        // set.
                        if (aBoolean != null) {
                            enterFullScreen(aBoolean);
                        }
                    }
                }
        );
    }

    private void showDetailView(boolean visible) {
        // Keeps the button's selected state equal to the panel's visibility, which the detail
        // button's click handler reads back.
        binding.detailButton.setSelected(visible);
        binding.detailView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void enterFullScreen(boolean selectFlag) {
        ViewPager2 itemsView = binding.itemsView;
        Adapter adapter = (Adapter) itemsView.getAdapter();
        if (adapter != null) {
            // Rebinding the current page makes onBindViewHolder switch between the thumbnail and
            // photo views according to the new flag.
            adapter.notifyItemChanged(itemsView.getCurrentItem());
        }
        // Swiping between pages is turned off while in full screen and back on when leaving it.
        itemsView.setUserInputEnabled(!selectFlag);

        if (selectFlag) {
            binding.titleView.setVisibility(View.GONE);
            binding.buttonsContainer.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.buttonsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the icon level and the percent label from the current item's source state. State 3
     * gives level 2 with a percent label; example: progress 0.375 becomes "37%". State 6 gives
     * level 3, and any other state or a null item gives level 1 with an empty label. With no data
     * source or no page, nothing changes.
     */
    private void updateDownloadButton() {
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        MediaManager.DataSource dataSouce = mainModel.getMediaDataSource().getValue();
        if (dataSouce != null && currentItem != null) {
            MediaManager.Item item = dataSouce.getItem(currentItem);
            String progressLabel = "";
            int level;
            if (item != null) {
                int sourceState = item.getSourceState();
                if (3 == sourceState) {
                    level = 2;
                    int progress = (int) (item.getSourceProgress() * 100);
                    progressLabel = String.format(Locale.US, "%d%%", progress);
                } else {
                    level = 6 == sourceState ? 3 : 1;
                }
            } else {
                level = 1;
            }
            binding.downloadView.setImageLevel(level);
            binding.downloadLabel.setText(progressLabel);
        }
    }

    private void updateCollectedButton() {
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        MediaManager.DataSource dataSouce = mainModel.getMediaDataSource().getValue();
        if (dataSouce != null && currentItem != null) {
            MediaManager.Item item = dataSouce.getItem(currentItem);
            // A null item shows as not collected.
            boolean selectFlag = item != null && item.isCollected();
            binding.collectedButton.setSelected(selectFlag);
        }
    }

    private void updateDetailView() {
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        MediaManager.DataSource dataSouce = mainModel.getMediaDataSource().getValue();
        if (dataSouce == null || currentItem == null) {
            showDetailView(false);
        } else {
            MediaManager.Item item = dataSouce.getItem(currentItem);
            if (item == null) {
                showDetailView(false);
            } else {
                // A new formatter is built on each call, and Locale.US keeps the digits fixed
                // whatever the device locale is.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                binding.dateValueLabel.setText(dateFormat.format(item.getCreateTime()));

                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                binding.timeValueLabel.setText(timeFormat.format(item.getCreateTime()));

                // Types 3 and 8 show no size. The caption is set to GONE, but the value is set to
                // INVISIBLE, so the value still keeps its layout space.
                if (3 == item.getType()
                        || 8 == item.getType()) {
                    binding.sizeLabel.setVisibility(View.GONE);
                    binding.sizeValueLabel.setVisibility(View.INVISIBLE);
                } else {
                    // The size is divided by 1024 up to two more times while it exceeds 1024.
                    // Example: 3145728 gives 3072 KB, then "3.0MB". 512000 gives "500.0KB".
                    // Exactly 1048576 gives "1024.0KB", because the test is strictly greater.
                    // 2147483648 gives "2.0GB".
                    float size = item.getSize() / 1024.0f;
                    String sizeString;
                    if (size > 1024.0f) {
                        size = size / 1024.0f;
                        if (size > 1024) {
                            sizeString = String.format(Locale.US, "%.1fGB", size / 1024.0f);
                        } else {
                            sizeString = String.format(Locale.US, "%.1fMB", size);
                        }
                    } else {
                        sizeString = String.format(Locale.US, "%.1fKB", size);
                    }

                    binding.sizeLabel.setVisibility(View.VISIBLE);
                    binding.sizeValueLabel.setVisibility(View.VISIBLE);
                    binding.sizeValueLabel.setText(sizeString);
                }
            }
        }
    }

    // 更新类型图标视图。
    private void updateTypeView() {
        // With no data source or no page, the icon's visibility is left unchanged. Otherwise the
        // icon is hidden first and shown again only for type 3 at level 1 or type 8 at level 2.
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        if (dataSource != null && currentItem != null) {
            MediaManager.Item item = dataSource.getItem(currentItem);
            binding.typeView.setVisibility(View.GONE);
            if (item != null) {
                if (3 == item.getType()) {
                    binding.typeView.setImageLevel(1);
                    binding.typeView.setVisibility(View.VISIBLE);
                } else if (8 == item.getType()) {
                    binding.typeView.setImageLevel(2);
                    binding.typeView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 更新标题视图。
    private void updateTitleLabel() {
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();
        Integer selectType = mainModel.getSelectType().getValue();
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        TextView titleLabel = binding.titleLabel;
        if (dataSource != null && selectType != null && currentItem != null) {
            // The type title starts as the "all" title, so type 6, types above 7 and any other
            // unlisted value fall back to it.
            String typeTitle = getString(R.string.gh4_media_type_select_all_title);
            switch (selectType) {
                case 0:
                    typeTitle = getString(R.string.gh4_media_type_select_all_title);
                    break;

                case 1:
                    typeTitle = getString(R.string.gh4_media_type_select_photo_normal_title);
                    break;

                case 2:
                    typeTitle = getString(R.string.gh4_media_type_select_photo_panorama_title);
                    break;

                case 3:
                    typeTitle = getString(R.string.gh4_media_type_select_video_normal_title);
                    break;

                case 5:
                    typeTitle = getString(R.string.gh4_media_type_select_video_timelapse_normal_title);
                    break;

                case 4:
                    typeTitle = getString(R.string.gh4_media_type_select_video_slow_motion_title);
                    break;

                case 7:
                    typeTitle = getString(R.string.gh4_media_type_select_collected_title);
                    break;

                default:
                    break;
            }

            // The counter is one-based. Example: index 2 of 5 items gives "3/5(...)". An empty
            // source shows "0/0(...)" whatever the stored index is.
            int currentPosition = dataSource.isEmpty() ? 0 : currentItem + 1;
            int totalPosition = dataSource.getItemCount();
            titleLabel.setText(String.format(Locale.US, "%d/%d(%s)", currentPosition, totalPosition, typeTitle));
        }
    }

    private void updateEmptyLabel() {
        MainModel mainModel = binding.getMainModel();
        View typeEmtryLabel = binding.typeEmptyLabel;
        View itemsEmptyLabel = binding.itemsEmptyLabel;

        Integer mediaState = mainModel.getMediaState().getValue();
        Integer selectType = mainModel.getSelectType().getValue();
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

        // Both labels are hidden first. At most one is then shown, and only when the media state
        // is 1 and the data source is empty. Type 0 picks the items label, and any other type,
        // including null, picks the type label.
        typeEmtryLabel.setVisibility(View.GONE);
        itemsEmptyLabel.setVisibility(View.GONE);
        if (mediaState != null && dataSource != null) {
            if (1 == mediaState && dataSource.isEmpty()) {
                if (selectType != null && selectType == 0) {
                    itemsEmptyLabel.setVisibility(View.VISIBLE);
                } else {
                    typeEmtryLabel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateStitchProgressLabel() {
        Integer stitcherState = selfModel.getStitcherState().getValue();
        Integer totalCount = selfModel.getStitcherTotalCount().getValue();
        Integer finishCount = selfModel.getStitcherFinishCount().getValue();
        Float stitcherProgress = selfModel.getStitcherProgress().getValue();
        Integer currentItem = selfModel.getPagedCurrentItem().getValue();
        MediaManager.DataSource dataSource = mainModel.getMediaDataSource().getValue();

        TextView stitchProgressLabel = binding.stitchProgressLabel;
        // With no data source or no page, or a null item, the method returns without touching the
        // label, so the previous text stays.
        if (dataSource != null && currentItem != null) {
            MediaManager.Item item = dataSource.getItem(currentItem);
            if (item == null) {
                return;
            }
            String label = "";
            // The label is cleared when any stitcher value is null or the state is outside 2–5.
            // States 2, 3 and 4 show the finished and total counts, and state 5 shows the
            // truncated percent. Type 8 picks the short-video strings, and every other type picks
            // the panorama strings.
            if (stitcherState != null && totalCount != null && finishCount != null && stitcherProgress != null) {

                if (2 == stitcherState
                        || 3 == stitcherState
                        || 4 == stitcherState) {

                    label = 8 == item.getType()
                            ? getString(R.string.gh4_media_short_video_download_hint, finishCount, totalCount)
                            : getString(R.string.gh4_media_panorama_download_hint, finishCount, totalCount);
                } else if (5 == stitcherState) {
                    int progress = (int) (stitcherProgress * 100);
                    label = 8 == item.getType()
                            ? getString(R.string.gh4_media_short_video_stitch_hint, progress)
                            : getString(R.string.gh4_media_panorama_stitch_hint, progress);
                }
            }
            stitchProgressLabel.setText(label);
        }
    }

    private void popupDeleteDialog(MediaManager.Item item) {
        MainModel mainModel = binding.getMainModel();
        // A dialog is built and shown only when none is open, so tapping again while one is open
        // does nothing. Because the dialog is not cancelable, only its buttons or a page change
        // close it.
        if (deleteDialog == null) {
            deleteDialog = TipsDialog.newBuilder()
                    .cancelable(false)
                    .setFullScreen(true)
                    .title(R.string.gh4_media_delete_dialog_title)
                    .message(R.string.gh4_media_delete_dialog_hint)
                    .dismissListener(new TipsDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(TipsDialog dialog) {
                            // The field is cleared only if it still refers to this same dialog, so
                            // a newer dialog stored in the field is not lost.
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
                            }
                    )
                    .button(getString(R.string.gh4_media_delete_dialog_confirm), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                                @Override
                                public void onClick(TipsDialog dialog) {
                                    // Deletes the item captured when the dialog was built, then
                                    // closes the dialog.
                                    mainModel.startDelete(new MediaManager.Item[]{item});
                                    dialog.dismiss();
                                }
                            }
                    ).build();


            if (deleteDialog != null && getActivity() != null) {
                deleteDialog.show(getActivity());
            }

        }

    }

    /**
     * Returns false when the setting turns the prompt off or the item is null. Otherwise it
     * returns true exactly for types 4, 6 and 7, even when a dialog is already open and no new one
     * is built. The caller starts the download itself only when the result is false.
     */
    private boolean popupContainVideoDialog(MediaManager.Item item) {
        if (Configure.setting.isContainVideoNotTips()) {
            return false;
        }
        if (null == item) {
            return false;
        }
        boolean containVideoFlag =
                4 == item.getType()
                        || 6 == item.getType()
                        || 7 == item.getType();

        MainModel mainModel = binding.getMainModel();
        if (containVideoFlag) {
            if (containVideoDialog == null) {
                // This local binding for the dialog content shadows the fragment's field. It is
                // inflated without a parent because the dialog supplies its own.
                Gh4MediaContainVideoViewBinding binding = Gh4MediaContainVideoViewBinding
                        .inflate(LayoutInflater.from(getContext()), null, false);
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
                        })
                        .button(getString(R.string.gh4_media_contain_video_dialog_cancel), Color.parseColor("#FF0076FF"), new TipsDialog.OnClickListener() {
                                    @Override
                                    public void onClick(TipsDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }
                        )
                        .button(getString(R.string.gh4_media_contain_video_dialog_confirm), Color.parseColor("#FFFF3B30"), new TipsDialog.OnClickListener() {
                                    @Override
                                    public void onClick(TipsDialog dialog) {
                                        // Confirming starts the same mode-1 download that the
                                        // download button starts when no prompt is needed.
                                        mainModel.startDownload(1, new MediaManager.Item[]{item});
                                        dialog.dismiss();
                                    }
                                }
                        ).build();

                if (containVideoDialog != null && getActivity() != null) {
                    containVideoDialog.show(getActivity());
                }

                // The checkbox writes the setting on every click, before either button is pressed,
                // so the choice is kept even if the dialog is then cancelled.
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
        }

        return containVideoFlag;
    }
}
