/*
 * Lists entries as a waybill number paired with its scan status text, with the first row bold and
 * highlighted and the others plain. The tag view is hidden when a row is inflated and no bind
 * shows it again, so only the number and status are visible.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;

/**
 * 货位运单取件码展示类
 *
 */
public class ShelfWaybillPickCodeAdapter extends CommonBaseAdapter<BaseListBean> {

    public ShelfWaybillPickCodeAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        TextView tvWaybillTag;
        TextView tvWaybillNo;
        TextView tvScanTag;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ShelfWaybillPickCodeAdapter.ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ShelfWaybillPickCodeAdapter.ViewHolder();
            itemView = mInflater.inflate(R.layout.item_sub_main_waybill, null);
            holder.tvWaybillTag = (TextView) itemView.findViewById(R.id.tvWaybillTag);
            // The tag view is hidden once at creation; since binding never changes it, recycled
            // rows keep it hidden.
            holder.tvWaybillTag.setVisibility(View.GONE);
            holder.tvWaybillNo = (TextView) itemView.findViewById(R.id.tvWaybillNo);
            holder.tvScanTag = (TextView) itemView.findViewById(R.id.tvScanTag);
            itemView.setTag(holder);
        } else {
            holder = (ShelfWaybillPickCodeAdapter.ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The number and the status share one style per row: highlight color and bold for the
        // first position, plain color and no bold elsewhere. Both branches set every property, so
        // recycled rows never carry the old style.
        if (position == 0) {
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvWaybillNo.getPaint().setFakeBoldText(true);
            holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvScanTag.getPaint().setFakeBoldText(true);
        } else {
            holder.tvWaybillNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvWaybillNo.getPaint().setFakeBoldText(false);
            holder.tvScanTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvScanTag.getPaint().setFakeBoldText(false);

        }

        // The express number is formatted by SplitNumberUtil, and the express status is shown as
        // it is.
        holder.tvWaybillNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getExpressNo(), 3));
        holder.tvScanTag.setText(mList.get(position).getExpressStatus());
        return itemView;
    }
}
