/*
 * Shows a plain list of bag number strings, one per row, with a divider line under every row but
 * the last. Row views are cached in a ViewHolder kept in the view tag.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

/*
 * 集包卸货完成 条码列表
 */

public class VehicleUnloadSuccessPackAdapter extends CommonBaseAdapter<String> {

    public VehicleUnloadSuccessPackAdapter(Context context) {
        super(context);

    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_unload_success_unpack,null);

            holder.tvBagNo= convertView.findViewById(R.id.tvBagNo);
            holder.vLine= convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        String item = mList.get(position);
        holder.tvBagNo.setText(item);
        // Reset on every bind so a recycled row never keeps another typeface.
        holder.tvBagNo.setTypeface(null, Typeface.NORMAL);
        // For a list of 3, position 2 is last and hides vLine, while positions 0 and 1 show it;
        // both branches set visibility because rows are recycled.
        if(position == mList.size()-1){
            holder.vLine.setVisibility(View.GONE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class ViewHolder{
        TextView tvBagNo;
        View  vLine;
    }

}
