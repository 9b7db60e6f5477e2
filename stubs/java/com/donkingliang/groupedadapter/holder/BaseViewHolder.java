// Stand-in for GroupedRecyclerViewAdapter's BaseViewHolder: a view holder that hands out the data binding of its item view.
package com.donkingliang.groupedadapter.holder;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The binding the item view was inflated with, or null for a view inflated without one.
     */
    public ViewDataBinding getBinding() {
        return DataBindingUtil.getBinding(itemView);
    }
}
