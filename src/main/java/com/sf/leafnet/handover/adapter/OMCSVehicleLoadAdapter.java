/*
 * Renders OMCSVehicleLoadBean items as list rows, reusing each inflated row through a ViewHolder
 * kept in the view's tag. Each bind first resets typefaces and visibility, then styles the row
 * from the bean. A chosen bean shows its destination code and a formatted count, and check type 1
 * marks it as selected with the left line. An unchosen bean shows its code with a count of 0, or
 * hides the count when the code is empty.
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
import com.sf.leafnet.handover.bean.OMCSVehicleLoadBean;

public class OMCSVehicleLoadAdapter extends CommonBaseAdapter<OMCSVehicleLoadBean> {
    public OMCSVehicleLoadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A new row inflates the layout and caches its views in a ViewHolder tag; a reused row
        // reads that holder back, so findViewById runs only on inflation.
        if (view == null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_left, null);
            holder.llItem = (LinearLayout) view.findViewById(R.id.llItem);
            holder.vLeftLine = view.findViewById(R.id.vLeftLine);
            holder.vRightLine = view.findViewById(R.id.vRightLine);
            holder.tvTaskCode = (TextView) view.findViewById(R.id.tvTaskCode);
            holder.tvTaskNumber = (TextView) view.findViewById(R.id.tvTaskNumber);
            holder.vBottomLine = view.findViewById(R.id.vBottomLine);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // These resets come first because a reused row keeps the visibility and style left by its
        // previous item, and the branches below change only what differs.
        holder.tvTaskCode.setTypeface(null, Typeface.NORMAL);
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvTaskNumber.setVisibility(View.VISIBLE);
        holder.vBottomLine.setVisibility(View.VISIBLE);
        if (mList.get(position).isChoose()){
            holder.tvTaskCode.setText(mList.get(position).getDestCode());
            // The count is turned into a string before formatting, so a count of 3 fills the
            // task-number text as "3".
            String str = String.format(context.getString(R.string.omcs_load_vehicle_act_text_task_number), mList.get(position).getCount() + "");
            holder.tvTaskNumber.setText(str);
            // Check type 1 is the highlighted state, with the selected background, the left line
            // shown and the P color; any other type shows the right line and uses the B color.
            if (mList.get(position).getCheckType() == 1){
                holder.llItem.setSelected(true);
                holder.vLeftLine.setVisibility(View.VISIBLE);
                holder.vRightLine.setVisibility(View.INVISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_P));
            }else {
                holder.llItem.setSelected(false);
                holder.vLeftLine.setVisibility(View.INVISIBLE);
                holder.vRightLine.setVisibility(View.VISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            }
        }else {
            holder.vRightLine.setVisibility(View.VISIBLE);
            holder.llItem.setSelected(false);
            holder.tvTaskCode.setText(mList.get(position).getDestCode());
            holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            // An empty code hides the count but keeps its space, because INVISIBLE still takes up
            // layout room; otherwise the count reads 0.
            if (TextUtils.isEmpty(mList.get(position).getDestCode())){
                holder.tvTaskNumber.setVisibility(View.INVISIBLE);
            }else {
                holder.tvTaskNumber.setText("0");
            }
            holder.vLeftLine.setVisibility(View.INVISIBLE);
            holder.vBottomLine.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    static class ViewHolder{
        TextView tvTaskCode;
        TextView tvTaskNumber;
        LinearLayout llItem;
        View vLeftLine;
        View vRightLine;
        View vBottomLine;
    }
}
