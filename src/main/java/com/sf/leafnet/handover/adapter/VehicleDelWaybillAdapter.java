/*
 * Lists scanned numbers with a bag, waybill or cage label and highlights the first row. Views are
 * reused through a ViewHolder kept in the view tag, so every text and colour is set on each bind.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public class VehicleDelWaybillAdapter extends CommonBaseAdapter<BaseListBean> {

    public VehicleDelWaybillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        BaseListBean data = (BaseListBean) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_vehicle_del_waybill_layout, null);
            holder.mTvExpressType = convertView.findViewById(com.sf.commui.R.id.tv_express_type);
            holder.mTvExpressNo = convertView.findViewById(com.sf.commui.R.id.tv_express_no);
            holder.mTvExpressStatus = convertView.findViewById(com.sf.commui.R.id.tv_express_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //单号超过15位数截取其中12位加…显示
        if (mList.get(position).getExpressNo().length() > 15) {
            // Example: an 18-character number shows its first 12 characters plus the ellipsis,
            // while a 15-character one is passed whole to SplitNumberUtil.splitNumber with 3.
            holder.mTvExpressNo.setText(String.format("%s…", mList.get(position).getExpressNo().substring(0, 12)));
        } else {
            holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getExpressNo(), 3));
        }
        // Reset to normal style on each bind so a reused view carries no earlier styling.
        holder.mTvExpressNo.setTypeface(null, Typeface.NORMAL);
        // equals is called on the type itself, so expressType must not be null; any value other
        // than 2 or 1 falls to the cage label.
        String type = data.getExpressType();
        if (type.equals("2")) {//集包
            holder.mTvExpressType.setText(
                    context.getResources().getString(com.sf.commui.R.string.item_ui_adapter_scan_bag));
        } else if (type.equals("1")) {//运单
            holder.mTvExpressType.setText(
                    context.getResources().getString(com.sf.commui.R.string.item_ui_adapter_scan_waybill));
        } else {// 笼车号 MBOX
            holder.mTvExpressType.setText(context.getResources().getString(R.string.vehicle_unload_cage));
        }


        // Position 0 gets Color_P and all later rows Color_L; both branches set both views, so a
        // recycled first row loses its highlight.
        if (position == 0) {
            holder.mTvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.mTvExpressType.setTextColor(context.getResources().getColor(R.color.Color_P));
        } else {
            holder.mTvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.mTvExpressType.setTextColor(context.getResources().getColor(R.color.Color_L));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvExpressStatus;
    }
}
