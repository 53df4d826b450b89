/*
 * Shows a list of strings for sealing a vehicle, each row pairing one shared title with one value
 * from datas. setTitle and setDatas only store their arguments. The caller must call
 * notifyDataSetChanged for visible rows to update.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.leafnet.oldnet.R;

import java.util.List;

/**
 * 封车适配器
 */

public class SealCarAdapter extends BaseAdapter {
    private Context context;

    /**
     * May be null before setDatas is called, and getCount then reports 0.
     */
    private List<String> datas;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A single title is shown on every row, not one per item.
     */
    private String title;

    public SealCarAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public List<String> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return null == datas ? 0 : datas.size();
    }

    @Override
    public String getItem(int position) {
        // An out-of-range position or a null list yields null rather than throwing, and getView
        // then shows an empty value.
        return null != datas && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String data = getItem(position);
        Holder holder;
        if (null == convertView) {
            // Inflated against the parent without attaching, so the row root gets the list's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.seal_car_item, parent, false);
            holder = new Holder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvValue = convertView.findViewById(R.id.tv_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tvValue.setText(data);
        holder.tvTitle.setText(title);
        return convertView;
    }

    private class Holder {
        TextView tvTitle;
        TextView tvValue;
    }
}
