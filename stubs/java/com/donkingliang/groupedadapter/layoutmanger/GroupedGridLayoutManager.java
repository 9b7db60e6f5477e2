// Stand-in for GroupedRecyclerViewAdapter's GroupedGridLayoutManager: headers and footers span the full row, children one cell.
package com.donkingliang.groupedadapter.layoutmanger;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;

public class GroupedGridLayoutManager extends GridLayoutManager {

    public GroupedGridLayoutManager(Context context, final int spanCount, final GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every child takes one cell here; the library lets a subclass set a child's span
                // by overriding getChildSpanSize.
                return GroupedRecyclerViewAdapter.TYPE_CHILD == adapter.judgeType(position) ? 1 : spanCount;
            }
        });
    }
}
