/*
 * Adapts a list of LanguageItem entries for an AdapterView, showing each item's text and marking
 * the selected one with a visible arrow and a highlight color. Rows are inflated through view
 * binding once and then recycled, with a ViewHolder stored in each row's tag.
 */
package com.briritor.host.palm.views.setting.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briritor.host.palm.databinding.HostPalmSettingLanguageItemBinding;
import com.briritor.support.language.LanguageItem;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    /**
     * The adapter reads this list on every getView, so toggling isSelect on its items takes effect
     * the next time those rows are bound.
     */
    private List<LanguageItem> list;
    private Context context;

    public LanguageAdapter(List<LanguageItem> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LanguageItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recyclable row exists, so a new binding is inflated and
        // attached as the tag that later calls read back.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = holder.initView(parent);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        LanguageItem item = list.get(position);
        holder.binding.itemLabel.setText(item.getInfo());
        // Both branches set the arrow and the color because a recycled row still carries the
        // previous item's styling; INVISIBLE keeps the arrow's space so labels stay aligned.
        if(item.isSelect()){
            holder.binding.arrowView.setVisibility(View.VISIBLE);
            holder.binding.itemLabel.setTextColor(Color.parseColor("#ffF36705"));
        }else {
            holder.binding.arrowView.setVisibility(View.INVISIBLE);
            holder.binding.itemLabel.setTextColor(Color.parseColor("#ff3a3a3a"));
        }

        return convertView;
    }

    private class ViewHolder{
        HostPalmSettingLanguageItemBinding binding;
        View initView(ViewGroup parent){
            binding = HostPalmSettingLanguageItemBinding.inflate(LayoutInflater.from(context),parent,false);
            return binding.getRoot();
        }
    }
}
