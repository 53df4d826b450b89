/*
 * Lists cage-build records, with one TextView per row showing the formatted waybill number from
 * mList. The row at position 0 is styled larger, bold and in Color_P, and every other row is
 * smaller, not bold and in Color_L, so the first entry stands out from the rest.
 */
package com.sf.offline.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.offline.R;
import com.sf.offline.utils.OfflineCageBuildBean;

/**
 * 快件明细适配器
 */
public class CageBuildAdapter extends CommonBaseAdapter<OfflineCageBuildBean> {

    public CageBuildAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row only once; the holder in the tag lets recycled rows reuse the found
        // TextView.
        if(convertView==null){

            holder=new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_waybill_layout_offline, null);
            holder.tvExpressNo = (TextView) convertView.findViewById(R.id.tvWaybillNumber);
            convertView.setTag(holder);
        }else{

            holder=(ViewHolder) convertView.getTag();
        }

        // Colour, fake bold and pixel size are set in both branches. A view that showed row 0 can
        // be recycled for a later row, and would otherwise stay large and bold.
        if(position==0){
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvExpressNo.getPaint().setFakeBoldText(true);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.x52));
        }else{
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvExpressNo.getPaint().setFakeBoldText(false);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.x48));
        }

        holder.tvExpressNo.setTypeface(null,Typeface.NORMAL);
        // Indexes mList directly, so position must be within the list the base adapter reports.
        holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getWaybillNo(),3));
        return convertView;

    }

    static class ViewHolder {

        TextView tvExpressNo;

    }
}
