/*
 * Renders the destination column of a new transport-task list, where each entry is either a
 * destination row or a blank filler row. Destination rows, marked by isNormal "0", show the zone
 * code and a count of their content items. Their check type decides which side line is drawn and
 * what colour the code text takes.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.DestCodeVehicleCodeEntity;

/**
 * 新增运输任务Adapter
 */
public class NewLoadTaskDestCodeAdapter extends CommonBaseAdapter<DestCodeVehicleCodeEntity> {
    public NewLoadTaskDestCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_left, null);
            holder.llItem = convertView.findViewById(R.id.llItem);
            holder.vLeftLine = convertView.findViewById(R.id.vLeftLine);
            holder.vRightLine = convertView.findViewById(R.id.vRightLine);
            holder.tvTaskCode = convertView.findViewById(R.id.tvTaskCode);
            holder.tvTaskNumber = convertView.findViewById(R.id.tvTaskNumber);
            holder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.equals accepts null, so a null isNormal falls to the filler branch.
        if (TextUtils.equals(mList.get(position).getIsNormal(), "0")) {
            holder.tvTaskCode.setText(mList.get(position).getDestZoneCode());
            holder.vBottomLine.setVisibility(View.VISIBLE);
            int size = 0;
            // A null or empty content list counts as 0, so the label is formatted from
            // new_load_dest_count with "0".
            if (mList.get(position).getContentInfoList() != null && !mList.get(position).getContentInfoList().isEmpty()) {
                size = mList.get(position).getContentInfoList().size();
            }
            String taskNumber = String.format(context.getString(R.string.new_load_dest_count), size + "");
            holder.tvTaskNumber.setText(taskNumber);
            // Checked rows (type "1") show the left line and hide the right one, and unchecked
            // rows do the reverse, so exactly one side line is drawn.
            if (TextUtils.equals(mList.get(position).getCheckType(), "1")) {
                holder.llItem.setSelected(true);
                holder.vLeftLine.setVisibility(View.VISIBLE);
                holder.vRightLine.setVisibility(View.INVISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_P));
            } else {
                holder.llItem.setSelected(false);
                holder.vLeftLine.setVisibility(View.INVISIBLE);
                holder.vRightLine.setVisibility(View.VISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            }
        } else {
            // Filler rows clear both texts and show only the right line, with no selection and no
            // bottom line, so a recycled destination row displays no text.
            holder.vRightLine.setVisibility(View.VISIBLE);
            holder.tvTaskNumber.setText("");
            holder.tvTaskCode.setText("");
            holder.llItem.setSelected(false);
            holder.vLeftLine.setVisibility(View.INVISIBLE);
            holder.vBottomLine.setVisibility(View.INVISIBLE);
        }
        // Runs on every bind so a recycled view never keeps a bold style.
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvTaskCode.setTypeface(null, Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llItem;
        View vLeftLine;
        View vRightLine;
        TextView tvTaskCode;
        TextView tvTaskNumber;
        View vBottomLine;
    }
}
