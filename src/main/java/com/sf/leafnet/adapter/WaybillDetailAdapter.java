/*
 * Lists waybill numbers in a list view, grouping digits with SplitNumberUtil and reusing rows
 * through a tagged holder. The list type given at construction picks the status display for every
 * row. With "PU" each row shows a status, either discharged in gray or scan in green. With "D"
 * only status 2 shows a label, and any other type hides the status.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.R;
import com.sf.leafnet.bean.GridWaybillDetailBean;

/**
 * 单据详情列表Adapter
 */
public class WaybillDetailAdapter extends CommonBaseAdapter<GridWaybillDetailBean> {
    private final Context mContext;
    /**
     * Used as a switch key, so it must not be null; switching on a null String throws
     * NullPointerException.
     */
    private final String  mListType; // 当前列表类型

    public WaybillDetailAdapter(Context context, String listType) {
        super(context);
        this.mContext = context;
        this.mListType = listType;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        final GridWaybillDetailBean bean = (GridWaybillDetailBean) this.getItem(position);
        ViewHolder holder = null;
        // 获得view
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_waybill_list, null);

            holder.tvWaybill = (TextView) convertView.findViewById(R.id.tvWaybill);
            holder.tvWaybillStatus = (TextView) convertView.findViewById(R.id.tvWaybillStatus);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String waybillNo = bean.getWaybillNo();
        final int waybillStatus = bean.getWaybillStatus();

        holder.tvWaybill.setText(SplitNumberUtil.splitNumber(waybillNo, 3));
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);

        // Hidden first, because a recycled row may still show the previous row's status. Each
        // branch then shows it only where needed.
        holder.tvWaybillStatus.setVisibility(View.GONE);
        switch (mListType) {
            case "PU":
                holder.tvWaybillStatus.setVisibility(View.VISIBLE);
                // Status 2 grays both the number and the label. Any other status shows the scan
                // label in green with a dark number.
                if (waybillStatus == 2) {
                    holder.tvWaybillStatus.setText(R.string.cabinet_grid_discharged);
                    holder.tvWaybillStatus.setTextColor(UiUtils.getColor(R.color.color_CCCCCC));
                    holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.color_CCCCCC));
                } else {
                    holder.tvWaybillStatus.setText(R.string.cabinet_grid_scan);
                    holder.tvWaybillStatus.setTextColor(UiUtils.getColor(R.color.color_5FC47B));
                    holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.color333333));
                }
                break;
            case "D":
                // The number color is set again here because a row first bound under other
                // settings may still carry the gray color.
                holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.color333333));
                // 单据状态为2显示已取件
                if (waybillStatus == 2) {
                    holder.tvWaybillStatus.setVisibility(View.VISIBLE);
                    holder.tvWaybillStatus.setText(R.string.cabinet_grid_discharged);
                    holder.tvWaybillStatus.setTextColor(UiUtils.getColor(R.color.color_CCCCCC));
                } else {
                    holder.tvWaybillStatus.setVisibility(View.GONE);
                }
                break;
            default:
                holder.tvWaybillStatus.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybill;
        TextView tvWaybillStatus;
    }

}
