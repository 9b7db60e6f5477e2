// Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): a RecyclerView adapter of groups,
// each a header, its children and a footer, with the position mapping and click listeners the app uses.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    private final boolean useBinding;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context, boolean useBinding) {
        this.mContext = context;
        this.useBinding = useBinding;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for an adapter position; -1 past the end. */
    public int judgeType(int position) {
        int itemCount = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            if (hasHeader(i)) {
                if (position == itemCount) {
                    return TYPE_HEADER;
                }
                itemCount++;
            }
            int children = getChildrenCount(i);
            if (position < itemCount + children) {
                return TYPE_CHILD;
            }
            itemCount += children;
            if (hasFooter(i)) {
                if (position == itemCount) {
                    return TYPE_FOOTER;
                }
                itemCount++;
            }
        }
        return -1;
    }

    /** The group an adapter position falls in, or -1. */
    public int getGroupPositionForPosition(int position) {
        int count = 0;
        for (int i = 0, n = getGroupCount(); i < n; i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    /** The child index within its group of an adapter position, or -1 for a header, footer or other group. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        int child = position - getPositionForGroupStart(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < getChildrenCount(groupPosition) ? child : -1;
    }

    private int getPositionForGroupStart(int groupPosition) {
        int count = 0;
        for (int i = 0; i < groupPosition; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (TYPE_HEADER == viewType) {
            layoutId = getHeaderLayout(viewType);
        } else if (TYPE_FOOTER == viewType) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (useBinding) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            return new BaseViewHolder(binding.getRoot());
        }
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BaseViewHolder baseHolder = (BaseViewHolder) holder;
        final int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (TYPE_HEADER == type) {
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group = getGroupPositionForPosition(baseHolder.getAdapterPosition());
                    if (null != mOnHeaderClickListener && group >= 0) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, baseHolder, group);
                    }
                }
            });
            onBindHeaderViewHolder(baseHolder, groupPosition);
        } else if (TYPE_FOOTER == type) {
            // Footers get no click listener in this stub, unlike the library, which also offers an
            // OnFooterClickListener.
            onBindFooterViewHolder(baseHolder, groupPosition);
        } else if (TYPE_CHILD == type) {
            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = baseHolder.getAdapterPosition();
                    int group = getGroupPositionForPosition(position);
                    int child = getChildPositionForPosition(group, position);
                    if (null != mOnChildClickListener && child >= 0) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, baseHolder, group, child);
                    }
                }
            });
            onBindChildViewHolder(baseHolder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()
                || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
            return;
        }
        notifyItemChanged(getPositionForGroupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + childPosition);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
