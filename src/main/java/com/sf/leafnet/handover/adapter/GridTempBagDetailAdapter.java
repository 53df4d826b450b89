/*
 * Shows a list of scanned number strings, labelling each one as a cage, a bag or a waybill. Views
 * are inflated once and cached in a holder, and each bind sets the number text and picks the
 * label.
 */
package com.sf.leafnet.handover.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.basebiz.rule.HandoverStringUtil;
import com.sf.basebiz.rule.WayBillUtils;
import com.sf.basebiz.utils.UiUtils;
import com.sf.commui.adapter.CommonBaseAdapter;
import com.sf.leafnet.handover.R;

public class GridTempBagDetailAdapter extends CommonBaseAdapter<String> {
    public GridTempBagDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getViewChild(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // Inflates without a parent, so the row's layout parameters come from the list when
            // the row is attached.
            convertView=mInflater.inflate(R.layout.item_grid_temp_bag_detail,null);
            viewHolder.tvNo=convertView.findViewById(R.id.tvExpressNo);
            viewHolder.tvType=convertView.findViewById(R.id.tvNumberType);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        String no=mList.get(position);
        viewHolder.tvNo.setText(no);
        viewHolder.tvNo.setTypeface(null, Typeface.NORMAL);
        // The order of the checks matters: a number that matches the cage rule is labelled cage
        // before the bag test runs, and anything matching neither is labelled waybill.
        if(HandoverStringUtil.isCageExpressCode(no)){
            viewHolder.tvType.setText(UiUtils.getString(R.string.item_ui_adapter_scan_cage));
        }else if(WayBillUtils.isPackageNo(no)){
            viewHolder.tvType.setText(UiUtils.getString(R.string.item_ui_adapter_scan_bag));
        }else {
            viewHolder.tvType.setText(UiUtils.getString(R.string.handover_waybill_text));
        }
        return convertView;
    }
    static class ViewHolder {
        TextView tvType;
        TextView tvNo;
    }
}
