/*
 * Binds a flat list of WaybillEntity rows and shows each waybill number formatted by
 * SplitNumberUtil.splitNumber with 3. The row at position 0 is emphasised with Color_P, fake-bold
 * text and size x52, while every other row uses Color_L, normal weight and x48. Rows are recycled
 * through a ViewHolder tag, so every bind sets colour, weight, size and typeface again.
 */
package com.sf.leafnet.buildunit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.commui.utils.SplitNumberUtil;
import com.sf.leafnet.buildunit.R;
import com.sf.leafnet.dbres.entity.WaybillEntity;

public class CageBuildAdapter extends CommonBaseAdapter<WaybillEntity> {
    public CageBuildAdapter( Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            holder = new ViewHolder();
            // Inflated with a null root, so no parent layout params are applied to the item's
            // root.
            convertView = mInflater.inflate(R.layout.waybill_item_layout, null);
            holder.tvExpressNo = convertView.findViewById(R.id.tvWaybillNumber);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Both branches set all three attributes because a recycled view that once showed row 0
        // would otherwise keep the emphasised style.
        if (position == 0) {
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_P));
            holder.tvExpressNo.getPaint().setFakeBoldText(true);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x52));
        }else {
            holder.tvExpressNo.setTextColor(context.getResources().getColor(R.color.Color_L));
            holder.tvExpressNo.getPaint().setFakeBoldText(false);
            holder.tvExpressNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x48));
        }
        holder.tvExpressNo.setTypeface(null, Typeface.NORMAL);
        // The entity is read straight from mList at this position.
        holder.tvExpressNo.setText(SplitNumberUtil.splitNumber(mList.get(position).getWaybill(), 3));
        return convertView;

    }


    static class ViewHolder {
        TextView tvExpressNo;
    }
}
