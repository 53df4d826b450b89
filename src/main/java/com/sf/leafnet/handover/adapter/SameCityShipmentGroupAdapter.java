/*
 * Shows a list of waybill number strings in rows of item_vehicle_loading_task_right. Every row is
 * tagged with the dialog_normal_waybill text. The row at position 0 is coloured Color_P and all
 * others Color_B.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class SameCityShipmentGroupAdapter extends CommonBaseAdapter<String> {
    public SameCityShipmentGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            // This reuses the loading-task row layout but binds only three of its views, so every
            // other view in it keeps the layout's defaults.
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvTag = view.findViewById(R.id.tvBagTag);
            holder.tvWaybillNo = view.findViewById(R.id.tvBagNo);
            holder.tvScan = view.findViewById(R.id.tvBagScan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The string is shown exactly as stored, with no formatting or shortening.
        holder.tvWaybillNo.setText(mList.get(position));
        holder.tvTag.setText(R.string.dialog_normal_waybill);
        // Colours are set in both branches because a recycled view that last showed position 0
        // would otherwise keep Color_P.
        if (position == 0) {
            //最新扫描的
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvScan.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.tvTag.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.tvScan.setTextColor(context.getResources().getColor(R.color.Color_B));
        }
        return view;
    }


    static class ViewHolder {

        TextView tvTag;
        TextView tvWaybillNo;
        TextView tvScan;
    }
}
