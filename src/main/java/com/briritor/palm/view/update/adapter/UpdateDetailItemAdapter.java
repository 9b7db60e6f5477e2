/*
 * Shows a list of firmware update entries as rows, each with a numbered label, the system name and
 * the update content. getView inflates a row binding only when no recycled row is passed in, and
 * caches the three labels in a holder stored as the view's tag.
 */
package com.briritor.palm.view.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.palm.databinding.PalmUpdateDetailItemBinding;
import com.briritor.support.network.okhttp.entity.UpFirewareDto;

import java.util.List;

public class UpdateDetailItemAdapter extends BaseAdapter {

    private List<UpFirewareDto> list;
    private Context context;

    public UpdateDetailItemAdapter(List<UpFirewareDto> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the list reference given to the constructor, so that list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHold vh;
        // A recycled row is reused through its tag, which holds only because every row made here
        // gets its holder at the setTag call below.
        if (convertView == null) {
            vh = new ViewHold();
            PalmUpdateDetailItemBinding palmUpdateDetailItemBinding = PalmUpdateDetailItemBinding.inflate(LayoutInflater.from(context));
            view = palmUpdateDetailItemBinding.getRoot();
            vh.nameFlagLabel = palmUpdateDetailItemBinding.nameFlagLabel;
            vh.nameLabel = palmUpdateDetailItemBinding.nameLabel;
            vh.contentLabel = palmUpdateDetailItemBinding.contentLabel;
            view.setTag(vh);
        }else {
            view = convertView;
            vh = (ViewHold) view.getTag();
        }
        // The label is the position plus one and a dot, so position 0 shows "1." and position 4
        // shows "5.".
        vh.nameFlagLabel.setText(getHanNumber(position));
        vh.nameLabel.setText(list.get(position).getSysName());
        vh.contentLabel.setText(list.get(position).getUpdateContent());
        return view;
    }

    private String getHanNumber(int position) {
        return position +1 +".";
    }

    private class ViewHold{
         TextView nameFlagLabel;
         TextView nameLabel;
         TextView contentLabel;
    }
}
