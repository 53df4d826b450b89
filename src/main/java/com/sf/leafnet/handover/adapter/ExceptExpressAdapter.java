/*
 * Shows exception entries as rows in the item_load_vehicle_detail layout. Each row gets a fixed
 * waybill label, the express number split into groups, and the exception text in a set colour.
 * Rows are reused through a ViewHolder kept as the view tag, so every bind sets typeface,
 * visibility and colour again instead of trusting what a recycled row held.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.UnloadExceptBean;

public class ExceptExpressAdapter extends CommonBaseAdapter<UnloadExceptBean> {

    public ExceptExpressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_load_vehicle_detail, null);
            holder.tvCodeTag = convertView.findViewById(R.id.tvCodeTag);
            holder.tvExpressNo = convertView.findViewById(R.id.tvExpressNo);
            holder.tvBagScan = convertView.findViewById(R.id.tvBagScan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnloadExceptBean item = mList.get(position);
        // The group size depends on the exception text's length, not the number's: a text of 10 or
        // more characters splits by 5, one of 9 or fewer by 3. getExceptDisc must not return null,
        // or length() throws.
        if (item.getExceptDisc().length() > 9) {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getExpressNo(), 5));
        } else {
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getExpressNo(), 3));
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        holder.tvBagScan.setVisibility(View.VISIBLE);
        holder.tvBagScan.setText(item.getExceptDisc());
        holder.tvBagScan.setTextColor(UiUtils.getColor(R.color.Color_G));
        // The label is the same string resource on every row.
        holder.tvCodeTag.setText(R.string.handover_waybill_text);
        return convertView;
    }

    static class ViewHolder {
        TextView tvCodeTag;
        TextView tvExpressNo;
        TextView tvBagScan;
    }
}
