/*
 * Keeps a list of scanned waybill numbers and shows it newest first. addWaybill inserts each new
 * number at the front and refreshes the list. isRepeatScan lets the caller check for a duplicate
 * before adding. getView draws row 0, the latest scan, in a highlight colour.
 */
package com.sf.leafnet.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.oldnet.R;

import java.util.ArrayList;
import java.util.List;

public class WaybillHandoverAdapter extends BaseAdapter {

    private Context mCtx;
    private List<String> mList;

    public WaybillHandoverAdapter(Context ctx){
        mCtx = ctx;
        mList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.cold_item_box_no, null);
            holder = new ViewHolder(convertView);
            holder.tvWaybill = convertView.findViewById(R.id.tv_box_no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvWaybill.setText(SplitNumberUtil.splitNumber(mList.get(position), 3));
        holder.tvWaybill.setTypeface(null, Typeface.NORMAL);
        // Row 0 is the newest waybill because addWaybill inserts at the front, so only that row
        // gets Color_P. The else branch is needed because a recycled row that used to be first
        // would otherwise keep the highlight instead of going back to Color_B.
        if (position == 0) {
            holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.Color_P));
        } else {
            holder.tvWaybill.setTextColor(UiUtils.getColor(R.color.Color_B));
        }
        return convertView;
    }

    public void addWaybill(String waybillNo) {
        // Inserting at index 0 moves every earlier scan down one row. For example, scanning A and
        // then B gives [B, A], and B is the highlighted row.
        mList.add(0, waybillNo);
        notifyDataSetChanged();
    }

    public boolean isRepeatScan(String waybillNo) {
        // An empty list returns false without searching. Otherwise List.contains compares the
        // number with String.equals, so only an exact match counts as a repeat.
        if (mList == null || mList.isEmpty()) {
            return false;
        }
        return mList.contains(waybillNo);
    }

    static class ViewHolder {
        TextView tvWaybill;
        public ViewHolder(View v) {
            tvWaybill = v.findViewById(R.id.tv_box_no);
        }
    }
}
