/*
 * Feeds a list view with one row per firmware update entry, showing its system name and update
 * content. Only the dto list of the first FirmwareDownloadInfo is used, and any further entries
 * are ignored. Each row view keeps a holder in its tag, so a recycled row skips inflating and
 * looking up its labels.
 */
package com.briritor.firmwaredownload.views.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.firmwaredownload.databinding.FirmwareDownloadInfoItemBinding;
import com.briritor.firmwaredownload.entity.FirmwareDownloadInfo;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.ArrayList;
import java.util.List;

public class FirmwareDownloadAdapter extends BaseAdapter {
    private Context context;
    private List<UpFirewareDto> upFirewareDtos = new ArrayList<>();

    public FirmwareDownloadAdapter(Context context, List<FirmwareDownloadInfo> list) {
        this.context = context;
        // A null or empty list keeps the empty ArrayList created above, so getCount returns 0.
        if (list != null && list.size() > 0) {
            upFirewareDtos = list.get(0).getDtoList();
        }
    }

    @Override
    public int getCount() {
        return upFirewareDtos.size();
    }

    @Override
    public Object getItem(int position) {
        return upFirewareDtos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandle handle;
        // Only a new row inflates the binding. The tag set below is what lets a recycled row
        // recover its labels in the else branch.
        if (convertView == null) {
            handle = new ViewHandle();
            FirmwareDownloadInfoItemBinding binding = FirmwareDownloadInfoItemBinding
                    .inflate(LayoutInflater.from(context));
            convertView = binding.getRoot();
            handle.titleLabel = binding.titleLabel;
            handle.infoLabel = binding.infoLabel;
            convertView.setTag(handle);
        } else {
            handle = (ViewHandle) convertView.getTag();
        }
        handle.titleLabel.setText(upFirewareDtos.get(position).getSysName());
        handle.infoLabel.setText(upFirewareDtos.get(position).getUpdateContent());
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHandle {
        TextView titleLabel;
        TextView infoLabel;
    }
}
