/*
 * Adapts a list of RegionItem entries for an AdapterView, reusing the language item binding
 * layout. Each row shows the item's text, and selected items get a visible arrow and a highlight
 * color. A ViewHolder kept in each row's tag avoids re-inflating recycled rows.
 */
package com.briritor.host.palm.views.setting.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briritor.host.constant.RegionItem;
import com.briritor.host.palm.databinding.HostPalmSettingLanguageItemBinding;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

    /**
     * Read on every getView, so flipping isSelect on an item changes its row the next time that
     * row is bound.
     */
    private List<RegionItem> list;
    private Context context;

    public RegionAdapter(List<RegionItem> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RegionItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and tag only for a brand-new row; a recycled row already carries its ViewHolder
        // from an earlier call.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = holder.initView(parent);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RegionItem item = list.get(position);
        holder.binding.itemLabel.setText(item.getInfo());
        // Each branch resets both the arrow and the color, since a recycled row may still show
        // another item's selection; INVISIBLE keeps the arrow's space so labels line up.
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
