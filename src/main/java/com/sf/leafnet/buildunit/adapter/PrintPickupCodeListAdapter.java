/*
 * Shows shelf records as rows that pair a waybill number with its pickup verification code, using
 * the same row layout at every position.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.sf.commui.adapter.MultiTypeAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;

import java.util.List;

public class PrintPickupCodeListAdapter extends MultiTypeAdapter<ShelfInfoBean> {

    public PrintPickupCodeListAdapter(Context context, List<ShelfInfoBean> list) {
        super(context, list);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_print_waybill_list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mLists == null ? 0 : mLists.size();
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        ShelfInfoBean infoBean = mLists.get(position);
        TextView tvWaybillNo = (TextView) holder.getViewForId(R.id.tv_waybill_no);
        TextView tvPickupCode = (TextView) holder.getViewForId(R.id.tv_pickup_code);
        // The typeface is set to normal on each bind, because holders are reused from other
        // positions.
        tvWaybillNo.setTypeface(null, Typeface.NORMAL);
        tvPickupCode.setTypeface(null, Typeface.NORMAL);
        tvWaybillNo.setText(infoBean.getWaybillNo());
        tvPickupCode.setText(infoBean.getPickVerCode());
    }
}
