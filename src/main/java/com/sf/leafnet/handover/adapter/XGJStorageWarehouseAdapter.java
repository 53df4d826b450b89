/*
 * Binds each XGJStorageWarehouseBean to a reused row showing its waybill number split by
 * SplitNumberUtil and a bag or waybill tag chosen by WayBillUtils.isBagNo. Scan state is shown
 * through the text colour and the visibility of the scan view. Row views are cached in a
 * ViewHolder kept in the view tag.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.XGJStorageWarehouseBean;

/**
 * @explain:新管家 外包装扫描
 **/

public class XGJStorageWarehouseAdapter extends CommonBaseAdapter<XGJStorageWarehouseBean> {

    public XGJStorageWarehouseAdapter(Context c) {
        super(c);
    }

    @Override
    public View getViewChild(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = (TextView) view.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) view.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) view.findViewById(R.id.tvBagScan);
            holder.tvFBoxMark = (TextView) view.findViewById(R.id.tvFBoxNo);
            // Hidden once at inflation and never touched again, so reused rows keep the F-box mark
            // hidden.
            holder.tvFBoxMark.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(mList.get(i).getWaybillNo(), 3));
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        if (WayBillUtils.isBagNo(mList.get(i).getWaybillNo())) {
            holder.tvBagTag.setText(R.string.handover_bag_text);
        } else {
            holder.tvBagTag.setText(R.string.handover_waybill_text);
        }
        // Only scanStatus "1" counts as scanned, giving Color_P and a visible scan view. Any other
        // value, null included, gives Color_L and hides the scan view. Both branches set every one
        // of these so that no recycled state remains.
        if (TextUtils.equals(mList.get(i).getScanStatus(), "1")) {
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvBagScan.setVisibility(View.VISIBLE);
        } else {
            holder.tvBagNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvBagTag.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvBagScan.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvFBoxMark;
    }
}
