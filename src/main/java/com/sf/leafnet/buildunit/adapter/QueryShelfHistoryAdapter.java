/*
 * Shows shelving history records, each row with the waybill number, the shelving time formatted by
 * DateUtil and the pickup verification code. layoutId keeps a separate footer layout for the view
 * type that equals the list size.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.sf.baseutils.DateUtil;
import com.sf.commui.adapter.MultiTypeAdapter;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.buildunit.bean.ShelfInfoBean;

import java.util.List;

public class QueryShelfHistoryAdapter extends MultiTypeAdapter<ShelfInfoBean> {

    private String TAG = "QueryShelfHistoryAdapter";

    public QueryShelfHistoryAdapter(Context context, List<ShelfInfoBean> list) {
        super(context, list);
    }

    /**
     * 返回所有条目数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mLists == null ? 0 : mLists.size());
    }

    /**
     * 返回当前列表条目的类型
     */
    @Override
    public int layoutId(int viewType) {
        // A view type equal to the list size selects the "no more" footer. With 5 records, view
        // type 5 gives the footer and any other value gives a history row.
        if (viewType == mLists.size()) {
            //尾部显示没有更多
            return R.layout.item_foot_view;
        }
        return R.layout.item_shelf_history;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        ShelfInfoBean infoBean = mLists.get(position);
        TextView tvWaybill = (TextView) holder.getViewForId(R.id.tv_waybill);
        TextView tvShelfDateTime = (TextView) holder.getViewForId(R.id.tv_school_date_time);
        TextView tvWaybillCode = (TextView) holder.getViewForId(R.id.tv_school_waybill_code);
        // The typefaces are reset on every bind because the holders are reused.
        tvWaybill.setTypeface(null, Typeface.NORMAL);
        tvShelfDateTime.setTypeface(null, Typeface.NORMAL);
        tvWaybillCode.setTypeface(null, Typeface.NORMAL);
        tvWaybill.setText(infoBean.getWaybillNo());
        // The shelving date is converted to text with the pattern from DateUtil.getDateFormat15.
        tvShelfDateTime.setText(DateUtil.getTime(infoBean.getShelfDate(),DateUtil.getDateFormat15()));
        tvWaybillCode.setText(infoBean.getPickVerCode());
    }
}
