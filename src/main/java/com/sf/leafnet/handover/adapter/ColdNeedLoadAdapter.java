/*
 * Lists cold-load waybills, one ColdLoadBean per row. Each row is labelled as a waybill and shows
 * its number formatted by SplitNumberUtil with 3. A must-load badge appears when the bean's flag
 * is "1".
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdLoadBean;

public class ColdNeedLoadAdapter extends CommonBaseAdapter<ColdLoadBean> {

    public ColdNeedLoadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.item_vehicle_loading_task_right, null);
            holder.tvBagTag = (TextView) convertView.findViewById(R.id.tvBagTag);
            holder.tvBagNo = (TextView) convertView.findViewById(R.id.tvBagNo);
            holder.tvBagScan = (TextView) convertView.findViewById(R.id.tvBagScan);
            // The scan view is hidden once at inflation, and the bind never turns it back on, so
            // it stays hidden on recycled rows.
            holder.tvBagScan.setVisibility(View.GONE);
            holder.tvSubMain = (TextView) convertView.findViewById(R.id.tvSubMain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColdLoadBean bean = mList.get(position);
        // Reset to hidden on each bind so a row reused from a must-load item does not keep the
        // badge. Only getMustLoading equal to "1" shows it, and TextUtils.equals treats null as
        // not equal.
        holder.tvSubMain.setVisibility(View.GONE);
        if (TextUtils.equals(bean.getMustLoading(), String.valueOf(1))){
            holder.tvSubMain.setVisibility(View.VISIBLE);
            holder.tvSubMain.setText(context.getResources().getString(R.string.cold_load_must));
        }
        holder.tvBagNo.setText(SplitNumberUtil.splitNumber(bean.getWaybillNo(), 3));
        // Typeface is forced to normal on each bind, and the tag is always the waybill label.
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagTag.setText(R.string.handover_waybill_text);
        return convertView;
    }

    static class ViewHolder {
        TextView tvBagTag;
        TextView tvBagNo;
        TextView tvBagScan;
        TextView tvSubMain;
    }
}
