/*
 * Lists customer box numbers in a ListView through the shared CommonBaseAdapter, reusing the
 * right-hand loading-task item layout. Each row shows the fixed input-box label and the box
 * number, both in Color_P, with the scan column hidden.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.CustomerBoxProcessBean;

public class CustomerBoxProcessAdapter extends CommonBaseAdapter<CustomerBoxProcessBean> {
    public CustomerBoxProcessAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row inflates the layout and caches its three views in a holder stored as the
        // tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomerBoxProcessBean customerBoxProcessBean = mList.get(position);
        holder.tvBagNo.setText(customerBoxProcessBean.getBoxNo());
        holder.tvBagTag.setText(R.string.hand_over_input_box);
        // The layout's scan column is hidden on every bind, so no recycled row can show it.
        holder.tvBagScan.setVisibility(View.GONE);
        holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
        holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));

        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;

    }
}
