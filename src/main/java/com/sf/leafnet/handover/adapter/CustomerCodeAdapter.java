/*
 * Renders the left column of a customer-code list, where each row shows a client code and its
 * count. Normal beans are drawn as selected or unselected according to checkType: the selected row
 * shows a left line, the others show a right line. Non-normal beans become blank filler rows. Row
 * views are cached in a holder stored as the view tag and reused when a view is recycled.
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
import com.sf.leafnet.handover.bean.CustomerCodeBean;

public class CustomerCodeAdapter extends CommonBaseAdapter<CustomerCodeBean> {

    public CustomerCodeAdapter(Context context) {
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

        CustomerCodeBean bean = mList.get(position);
        // Non-normal beans render as blank placeholders: both texts are cleared, the bottom line
        // is hidden and the right line is shown, as on an unselected row.
        if (bean.isNormal()) {
            holder.tvTaskCode.setText(mList.get(position).getClientCode());
            holder.tvTaskNumber.setText(mList.get(position).getCountForCustomerCode());
            holder.vBottomLine.setVisibility(View.VISIBLE);
            // checkType 1 means selected: the layout is marked selected, the left line is shown
            // and the code is drawn in Color_P. Any other value gives the unselected look, with a
            // right line and the code in Color_B.
            if (mList.get(position).getCheckType() == 1) {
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
            holder.llItem.setSelected(false);
            holder.tvTaskCode.setText("");
            holder.vRightLine.setVisibility(View.VISIBLE);
            holder.tvTaskNumber.setText("");
            holder.vLeftLine.setVisibility(View.INVISIBLE);
            holder.vBottomLine.setVisibility(View.INVISIBLE);
        }
        // Both texts are forced to normal weight on every bind, whichever branch ran.
        holder.tvTaskNumber.setTypeface(null, Typeface.NORMAL);
        holder.tvTaskCode.setTypeface(null, Typeface.NORMAL);

        return convertView;
    }

    static class ViewHolder {
        LinearLayout llItem;

        View vLeftLine;
        View vRightLine;
        View vBottomLine;

        TextView tvTaskCode;
        TextView tvTaskNumber;
    }
}
