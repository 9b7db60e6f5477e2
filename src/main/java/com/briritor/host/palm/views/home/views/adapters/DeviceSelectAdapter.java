/*
 * Adapter that shows one icon for each PalmEnum device model in a RecyclerView. The adapter
 * position doubles as the enum ordinal: getItemCount returns the number of constants, and
 * onBindViewHolder picks the drawable whose constant's ordinal equals the position. Every row
 * inflates the same item layout, and ViewData sets the image on its device_icon view.
 */
package com.briritor.host.palm.views.home.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.host.palm.R;
import com.briritor.support.store.shared.Constants;

public class DeviceSelectAdapter
        extends RecyclerView.Adapter<DeviceSelectAdapter.ViewData> {
    @NonNull
    @Override
    public ViewData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.host_palm_home_device_select_item, parent, false);
        return new ViewData(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewData holder, int position) {
        // Positions are matched against ordinals, so reordering or adding PalmEnum constants
        // changes which icon a position gets; a position with no branch here sets no image.
        if (position == Constants.PalmEnum.GH3.ordinal()) {
            holder.setRes(R.drawable.host_palm_home_gh3);
        } else if (position == Constants.PalmEnum.GH4.ordinal()) {
            holder.setRes(R.drawable.host_palm_home_gh4);
        } else if (position == Constants.PalmEnum.GH4_PRO.ordinal()) {
            holder.setRes(R.drawable.host_palm_home_gh4_pro);
        }
    }

    @Override
    public int getItemCount() {
        return Constants.PalmEnum.values().length;
    }

    class ViewData
            extends RecyclerView.ViewHolder {

        ViewData(@NonNull View itemView) {
            super(itemView);
        }

        void setRes(int res) {
            ImageView deviceIcon = findViewHolderById();
            deviceIcon.setImageResource(res);
        }

        /**
         * The result is cast to whatever type the caller assigns it to, so a device_icon view that
         * is not an ImageView throws ClassCastException inside setRes.
         */
        @SuppressWarnings("unchecked")
        <T extends View> T findViewHolderById() {
            return (T) itemView.findViewById(R.id.device_icon);
        }
    }
}
