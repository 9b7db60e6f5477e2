/*
 * Fills list rows for a collection of firmware update entries, each row showing a numbered label,
 * the entry's system name and its update content. getView inflates a row through view binding only
 * when no recycled view is supplied, caches the three text views in a holder stored as the view's
 * tag, and rebinds text on every call.
 */
package com.briritor.gh4.view.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritor.gh4.databinding.Gh4UpdateDetailItemBinding;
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
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new row must be inflated; otherwise the holder saved in its
        // tag is reused.
        ViewHold viewHold = null;
        View view = convertView;
        if (view == null) {
            viewHold = new ViewHold();
            Gh4UpdateDetailItemBinding itemBinding = Gh4UpdateDetailItemBinding.inflate(LayoutInflater.from(context));
            view = itemBinding.getRoot();
            viewHold.nameFlagLabel = itemBinding.nameFlagLabel;
            viewHold.nameLabel = itemBinding.nameLabel;
            viewHold.contentLabel = itemBinding.contentLabel;
            // Storing the holder as the tag lets a recycled view skip the binding lookups.
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // All three labels are reset on every call, so a recycled row never keeps text from its
        // previous position.
        viewHold.nameFlagLabel.setText(getHanNumber(position));
        viewHold.nameLabel.setText(list.get(position).getSysName());
        viewHold.contentLabel.setText(list.get(position).getUpdateContent());
        return view;
    }

    /**
     * Numbers rows from one, e.g. position 0 gives "1." and position 4 gives "5.".
     */
    private String getHanNumber(int i) {
        return (i + 1) + ".";
    }

    private class ViewHold {
        TextView nameFlagLabel;
        TextView nameLabel;
        TextView contentLabel;
    }
}
