/*
 * Binds BaseListBean rows for unloading without a task, reusing the unload row layout and caching
 * views in a ViewHolder stored in the row's tag. Each bind shortens long numbers and labels the
 * row from expressType. It colours the row from expressStatus and the row index, and makes the
 * number tappable to open an express query for the full number.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.AppBaseUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.BaseListBean;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

public  class VehicleUnloadNoTaskAdapter extends CommonBaseAdapter<BaseListBean>{

    public VehicleUnloadNoTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int i,View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_unload_layout,null);

            holder.tvBillType= convertView.findViewById(R.id.tvNumberType);
            holder.tvExpressNo= convertView.findViewById(R.id.tvExpressNo);
            // The layout's vehicle-type view serves here as the scan status indicator.
            holder.tvScanStatus= convertView.findViewById(R.id.tvVehicleType);
            holder.tvMark= convertView.findViewById(R.id.tv_mark);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        BaseListBean item = mList.get(i);
        // Numbers over 15 characters show their first 12 plus an ellipsis, so a 16-character
        // number shows 12 characters then "…". A 15-character number is passed whole to
        // SplitNumberUtil.splitNumber.
        if(item.getExpressNo().length()>15){
            holder.tvExpressNo.setText(String.format("%s…",item.getExpressNo().substring(0,12)));
        }else{
            holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getExpressNo(), 3));
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        // The listener is set again on every bind and uses the untruncated number of the item
        // bound now, not of the row's earlier item.
        holder.tvExpressNo.setOnClickListener(v -> AppBaseUtils.startQueryExpressAct(context, item.getExpressNo()));
        // Types "1" and "6" read as waybill and "2" as bag. "7" reads as box or sack depending on
        // WayBillUtils.isWineBoxNo, and every other value reads as cage.
        if(TextUtils.equals("1",item.getExpressType())||TextUtils.equals("6",item.getExpressType())){
            holder.tvBillType.setText(R.string.handover_waybill_text);
        }else if(TextUtils.equals("2",item.getExpressType())){
            holder.tvBillType.setText(R.string.handover_bag_text);
        } else if(TextUtils.equals(item.getExpressType(), "7")) {
            if (WayBillUtils.isWineBoxNo(item.getExpressNo())) {
                holder.tvBillType.setText(R.string.hand_over_input_box);
            } else {
                holder.tvBillType.setText(R.string.hand_over_input_sack);
            }
        } else{
            holder.tvBillType.setText(R.string.vehicle_unload_cage);
        }
        // An empty status hides the indicator and uses Color_B. Otherwise the row at index 0 gets
        // Color_P and all later rows get Color_L, so the highlight follows list position, not item
        // data.
        if(TextUtils.isEmpty(item.getExpressStatus())){
            holder.tvScanStatus.setVisibility(View.GONE);
            holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_B));
        }else{
            holder.tvScanStatus.setVisibility(View.VISIBLE);
            if(i==0){
                holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
            }else{
                holder.tvBillType.setTextColor(UiUtils.getColor(R.color.Color_L));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_L));
            }
        }
        // Only type "6" shows tvMark; it is hidden otherwise so recycled rows lose it.
        if (TextUtils.equals("6", item.getExpressType())){
            holder.tvMark.setVisibility(View.VISIBLE);
        }else {
            holder.tvMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder{
        TextView tvBillType;
        TextView tvExpressNo;
        TextView tvScanStatus;
        TextView tvMark;
    }
}
