/*
 * Fills recycled list rows for the unload content list, one ContentInfo per row, and caches each
 * row's views in a ViewHolder kept in the view tag. Each bind sets the type label, the formatted
 * number, the scan-state colours and up to three markers from the item's fields. The isBranch
 * flag, set through updateUnloadType, switches off the package business markers.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.handovercache.ContentInfo;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.handover.R;

/*
 * 车辆交接-卸货信息列表
 */

public class VehicleUnLoadAdapter extends CommonBaseAdapter<ContentInfo> {
    /**
     * Defaults to false, so the pkgBizFlag markers show until updateUnloadType(true) is called.
     */
    private boolean isBranch = false;

    public VehicleUnLoadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no recycled view; otherwise the holder cached
        // in the tag saves the findViewById lookups.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_unload_layout,null);
            holder.tvNumberType= convertView.findViewById(R.id.tvNumberType);
            holder.tvExpressNo= convertView.findViewById(R.id.tvExpressNo);
            holder.tvVehicleType= convertView.findViewById(R.id.tvVehicleType);
            holder.tvMarkAbnormal= convertView.findViewById(R.id.tvMarkAbnormal);
            holder.tvMarkNot50= convertView.findViewById(R.id.tvMarkNot50);
            holder.tvMark= convertView.findViewById(R.id.tv_mark);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        ContentInfo item = mList.get(position);

        holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(item.getContentNo(), 3));
        // Content type "1" labels the row with the bag text; any other value, null included, gets
        // the waybill text.
        if (TextUtils.equals("1", item.getContentType())){
            holder.tvNumberType.setText(R.string.handover_bag_text);
        }else {
            holder.tvNumberType.setText(R.string.handover_waybill_text);
        }
        // Reset on every bind so a recycled row never carries over another typeface.
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        // Status "0" hides the status view and uses Color_B; any other status shows it and uses
        // Color_P when currentType is "1", else Color_L.
        if(TextUtils.equals("0",item.getContentStatus())){
            holder.tvVehicleType.setVisibility(View.GONE);
            holder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_B));
            holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_B));
        }else{
            holder.tvVehicleType.setVisibility(View.VISIBLE);
            if(TextUtils.equals(item.getCurrentType(),"1")){
                holder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_P));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_P));
            }else{
                holder.tvNumberType.setTextColor(UiUtils.getColor(R.color.Color_L));
                holder.tvExpressNo.setTextColor(UiUtils.getColor(R.color.Color_L));
            }
        }
        // With isBranch false, flag "1" shows only tvMarkNot50 and flag "2" shows only
        // tvMarkAbnormal; with isBranch true, or with any other flag, both are hidden.
        if (!isBranch && TextUtils.equals(item.getPkgBizFlag(), "1")){
            holder.tvMarkNot50.setVisibility(View.VISIBLE);
            holder.tvMarkAbnormal.setVisibility(View.GONE);
        }else if (!isBranch && TextUtils.equals(item.getPkgBizFlag(), "2")){
            holder.tvMarkNot50.setVisibility(View.GONE);
            holder.tvMarkAbnormal.setVisibility(View.VISIBLE);
        }else {
            holder.tvMarkNot50.setVisibility(View.GONE);
            holder.tvMarkAbnormal.setVisibility(View.GONE);
        }

        // tvMark shows whenever the item has a non-empty container number, and is hidden otherwise
        // so recycled rows lose it.
        if(TextUtils.isEmpty(item.getContainerNo())){
            holder.tvMark.setVisibility(View.GONE);
        }else{
            holder.tvMark.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Does not refresh the list; the new flag takes effect on the next bind.
     */
    public void updateUnloadType(boolean isBranch){
        this.isBranch = isBranch;
    }

    static class ViewHolder{
        TextView tvNumberType;
        TextView tvExpressNo;
        TextView tvVehicleType;
        TextView tvMark;
        TextView tvMarkNot50;
        TextView tvMarkAbnormal;
    }


}
