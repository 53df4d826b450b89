/*
 * Lists scanned contents for a vehicle change, one ContentInfo per row. Each row gets a label
 * chosen by content type and the number in plain text. The first row is drawn in Color_P. The
 * other rows use Color_L for the number and the layout's own colours for the label.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class ChangeVehicleScanCodeAdapter extends CommonBaseAdapter<ContentInfo> {
    public ChangeVehicleScanCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            // Saves the label's colours from the freshly inflated layout, so a recycled row that
            // last showed position 0 can get them back.
            holder.tagColors = holder.tvBagTag.getTextColors();
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            holder.tvBoxMark = (TextView) convertView.findViewById(R.id.tvFBoxNo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvBagNo.setText(mList.get(position).getContentNo());
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // Switching on a String throws NullPointerException if getContentType returns null. "8",
        // "2" and "4" map to their own string resources; any other type falls back to
        // handover_bag_text.
        switch (mList.get(position).getContentType()) {
            case "8":
                holder.tvBagTag.setText(R.string.vehicle_unload_cage);
                break;
            case "2":
                holder.tvBagTag.setText(R.string.handover_waybill_text);
                break;
            case "4":
                holder.tvBagTag.setText(R.string.handover_daizi_text);
                break;
            default:
                holder.tvBagTag.setText(R.string.handover_bag_text);
                break;
        }
        // The scan and box-mark views are set on every bind rather than at inflation, so a reused
        // row always ends with the scan view shown and the box mark gone.
        holder.tvBagScan.setVisibility(View.VISIBLE);
        // Only position 0 also recolours the tag. Other rows restore the tag's layout colour.
        if (position == 0){
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
        }else{
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvBagTag.setTextColor(holder.tagColors);
        }
        holder.tvBoxMark.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvBoxMark;
        /**
         * Label colours captured when the row was inflated; the else branch above restores them.
         */
        ColorStateList tagColors;
    }
}
