/*
 * Shows the story's clips as a vertical list with a title line, highlighting the active clip and
 * filling its progress bar from the record time. The fragment's own FragmentsModel feeds the list.
 * Its story data source sets the item count, the title text and the list height. Its active index
 * sets the highlight and the scroll position, and the record time and file-change signals refresh
 * single rows. Tapping a row writes that row's position to the shared MainModel as the active
 * index. The root is shown only when MainModel says a story is open, the popup type is 0 and the
 * story is non-empty.
 */
package com.briritor.gh4.view.home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.briritor.common.utils.DimensUtil;
import com.briritor.gh4.R;
import com.briritor.gh4.databinding.Gh4HomeFragmentsChildViewBinding;
import com.briritor.gh4.databinding.Gh4HomeFragmentsFragmentBinding;
import com.briritor.gh4.story.StoryManager;
import com.briritor.gh4.view.home.model.FragmentsModel;
import com.briritor.gh4.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FragmentsFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(FragmentsFragment.class);

    private Gh4HomeFragmentsFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = Gh4HomeFragmentsFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FragmentsModel.class));
        binding.setLifecycleOwner(this);
        // All three init methods read the models back from the binding, so the models have to be
        // set first.
        initItemsView();
        initTitelView();
        initView();
        return binding.getRoot();
    }

    private void initItemsView() {
        MainModel mainModel = binding.getMainModel();
        FragmentsModel selfModel = binding.getSelfModel();
        RecyclerView itemsView = binding.itemsView;
        ItemDecoration decoration = new ItemDecoration();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        Adapter adapter = new Adapter();
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(Adapter adapter, BaseViewHolder holder, int position) {
                // The tap writes to MainModel, while the highlighting below observes the active
                // index of FragmentsModel.
                mainModel.setActiveIndex(position);
            }
        });
        itemsView.setAdapter(adapter);
        itemsView.addItemDecoration(decoration);
        itemsView.setLayoutManager(layoutManager);
        // Turning off change animations stops each notifyItemChanged, which the record-time
        // observer sends on every update, from animating the active row.
        RecyclerView.ItemAnimator animator = itemsView.getItemAnimator();
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        selfModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                adapter.notifyDataSetChanged();
                ViewGroup.LayoutParams layoutParams = itemsView.getLayoutParams();
                // The height is reset to WRAP_CONTENT each time, so the list shrinks again when
                // the count drops below 5. At 5 items or more it is fixed at 652 pixels and the
                // list scrolls inside that height.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (5 <= dataSource.getItemCount()){
                    layoutParams.height = 652;
                }
                itemsView.setLayoutParams(layoutParams);
            }
        });
        selfModel.getActiveIndex().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer activeIndex) {
                adapter.notifyDataSetChanged();
                StoryManager.DataSource dataSource = selfModel.getStoryDataSource().getValue();
                // The list scrolls only when a data source exists and getItem returns an item for
                // the new index. Either way, every row is rebound so the highlight moves.
                if (dataSource!=null && null!=dataSource.getItem(activeIndex)){
                    itemsView.smoothScrollToPosition(activeIndex);
                }
            }
        });
        selfModel.getRecordTime().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                Integer activeIndex = selfModel.getActiveIndex().getValue();
                // An index of -1 means there is no active clip, so only a real active row is
                // rebound. Rebinding that row recomputes its progress bar.
                if (activeIndex!=null && -1!=activeIndex){
                    adapter.notifyItemChanged(activeIndex);
                }
            }
        });
        selfModel.getFileChanged().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer index) {
                // Rebinds only the reported row, so its duration label and thumbnail are read
                // again from the data source.
                adapter.notifyItemChanged(index);
            }
        });
    }

    private void initTitelView() {
        FragmentsModel selfModel = binding.getSelfModel();
        TextView titleLabel = binding.titleLabel;
        selfModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                // The title format receives the item count first and the total duration second.
                String title = String.format(getString(R.string.gh4_home_fragments_title_format), dataSource.getItemCount(), dataSource.getTotalDuration());
                titleLabel.setText(title);
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                updateRootVisibility();
            }
        });
        mainModel.getPopupType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                updateRootVisibility();
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Boolean inStroy = mainModel.getInStory().getValue();
        Integer popupType = mainModel.getPopupType().getValue();
        StoryManager.DataSource dataSource = mainModel.getStoryDataSource().getValue();
        // All three values must be non-null, which also avoids unboxing a null. For example, with
        // inStory true and popupType 1 the root is GONE.
        boolean show = inStroy != null && inStroy
                && popupType != null && popupType == 0
                && dataSource != null && !dataSource.isEmpty();
        binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds no list of its own. Every call reads the current data source from the self model, so
     * notifyDataSetChanged after the LiveData changes is enough to refresh the rows.
     */
    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {

        private OnChildClickListener onChildClickListener;

        private void setOnChildClickListener(OnChildClickListener onChildClickListener) {
            this.onChildClickListener = onChildClickListener;
        }

        @Override
        public int getItemCount() {
            StoryManager.DataSource dataSource = binding.getSelfModel().getStoryDataSource().getValue();
            return dataSource != null ? dataSource.getItemCount() : 0;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Gh4HomeFragmentsChildViewBinding binding = Gh4HomeFragmentsChildViewBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new BaseViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Gh4HomeFragmentsChildViewBinding binding = (Gh4HomeFragmentsChildViewBinding) holder.getBinding();
            FragmentsModel selfModel = FragmentsFragment.this.binding.getSelfModel();
            StoryManager.DataSource dataSource = selfModel.getStoryDataSource().getValue();
            int holderRes = R.drawable.gh4_home_fragments_child_placeholder;
            String timeLabel = "";
            String imagePath = "";
            // select starts true and is cleared in every case except a non-null item at the active
            // index, so only the active row is marked as selected.
            boolean select = true;
            int progress = 0;
            if (dataSource == null) {
                LOG.debug("dataSource == null");
                select = false;
            } else {
                StoryManager.Item item = dataSource.getItem(position);
                if (item != null) {
                    // Locale.US keeps a dot as the decimal separator on any device locale. For
                    // example, a duration of 3.04 is shown as "3.0s".
                    timeLabel = String.format(Locale.US, "%.1fs", item.getDuration());
                    imagePath = item.getFile();
                    if (Integer.valueOf(position).equals(selfModel.getActiveIndex().getValue())) {
                        Float recordTime = selfModel.getRecordTime().getValue();
                        if (recordTime != null) {
                            // Progress is the percentage of the clip's duration already recorded.
                            // For example, 1.5 s recorded of a 3.0 s clip gives 1.5 / 3.0 * 100 =
                            // 50. The int cast truncates, so 2.99 s of 3.0 s gives 99.
                            progress = (int) (recordTime / item.getDuration() * 100);
                        }
                    } else {
                        select = false;
                    }
                } else {
                    LOG.debug("item == null");
                    select = false;
                }
            }
            binding.timeLabel.setText(timeLabel);
            // An empty path shows the placeholder drawable instead of loading an image through
            // FrescoUtil.
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoUtil.setImagePath(binding.thumbView, imagePath);
            } else {
                binding.thumbView.setImageResource(holderRes);
            }
            binding.progressBar.setProgress(progress);
            binding.getRoot().setSelected(select);
            // The click reports the position this row was bound with.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onChildClickListener) {
                        onChildClickListener.onChildClick(Adapter.this, holder, position);
                    }
                }
            });
        }

        @Override
        public void onViewRecycled(BaseViewHolder holder) {
            super.onViewRecycled(holder);
            // Clearing the listener on recycle drops the reference to the old holder and position
            // until the row is bound again.
            holder.getBinding().getRoot().setOnClickListener(null);
        }

    }

    /**
     * The callback the adapter uses to report a row tap, along with the row's bind-time position.
     */
    private interface OnChildClickListener {

        void onChildClick(Adapter adapter, BaseViewHolder holder, int position);

    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position (-1) and the first row both get no offset, so the 12
            // dp gap appears only above rows after the first.
            if (-1 == position) return;
            if (0 >= position) return;
            outRect.top = (int) DimensUtil.dp2px(getContext(), 12);
        }

    }

}
