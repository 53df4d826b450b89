/*
 * Shows KerryForwardBean waybill numbers through SimpleTypeSortNoSameAdapter, which keeps the
 * items in mLists. Each row's tv_waybill view in item_waybill gets that item's waybill number in a
 * normal typeface.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.sf.commui.adapter.SimpleTypeAdapter;
import com.sf.commui.adapter.SimpleTypeSortNoSameAdapter;
import com.sf.leafnet.bean.KerryForwardBean;
import com.sf.leafnet.oldnet.R;

import java.util.List;

public class AddWaybillAdapter extends SimpleTypeSortNoSameAdapter<KerryForwardBean> {

    public AddWaybillAdapter(Context context, List<KerryForwardBean> lists, int size) {
        super(context, lists, size);
    }

    @Override
    public void onBindViewHolder(SimpleTypeAdapter.SimpleViewHolder holder, int position) {
        // The stored element is cast back to KerryForwardBean before its number is read.
        String waybillNo = ((KerryForwardBean) mLists.get(position)).getWaybillNo();
        TextView tvCode = (TextView) holder.getViewForId(R.id.tv_waybill);
        tvCode.setText(waybillNo);
        tvCode.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public int layoutId() {
        return R.layout.item_waybill;
    }
}
