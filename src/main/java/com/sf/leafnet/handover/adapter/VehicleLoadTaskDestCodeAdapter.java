/*
 * Binds the left-hand column of a loading task screen, one row per VehicleTaskBean with its
 * destination code and a scanned-of-total count. Rows flagged normal are drawn as tabs. checkType
 * 1 marks the selected tab with a left line, no right line and Color_P text, and other tabs get
 * the reverse. Rows that are not normal are blanked to filler. Views are reused via a ViewHolder
 * in the view tag, so each branch resets the lines, colour and selection state it depends on.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.VehicleTaskBean;

public class VehicleLoadTaskDestCodeAdapter extends CommonBaseAdapter<VehicleTaskBean> {

    public VehicleLoadTaskDestCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_left, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
            holder.vLeftLine = convertView.findViewById(R.id.vLeftLine);
            holder.vRightLine = convertView.findViewById(R.id.vRightLine);
            holder.tvTaskCode = (TextView) convertView.findViewById(R.id.tvTaskCode);
            holder.tvTaskNumber = (TextView) convertView.findViewById(R.id.tvTaskNumber);
            holder.vBottomLine = convertView.findViewById(R.id.vBottomLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts go back to normal style on every bind so a reused view carries no earlier
        // style.
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvTaskCode.setTypeface(null, Typeface.NORMAL);
        if (mList.get(position).isNormal()) {
            holder.tvTaskCode.setText(mList.get(position).getDestDeptCode());
            // Codes longer than 9 characters use the smaller x36 size and others use x48, so a
            // 10-character code gets x36; getDimension returns pixels, which matches
            // COMPLEX_UNIT_PX.
            if (mList.get(position).getDestDeptCode().length() > 9) {
                holder.tvTaskCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        UiUtils.getResources().getDimension(R.dimen.x36));
            } else {
                holder.tvTaskCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        UiUtils.getResources().getDimension(R.dimen.x48));
            }
            // The handover_activity_text_task_number format receives scannedCount and then
            // taskCount, so its placeholders must follow that order and those types; for example,
            // 3 and 10 fill the first and second slots.
            String taskNumberText = String.format(context.getString(R.string.handover_activity_text_task_number),
                    mList.get(position).getScannedCount(), mList.get(position).getTaskCount());
            holder.tvTaskNumber.setText(taskNumberText);
            holder.vBottomLine.setVisibility(View.VISIBLE);

            // Only checkType 1 counts as selected; any other value draws the row unselected.
            if (mList.get(position).getCheckType() == 1) {
                holder.llItem.setSelected(true);
                holder.vLeftLine.setVisibility(View.VISIBLE);
                //选中时不显示右侧线
                holder.vRightLine.setVisibility(View.INVISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_P));
            } else {
                holder.llItem.setSelected(false);
                holder.vLeftLine.setVisibility(View.INVISIBLE);
                holder.vRightLine.setVisibility(View.VISIBLE);
                holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            }
        } else {
            // Non-normal rows blank the code and count, clear the selection and colour, and adjust
            // the lines. Code size is not touched here.
            holder.tvTaskCode.setText("");
            holder.llItem.setSelected(false);
            holder.tvTaskCode.setTextColor(context.getResources().getColor(R.color.Color_B));
            holder.vRightLine.setVisibility(View.VISIBLE);
            holder.tvTaskNumber.setText("");
            holder.vLeftLine.setVisibility(View.INVISIBLE);
            // The bottom line is hidden only here and the normal branch turns it back on, so
            // recycled views switch correctly between both kinds of row.
            holder.vBottomLine.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llItem;
        View vLeftLine;
        TextView tvTaskCode;
        TextView tvTaskNumber;
        View vBottomLine;
        View vRightLine;
    }

}
