/*
 * Renders each BaseListBean row of an offline unloading list into item_unload_layout. getViewChild
 * recycles rows through a ViewHolder kept in the view tag. It maps the express type code to a
 * waybill, bag, sack or cage label, and picks colors from whether a scan status exists and whether
 * the row is first. The mark view is always hidden.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

/**
 * <p>
 * Description:卸车adapter<br>
 * </p>
 */
public class OfflineUnloadVehicleAdapter extends CommonBaseAdapter<BaseListBean> {
    public OfflineUnloadVehicleAdapter(Context context) {
        super(context);
    }

    /**
     * Each call resets typeface, texts, colors and visibility so a recycled view shows only the
     * current bean.
     */
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout params from the list are not applied to the
            // root.
            convertView = mInflater.inflate(R.layout.item_unload_layout, null);
            holder.tvBillType = (TextView) convertView.findViewById(R.id.tvNumberType);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvExpressNo);
            // The status holder field is bound to the view with id tvVehicleType; only its
            // visibility is changed here.
            holder.tvScanStatus = (TextView) convertView.findViewById(R.id.tvVehicleType);
            holder.tvMark = (TextView) convertView.findViewById(R.id.tv_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        // Reads the inherited mList directly instead of getItem, so position must be within the
        // list's bounds.
        BaseListBean listBean = mList.get(position);
        holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(listBean.getExpressNo(), 3));
        // 单号类型
        if (TextUtils.equals("1", listBean.getExpressType())) {
            holder.tvBillType.setText(R.string.item_ui_adapter_scan_waybill);
        } else if (TextUtils.equals("2", listBean.getExpressType())) {
            holder.tvBillType.setText(R.string.item_ui_adapter_scan_bag);
        } else if (TextUtils.equals(listBean.getExpressType(), "7")) {
            // TextUtils.equals is null-safe in either argument order, so a null type simply fails
            // all three checks.
            holder.tvBillType.setText(R.string.hand_over_input_sack);
        }
        else {
            // Any other value, including null, empty or an unknown code such as "3", falls through
            // to the cage label.
            holder.tvBillType.setText(R.string.item_ui_adapter_scan_cage);
        }
        // 颜色显示
        if (TextUtils.isEmpty(listBean.getExpressStatus())) {
            // No status: the status view is hidden and both texts use Color_B regardless of
            // position.
            holder.tvScanStatus.setVisibility(View.GONE);
            holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_B));
        } else {
            // With a status, the first row uses Color_P and all others Color_L.
            holder.tvScanStatus.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
            }
            else {
                holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_L));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_L));
            }
        }
        // Hidden unconditionally on every bind.
        holder.tvMark.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * <p>
     * description:vieholder类<br>
     * </p>
     */
    static class ViewHolder {
        /**
         * Fields are filled once at inflation and reused through the view tag.
         */
        TextView tvBillType;
        TextView tvExpressNo;
        TextView tvScanStatus;
        TextView tvMark;
    }
}
