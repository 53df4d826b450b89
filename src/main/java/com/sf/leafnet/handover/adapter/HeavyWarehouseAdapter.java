/*
 * Renders heavy-warehouse detail items in a list-view adapter as rows of the shared unload layout.
 * Each row shows the formatted number, a type label chosen from expressType, and colours plus a
 * status view chosen from scanTag. The holder stored as the row tag caches the three views, so
 * recycled rows skip findViewById. Each bind rewrites text, colour and visibility, so nothing
 * leaks over from the recycled row.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.HeavyWarehouseDetailBean;

public class HeavyWarehouseAdapter extends CommonBaseAdapter<HeavyWarehouseDetailBean> {

    public HeavyWarehouseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_unload_layout, null);
            viewHolder.tvNumberType = (TextView) convertView.findViewById(R.id.tvNumberType);
            viewHolder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            viewHolder.tvVehicleType = (TextView) convertView.findViewById(R.id.tvVehicleType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HeavyWarehouseDetailBean item = mList.get(position);
        // The number is passed through SplitNumberUtil.splitNumber with 3, and the typeface is
        // forced to normal on every bind.
        viewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getWaybillNo(), 3));
        viewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        //单号类型
        if (TextUtils.equals("2", item.getExpressType())) {
            // expressType "2" gives the bag label and "3" the cage label; null or any other value
            // falls back to the waybill label.
            viewHolder.tvNumberType.setText(R.string.handover_bag_text);
        } else if (TextUtils.equals("3", item.getExpressType())) {
            viewHolder.tvNumberType.setText(R.string.vehicle_unload_cage);
        } else {
            viewHolder.tvNumberType.setText(R.string.handover_waybill_text);
        }

        // Only the exact string "0" counts as unscanned. A null or empty scanTag goes to the
        // scanned branch, whereas HVContainerDetailAdapter treats an empty tag as unscanned.
        if (TextUtils.equals("0", item.getScanTag())) {
            viewHolder.tvVehicleType.setVisibility(View.GONE);
            viewHolder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_B));
            viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            viewHolder.tvVehicleType.setVisibility(View.VISIBLE);
            viewHolder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_P));
            viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
        }
        return convertView;
    }

    static class ViewHolder {
        /**
         * 单号类型
         */
        TextView tvNumberType;
        /**
         *运单号
         */
        TextView tvExpressNo;
        /**
         *扫描状态，scanTag为0时隐藏
         */
        TextView tvVehicleType;
    }

}
