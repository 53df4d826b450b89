/*
 * Lists received waybill records with one row for each ReceiveWaybillInfo in the inherited mList,
 * showing its content number and its weight formatted through a string resource. Each row is
 * inflated once and then reused. Its ViewHolder is kept in the view tag, so recycled rows skip the
 * findViewById lookups.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.bean.RecieveRecordRespBean;
import com.sf.leafnet.oldnet.R;

public class ReceiveRecordAdapter extends CommonBaseAdapter<RecieveRecordRespBean.ReceiveWaybillInfo> {

    public ReceiveRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        // Reads mList with no null check, so the base class must hold a non-null list whenever the
        // list view asks for a count.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root gets no layout params from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.waybill_weight_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RecieveRecordRespBean.ReceiveWaybillInfo waybillItem = mList.get(position);
        // A null entry returns the row untouched, so a recycled view keeps the waybill and weight
        // it showed before.
        if (waybillItem == null) return convertView;
        viewHolder.tvWaybill.setText(waybillItem.getContentNo());
        viewHolder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        viewHolder.tvWeight.setTypeface(null,Typeface.NORMAL);
        // The weight getter's value is substituted into the weight_format_with_kg pattern by
        // String.format, so its type must suit the specifier in that pattern.
        viewHolder.tvWeight.setText(String.format(
                UiUtils.getString(R.string.weight_format_with_kg),
                waybillItem.getWeight())
        );
        return convertView;
    }

    static class ViewHolder {
        TextView tvWaybill;
        TextView tvWeight;

        public ViewHolder(View viewRoot) {
            tvWaybill = viewRoot.findViewById(R.id.tv_waybill_no);
            tvWeight = viewRoot.findViewById(R.id.tv_weight);
        }
    }
}
