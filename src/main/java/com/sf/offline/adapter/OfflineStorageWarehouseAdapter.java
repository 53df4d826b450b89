/*
 * Renders each BaseListBean row of an offline warehouse-entry list into the shared
 * item_offline_load_vehicle layout. getViewChild reuses the recycled row through a ViewHolder
 * stored in the view tag, and shows a bag or waybill label from the bean's express type. It
 * highlights the first row with Color_P and prints the express number through SplitNumberUtil.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.baseutils.StringUtil;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;

/**
 * <p>
 * Description 入库数据展示 <br>
 */
public class OfflineStorageWarehouseAdapter extends CommonBaseAdapter<BaseListBean> {

    /**
     * Kept so the adapter can resolve strings and colors in getViewChild.
     */
    private Context mContext;

    public OfflineStorageWarehouseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Called with a recycled convertView or null; every visual property is reset on each call so
     * no state leaks between recycled rows.
     */
    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // getItem comes from CommonBaseAdapter; the cast assumes only BaseListBean items are ever
        // added.
        final BaseListBean baseListBean = (BaseListBean) getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is shared with OfflineWeightLoadAdapter.
            convertView = mInflater.inflate(R.layout.item_offline_load_vehicle, null);
            holder.mTvExpressType = (TextView) convertView.findViewById(R.id.tv_express_type);
            holder.mTvExpressNo = (TextView) convertView.findViewById(R.id.tv_express_no);
            holder.mTvExpressStatus = (TextView) convertView.findViewById(R.id.tv_express_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Typefaces are forced back to NORMAL because a recycled view may carry a different style.
        holder.mTvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressStatus.setTypeface(null, Typeface.NORMAL);
        holder.mTvExpressType.setTypeface(null, Typeface.NORMAL);

        String expressType = baseListBean.getExpressType();
        // Reset to VISIBLE first, since a recycled row may have been hidden for a blank type.
        holder.mTvExpressType.setVisibility(View.VISIBLE);
        // Blank or null type hides the label; "2" shows the bag text; any other non-blank value,
        // such as "1" or "7", shows the waybill text.
        if (!StringUtil.isNotBlank(expressType)) {
            holder.mTvExpressType.setVisibility(View.GONE);
        } else if (expressType.equals("2")) {
            holder.mTvExpressType.setText(mContext.getResources()
                    .getString(R.string.item_ui_adapter_scan_bag));
        } else {
            holder.mTvExpressType.setText(mContext.getResources()
                    .getString(R.string.item_ui_adapter_scan_waybill));
        }
        // Only position 0 gets Color_P for type and number; every later row uses Color_B.
        if (position == 0) {
            holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_P));
            holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        } else {
            holder.mTvExpressType.setTextColor(mContext.getResources().getColor(R.color.Color_B));
            holder.mTvExpressNo.setTextColor(mContext.getResources().getColor(R.color.Color_B));
        }
        // The status view is only recolored here; its text is left as the layout or a previous
        // binding set it.
        holder.mTvExpressStatus.setTextColor(mContext.getResources().getColor(R.color.Color_P));
        // The number passes through SplitNumberUtil with 3 as its second argument before display.
        holder.mTvExpressNo.setText(SplitNumberUtil.splitNumber(baseListBean.getExpressNo(), 3));
        return convertView;
    }

    /**
     * mTvFBoxMark is never bound in this adapter.
     */
    static class ViewHolder {
        TextView mTvExpressType;
        TextView mTvExpressNo;
        TextView mTvFBoxMark;
        TextView mTvExpressStatus;
    }
}
