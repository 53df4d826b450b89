/*
 * Shows cold-chain containers by destination and waybill count. Each row has a delete button whose
 * tap hands that row's destination code to the listener given at construction.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;
import com.sf.leafnet.handover.bean.ColdContainerBean;

public class ColdContainerAdapter extends CommonBaseAdapter<ColdContainerBean> {
    public ColdContainerAdapter(Context context, OnClickListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.item_cold_load_container, null);
            holder.tvDestCode = (TextView) convertView.findViewById(R.id.tv_dest);
            holder.tvDelBtn = (TextView) convertView.findViewById(R.id.tv_del_cold_vc);
            holder.tvWaybillCount = (TextView) convertView.findViewById(R.id.tvColdWaybillCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty destination code is shown as the sort_unload_empty text, and the count
        // is formatted with the al_container_cold_waybill_count pattern.
        holder.tvDestCode.setText(String.format(UiUtils.getString(R.string.al_container_cold_dest),
                TextUtils.isEmpty(mList.get(position).getDestCode()) ? UiUtils.getString(R.string.sort_unload_empty): mList.get(position).getDestCode()));
        holder.tvWaybillCount.setText(String.format(UiUtils.getString(R.string.al_container_cold_waybill_count),mList.get(position).getCount()));
        // A new listener is set on every bind, so a recycled row reports its current item. The raw
        // destination code is passed, so an empty code arrives as null or empty, not as the
        // placeholder text.
        holder.tvDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBtnClick(mList.get(position).getDestCode());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvDestCode;
        TextView tvDelBtn;
        TextView tvWaybillCount;
    }

    /**
     * Set only in the constructor; every row's delete button calls it directly.
     */
    private OnClickListener mListener;
    public interface OnClickListener{
        void onBtnClick(String code);
    }
}
