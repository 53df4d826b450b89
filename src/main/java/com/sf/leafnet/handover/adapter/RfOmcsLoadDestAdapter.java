/*
 * Binds RfOmcsLoadDestBean items to left-column rows of item_vehicle_loading_task_left, each
 * showing a destination code and a formatted count. How a row looks depends only on the bean's
 * isChoose flag. A chosen row is marked selected, shows its left line, hides its right line and
 * colours the code Color_P. Other rows do the reverse and use Color_B. The adapter only reads the
 * flag; setting it is left to whoever owns the list.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.RfOmcsLoadDestBean;

/**
 * 到件装车对应左边目的地适配器
 */
public class RfOmcsLoadDestAdapter extends CommonBaseAdapter<RfOmcsLoadDestBean> {
    public RfOmcsLoadDestAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_left, null);
            holder.llItem = view.findViewById(R.id.llItem);
            holder.vLeftLine = view.findViewById(R.id.vLeftLine);
            holder.vRightLine = view.findViewById(R.id.vRightLine);
            holder.tvDestCode = view.findViewById(R.id.tvTaskCode);
            holder.tvTaskNumber = view.findViewById(R.id.tvTaskNumber);
            holder.vBottomLine = view.findViewById(R.id.vBottomLine);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDestCode.setText(mList.get(position).getDestDeptCode());
        // The count is turned into a String with "" + count before formatting, so the placeholder
        // in omcs_load_vehicle_act_text_task_number must accept a string, for example %s; a count
        // of 5 becomes "5".
        holder.tvTaskNumber.setText(String.format(context.getString(R.string.omcs_load_vehicle_act_text_task_number), "" + mList.get(position).getCount()));
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvDestCode.setTypeface(null, Typeface.NORMAL);
        // Both branches set selection, both lines and the text colour, so a recycled row never
        // keeps the previous item's state.
        if (mList.get(position).isChoose()) {
            holder.llItem.setSelected(true);
            holder.vLeftLine.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps each line's space in the layout, so the row does
            // not shift when its selection changes.
            holder.vRightLine.setVisibility(View.INVISIBLE);
            holder.tvDestCode.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            holder.llItem.setSelected(false);
            holder.vLeftLine.setVisibility(View.INVISIBLE);
            holder.vRightLine.setVisibility(View.VISIBLE);
            holder.tvDestCode.setTextColor(context.getResources().getColor(R.color.Color_B));
        }
        return view;
    }

    static class ViewHolder {
        LinearLayout llItem;
        View vLeftLine;
        View vRightLine;
        TextView tvDestCode;
        TextView tvTaskNumber;
        View vBottomLine;
    }
}
