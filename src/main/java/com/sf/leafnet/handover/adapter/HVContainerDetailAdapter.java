/*
 * Renders each waybill in a list-view adapter as a row of the shared unload item layout, with
 * colours and a scan-status label chosen from the item's scanTag. getViewChild builds the row for
 * one position of mList. It caches the row's views in a ViewHolder stored as the row tag, so a
 * recycled row skips the findViewById lookups. Every bind hides the abnormal mark again and
 * rewrites the text and colours, so nothing from a recycled row carries over.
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
import com.sf.leafnet.handover.bean.HVContainerDetailBean;

public class HVContainerDetailAdapter extends CommonBaseAdapter<HVContainerDetailBean> {
    public HVContainerDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views cached; otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_unload_layout, null);
            viewHolder.tvNumberType = (TextView) convertView.findViewById(R.id.tvNumberType);
            viewHolder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            viewHolder.tvVehicleType = (TextView) convertView.findViewById(R.id.tvVehicleType);
            viewHolder.tvMarkAbnormal = (TextView) convertView.findViewById(R.id.tvMarkAbnormal);
            viewHolder.tvMark = (TextView) convertView.findViewById(R.id.tv_mark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HVContainerDetailBean item = mList.get(position);
        // The waybill number is passed through SplitNumberUtil.splitNumber with 3 before display,
        // and the typeface is forced to normal on every bind.
        viewHolder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getWaybillNo(), 3));
        viewHolder.tvExpressNo.setTypeface(null, Typeface.NORMAL);

        viewHolder.tvNumberType.setText(R.string.handover_waybill_text);
        viewHolder.tvVehicleType.setVisibility(View.VISIBLE);

        // Hidden by default so a recycled row that showed the mark does not keep it; only scanTag
        // "2" turns it back on.
        viewHolder.tvMarkAbnormal.setVisibility(View.GONE);

        // scanTag empty or "0" means not scanned yet
        if (TextUtils.isEmpty(item.getScanTag()) || TextUtils.equals("0", item.getScanTag())) {
            // A null scanTag also lands in this branch, since TextUtils.isEmpty treats null as
            // empty.
            viewHolder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_B));
            viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_B));
            viewHolder.tvVehicleType.setText(UiUtils.getString(R.string.handover_status_unscan));
            viewHolder.tvVehicleType.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            // Any other scanTag counts as scanned; for example "1" and "2" both reach this branch.
            viewHolder.tvVehicleType.setText(UiUtils.getString(R.string.handover_status_scaned));
            // A scanned row at position 0 gets Color_P, and scanned rows further down get Color_L,
            // so the top row stands apart from the rest.
            if (position == 0) {
                viewHolder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_P));
                viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
                viewHolder.tvVehicleType.setTextColor(UiUtils.getColor(R.color.Color_P));
            } else {
                viewHolder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_L));
                viewHolder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_L));
                viewHolder.tvVehicleType.setTextColor(UiUtils.getColor(R.color.Color_L));
            }

            // scanTag "2" also shows the abnormal mark. Its text size uses unit 0, which is
            // TypedValue.COMPLEX_UNIT_PX, so the x25 dimension is applied as raw pixels.
            if (TextUtils.equals("2", item.getScanTag())) {
                viewHolder.tvMarkAbnormal.setVisibility(View.VISIBLE);
                viewHolder.tvMarkAbnormal.setText(UiUtils.getString(R.string.dlg_not_high_value_container_not));
                viewHolder.tvMarkAbnormal.setTextSize(0, UiUtils.getResources().getDimensionPixelSize(R.dimen.x25));
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views so they are looked up once per inflated row rather than on every bind.
     */
    static class ViewHolder {
        TextView tvNumberType;
        TextView tvExpressNo;
        TextView tvVehicleType;
        TextView tvMarkAbnormal;
        TextView tvMark;
    }
}
