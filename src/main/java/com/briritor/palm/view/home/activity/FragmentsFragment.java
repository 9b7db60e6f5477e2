/*
 * Shows the story clips as a vertical list, each row with a thumbnail, a duration and a record
 * progress bar, plus a title with the clip count and total duration. The list and the title read
 * from FragmentsModel. Root visibility is driven by MainModel's story flag, popup type and story
 * data source. Tapping a row sends its position to MainModel.setActiveIndex. The adapter keeps no
 * copy of the data: on every bind it reads the data source, active index and record time from
 * FragmentsModel. Each observer therefore only tells the adapter which rows to redraw.
 */
package com.briritor.palm.view.home.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.briritor.common.utils.DimensUtil;
import com.briritor.palm.R;
import com.briritor.palm.databinding.PalmHomeFragmentsChildViewBinding;
import com.briritor.palm.databinding.PalmHomeFragmentsFragmentBinding;
import com.briritor.palm.story.StoryManager;
import com.briritor.palm.view.home.model.FragmentsModel;
import com.briritor.palm.view.home.model.MainModel;
import com.briritor.support.fragment.BaseFragment;
import com.briritor.support.utils.FrescoUtil;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FragmentsFragment extends BaseFragment {
    private static final Logger LOG = LoggerFactory.getLogger(FragmentsFragment.class);
    private PalmHomeFragmentsFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PalmHomeFragmentsFragmentBinding.inflate(inflater, container, false);
        binding.setMainModel(obtainOwnerViewModel(MainModel.class));
        binding.setSelfModel(obtainViewModel(FragmentsModel.class));
        binding.setLifecycleOwner(this);
        // The binding is assigned first because the adapter and all observers reach the models
        // through it.
        initItemsView();
        initTitelView();
        initView();
        return binding.getRoot();
    }

    private void initItemsView() {
        final MainModel mainModel = binding.getMainModel();
        final FragmentsModel selfModel = binding.getSelfModel();
        RecyclerView itemsView = binding.itemsView;
        ItemDecoration itemDecoration = new ItemDecoration();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        final Adapter adapter = new Adapter();
        // The click writes to MainModel, while the row highlight comes from FragmentsModel's
        // active index when rows are rebound.
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(Adapter adapter, BaseViewHolder holder, int position) {
                mainModel.setActiveIndex(position);
            }
        });
        itemsView.setAdapter(adapter);
        itemsView.addItemDecoration(itemDecoration);
        itemsView.setLayoutManager(layoutManager);
        // Change animations are turned off so the per-tick notifyItemChanged calls redraw the
        // active row in place instead of cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = itemsView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        selfModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                adapter.notifyDataSetChanged();
                ViewGroup.LayoutParams layoutParams = itemsView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Fewer than five items wrap their content, while five or more fix the height at
                // 652 pixels so the list scrolls; for example, 4 items wrap and 5 are clipped.
                // Setting the params again makes the new height take effect.
                if (5 <= dataSource.getItemCount())
                    layoutParams.height = 652;
                itemsView.setLayoutParams(layoutParams);
            }
        });
        selfModel.getActiveIndex().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The whole list is redrawn so that both the previously active row and the new one
                // update their selection.
                adapter.notifyDataSetChanged();
                StoryManager.DataSource dataSource = selfModel.getStoryDataSource().getValue();
                // The scroll is skipped when getItem gives null for the index, so only an index
                // that maps to an item is scrolled to.
                if (null == dataSource || null == dataSource.getItem(integer))
                    return;

                itemsView.smoothScrollToPosition(integer);
            }
        });
        selfModel.getRecordTime().observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                Integer activeIndex = selfModel.getActiveIndex().getValue();
                // A value of -1 means no row is active; otherwise only that single row is redrawn
                // for each record-time update.
                if (null == activeIndex || -1 == activeIndex)
                    return;
                adapter.notifyItemChanged(activeIndex);
            }
        });
        selfModel.getFileChanged().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The emitted value is used as the adapter position of the row whose file changed.
                adapter.notifyItemChanged(integer);
            }
        });
    }

    private void initTitelView() {
        final FragmentsModel selfModel = binding.getSelfModel();
        final TextView titleLabel = binding.titleLabel;
        selfModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                String formatter = FragmentsFragment.this.getString(R.string.palm_home_fragments_title_format);
                // The format resource receives the item count first and the total duration second,
                // so its placeholders must follow that order.
                String title = String.format(formatter, dataSource.getItemCount(), dataSource.getTotalDuration());
                titleLabel.setText(title);
            }
        });
    }

    private void initView() {
        MainModel mainModel = binding.getMainModel();
        mainModel.getStoryDataSource().observe(this, new Observer<StoryManager.DataSource>() {
            @Override
            public void onChanged(StoryManager.DataSource dataSource) {
                FragmentsFragment.this.updateRootVisibility();
            }
        });
        mainModel.getPopupType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                FragmentsFragment.this.updateRootVisibility();
            }
        });
        mainModel.getInStory().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean inStory) {
                FragmentsFragment.this.updateRootVisibility();
            }
        });
    }

    private void updateRootVisibility() {
        MainModel mainModel = binding.getMainModel();
        Boolean inStory = mainModel.getInStory().getValue();
        Integer popupType = mainModel.getPopupType().getValue();
        StoryManager.DataSource dataSource = mainModel.getStoryDataSource().getValue();
        // The list is shown only when all three hold: in story, popup type 0, and a non-empty data
        // source. Any unset value hides it.
        boolean visible = inStory != null && inStory && popupType != null && popupType == 0 && dataSource != null && !dataSource.isEmpty();
        binding.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private interface OnChildClickListener {
        void onChildClick(Adapter adapter, BaseViewHolder holder, int position);
    }

    private class Adapter extends RecyclerView.Adapter<BaseViewHolder> {

        private OnChildClickListener onChildClickListener;

        private void setOnChildClickListener(OnChildClickListener onChildClickListener) {
            this.onChildClickListener = onChildClickListener;
        }

        @Override
        public int getItemCount() {
            // The count is read from the current LiveData value on each call, so it always matches
            // what onBindViewHolder reads.
            StoryManager.DataSource dataSource = FragmentsFragment.this.binding.getSelfModel().getStoryDataSource().getValue();
            return null != dataSource ? dataSource.getItemCount() : 0;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(FragmentsFragment.this.getContext());
            PalmHomeFragmentsChildViewBinding binding = PalmHomeFragmentsChildViewBinding.inflate(inflater, parent, false);
            return new BaseViewHolder(binding.getRoot());
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
            PalmHomeFragmentsChildViewBinding binding = (PalmHomeFragmentsChildViewBinding) holder.getBinding();
            FragmentsModel selfModel = FragmentsFragment.this.binding.getSelfModel();
            StoryManager.DataSource dataSource = selfModel.getStoryDataSource().getValue();
            // These defaults apply when the data source or item is missing: empty time text, the
            // placeholder image, zero progress and not selected.
            String timeText = "";
            String imagePath = "";
            int progress = 0;
            boolean selected = false;
            int placeholder = R.drawable.palm_home_fragments_child_placeholder;
            if (null == dataSource) {
                LOG.debug("dataSource == null");
            } else {
                StoryManager.Item item = dataSource.getItem(position);
                if (null != item) {
                    // Locale.US keeps a dot as the decimal mark; for example, a duration of 12.46
                    // is shown as "12.5s".
                    timeText = String.format(Locale.US, "%.1fs", item.getDuration());
                    imagePath = item.getFile();
                    // Comparing through Integer.equals makes a null active index count as not
                    // selected instead of failing on unboxing.
                    if (Integer.valueOf(position).equals(selfModel.getActiveIndex().getValue())) {
                        selected = true;
                        Float recordTime = selfModel.getRecordTime().getValue();
                        // Progress is the recorded share of the clip's duration, truncated to a
                        // whole percent. For example, 1.5 recorded of 4.0 gives 37.5 and then 37.
                        // A null record time gives 0.
                        progress = (int) ((null == recordTime ? 0F : recordTime) / item.getDuration() * 100);
                    }
                } else {
                    LOG.debug("item == null");
                }
            }
            binding.timeLabel.setText(timeText);
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoUtil.setImagePath(binding.thumbView, imagePath);
            } else {
                binding.thumbView.setImageResource(placeholder);
            }
            binding.progressBar.setProgress(progress);
            binding.getRoot().setSelected(selected);
            // A new listener is attached on every bind and captures the position at bind time;
            // onViewRecycled clears it.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onChildClickListener)
                        onChildClickListener.onChildClick(Adapter.this, holder, position);
                }
            });
        }

        @Override
        public void onViewRecycled(@NonNull BaseViewHolder holder) {
            super.onViewRecycled(holder);
            // Clearing the listener stops a recycled view from reporting its old position before
            // it is bound again.
            holder.getBinding().getRoot().setOnClickListener(null);
        }
    }

    private class ItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Views without an adapter position, such as ones being removed, get no offset.
            int pos = parent.getChildAdapterPosition(view);
            if (-1 == pos)
                return;
            // The first row gets no top gap, and every later row gets 12dp converted to pixels,
            // giving even spacing between rows.
            if (pos > 0)
                outRect.top = (int) DimensUtil.dp2px(FragmentsFragment.this.getContext(), 12);
        }
    }

}
