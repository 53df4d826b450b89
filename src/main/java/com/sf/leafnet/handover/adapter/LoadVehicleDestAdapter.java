/*
 * Renders the left-hand list of load destinations, one RfOmcsLoadDestBean per row, showing the
 * department code, a formatted task count and a flag when a non-zone address is present. Rows
 * reuse convertView through a ViewHolder stored as the view tag. The row's place in the list picks
 * its rounded-corner background, and the bean's isChoose value drives the selected styling.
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
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;

public class LoadVehicleDestAdapter extends CommonBaseAdapter<RfOmcsLoadDestBean> {


    public LoadVehicleDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A new view is inflated only when no recycled one is given. Its holder is then cached in
        // the tag for later binds.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_load_vehicle_dest_left, null);
            holder = new ViewHolder();

            holder.llItem = view.findViewById(R.id.llItem);
            holder.tvDestCode = view.findViewById(R.id.tvTaskCode);
            holder.tvTaskNumber = view.findViewById(R.id.tvTaskNumber);
            holder.vBottomFlag = view.findViewById(R.id.vBottomFlag);
            holder.tvDestNotZoneFlag = view.findViewById(R.id.tvNotZoneFlag);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Example with 3 rows: row 0 gets the top-left corner, row 1 gets no corners, row 2 gets
        // the bottom-left corner. With a single row only the first rule matches, so it gets the
        // top corner only.
        if(position == 0) {
            holder.llItem.setBackgroundResource(R.drawable.bg_load_vehicle_dest_selector_top_left_corner_20);
        }


        if(position != 0 && position < mList.size() - 1) {
            holder.llItem.setBackgroundResource(R.drawable.bg_load_vehicle_dest_selector_no_corners);
        }

        if(position != 0 && position == mList.size() - 1) {
            holder.llItem.setBackgroundResource(R.drawable.bg_load_vehicle_dest_selector_bottom_left_corner_20);
        }

        holder.tvDestCode.setText(mList.get(position).getDestDeptCode());

        if(TextUtils.isEmpty(mList.get(position).getDestNotZoneAddr())) {
            holder.tvDestNotZoneFlag.setVisibility(View.GONE);
        } else {
            holder.tvDestNotZoneFlag.setVisibility(View.VISIBLE);
        }

        // The count is turned into a String before it is passed to the format resource.
        holder.tvTaskNumber.setText(String.format(context.getString(R.string.omcs_load_vehicle_act_text_task_number), (mList.get(position).getCount() + "")));

        // Typefaces are reset to normal on each bind so a recycled bold row is cleared. The
        // selected branch then sets bold on the code and flag only.
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvDestCode.setTypeface(null, Typeface.NORMAL);
        holder.tvDestNotZoneFlag.setTypeface(null, Typeface.NORMAL);

        // The selected state drives the selector backgrounds. An unselected row makes the bottom
        // marker INVISIBLE rather than GONE, so the row keeps its height.
        if(mList.get(position).isChoose()) {
            holder.llItem.setSelected(true);
            holder.tvDestCode.setTextColor(context.getResources().getColor(R.color.color_FF232323));
            holder.tvDestNotZoneFlag.setTextColor(context.getResources().getColor(R.color.color_FF232323));
            holder.vBottomFlag.setVisibility(View.VISIBLE);
            holder.tvDestCode.setTypeface(null, Typeface.BOLD);
            holder.tvDestNotZoneFlag.setTypeface(null, Typeface.BOLD);
        } else {
            holder.llItem.setSelected(false);
            holder.tvDestCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.tvDestNotZoneFlag.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.vBottomFlag.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        LinearLayout llItem;
        TextView tvDestCode;
        TextView tvTaskNumber;
        TextView tvDestNotZoneFlag;
        View vBottomFlag;
    }
}
