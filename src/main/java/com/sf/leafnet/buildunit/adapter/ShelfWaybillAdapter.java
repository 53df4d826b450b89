/*
 * Lists waybill number strings, drawing the first row bold in a highlight color and every other
 * row in a plain color. Each number is shown as formatted by SplitNumberUtil.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

/**
 * 货位运单展示类
 *
 */
public class ShelfWaybillAdapter extends CommonBaseAdapter<String> {

    public ShelfWaybillAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        TextView tvWaybillNo;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ShelfWaybillAdapter.ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ShelfWaybillAdapter.ViewHolder();
            itemView = mInflater.inflate(R.layout.waybill_item_layout, null);
            holder.tvWaybillNo = (TextView) itemView.findViewById(R.id.tvWaybillNumber);
            itemView.setTag(holder);
        } else {
            holder = (ShelfWaybillAdapter.ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Both branches set the color and the bold flag, so a view recycled from the first
        // position to a later one loses the highlight.
        if (position == 0) {
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNo.getPaint().setFakeBoldText(true);
        } else {
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvWaybillNo.getPaint().setFakeBoldText(false);
        }
        // The text is the string at this position passed through SplitNumberUtil.splitNumber.
        holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(mList.get(position), 3));
        holder.tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        return itemView;
    }
}
