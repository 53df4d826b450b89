/*
 * Lists waybill or bag numbers with their weights for offline loading, using the same row layout
 * as the warehouse-entry adapter. The data list is handed to the base adapter once in the
 * constructor. getViewChild then classifies each number with WayBillUtils.isPackageNo, prints the
 * weight with a KG suffix or a placeholder, and highlights the first row. Recycled rows are reused
 * through a ViewHolder in the view tag.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.bean.WayBillNoAndWeight;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

import java.util.List;

public class OfflineWeightLoadAdapter extends CommonBaseAdapter<WayBillNoAndWeight> {
    /**
     * Used only to resolve strings and colors while binding.
     */
    private final Context mContext;

    /**
     * The given list is appended through addListAtEnd, so rows show without a separate add call;
     * further data must go through the base adapter's own methods.
     */
    public OfflineWeightLoadAdapter(Context context, List<WayBillNoAndWeight> data) {
        super(context);
        mContext = context;
        addListAtEnd(data);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The cast assumes every item is a WayBillNoAndWeight, which the generic type enforces.
        final WayBillNoAndWeight baseListBean = (WayBillNoAndWeight) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_offline_load_vehicle, null);
            holder.mTvExpressType = (TextView) convertView.findViewById(R.id.tv_express_type);
            holder.mTvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.mTvExpressStatus = (TextView) convertView.findViewById(R.id.tv_express_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Typefaces reset to NORMAL so styles from a previous binding of this view do not persist.
        holder.mTvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressStatus.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressType.setTypeface(null, Typeface.NORMAL);
        // The label comes from the number itself rather than a type field: true from isPackageNo
        // shows the bag text, otherwise the waybill text.
        if (WayBillUtils.isPackageNo(baseListBean.getWaybillNo())) {
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_bag));
        } else {
            holder.mTvExpressType.setText(mContext.getResources().getString(R.string.item_ui_adapter_scan_waybill));
        }
        // Null or empty weight shows "--"; a value such as "12.5" becomes "12.5 KG" with no
        // parsing or rounding.
        if (TextUtils.isEmpty(baseListBean.getWeight())) {
            holder.mTvExpressStatus.setText("--");
        } else {
            holder.mTvExpressStatus.setText(String.format("%s KG", baseListBean.getWeight()));
        }
        // Position 0 colors all three texts Color_P; every other row uses Color_B for all three.
        if (position == 0) {
            holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_P));
            holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_P));
            holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        } else {
            holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_B));
            holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_B));
            holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_B));
        }
        // The waybill number is shown through SplitNumberUtil with 3 as its second argument.
        holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(baseListBean.getWaybillNo(), 3));
        return convertView;
    }

    static class ViewHolder {
        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvFBoxMark;
        TextView mTvExpressStatus;
    }
}
